/*
 * Turns a string into a black-and-white barcode or 2D code bitmap with ZXing, and can add the
 * string as a caption. createCode maps the integer constants to a ZXing format and encodes the
 * content. updateBit then crops the result to its dark area plus a margin, and createCode paints
 * each cell as an opaque black or white pixel, optionally scaling the image to fit the requested
 * box. showContent draws text beneath such a bitmap. The chosen format is kept in a static field
 * that every createCode call overwrites before reading it.
 */
package com.evlario.printersdk.utils;

import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Matrix;
import android.graphics.Paint;
import android.text.TextUtils;

import com.google.zxing.BarcodeFormat;
import com.google.zxing.EncodeHintType;
import com.google.zxing.MultiFormatWriter;
import com.google.zxing.WriterException;
import com.google.zxing.common.BitMatrix;

import java.io.UnsupportedEncodingException;
import java.util.Hashtable;

public class BarcodeCreater {

	/**
	 * Code type values read by createCode; any other value falls back to QR code.
	 */
	public static final int QR_CODE = 0;
	public static final int PDF_417 = 1;
	public static final int DATA_MATRIX = 2;
	public static final int ITF = 3;
	public static final int CODE_39 = 4;
	public static final int CODE_128 = 5;
	public static final int EAN_13 = 6;
	public static final int EAN_8 = 7;
	public static final int UPC_A = 8;
	public static final int UPC_E = 9;
	public static final int CODABAR = 10;
	public static final int CODE_93 = 11;

	private static final String TAG = "BarcodeCreater";
	private static BarcodeFormat barcodeFormat = BarcodeFormat.CODE_39;

	/**
	 * Crops the matrix to its enclosing rectangle and adds a margin on every side.
	 */
	private static BitMatrix updateBit(BitMatrix bitMatrix, int margin) {
		// getEnclosingRectangle gives left, top, width and height of the dark area, and the new
		// matrix is that area plus margin on each side. Example: rectangle {10, 5, 100, 50} with
		// margin 3 gives a 106 by 56 matrix whose cell (3, 3) is read from source cell (10, 5).
		int tmpM = margin * 2;
		// 获取位图的宽高
		int[] rec = bitMatrix.getEnclosingRectangle();
		int resWidth = rec[2] + tmpM;
		int resHeight = rec[3] + tmpM;
		BitMatrix resMatrix = new BitMatrix(resWidth, resHeight); // 按照自定义边框生成新的BitMatrix
		resMatrix.clear();
		for (int i = margin; i < resWidth - margin; i++) { // 循环，将原位图数据拷贝到新的BitMatrix中
			for (int j = margin; j < resHeight - margin; j++) {
				if (bitMatrix.get(i - margin + rec[0], j - margin + rec[1])) {
					resMatrix.set(i, j);
				}
			}
		}
		return resMatrix;
	}

	/**
	 * Crops the matrix to its enclosing rectangle.
	 */
	private static BitMatrix deleteWhite(BitMatrix matrix) {
		int[] rec = matrix.getEnclosingRectangle();
		// The copy is one cell wider and taller than the enclosing rectangle and starts at its
		// top-left corner, with no margin added.
		int resWidth = rec[2] + 1;
		int resHeight = rec[3] + 1;

		BitMatrix resMatrix = new BitMatrix(resWidth, resHeight);
		resMatrix.clear();
		for (int i = 0; i < resWidth; i++) {
			for (int j = 0; j < resHeight; j++) {
				if (matrix.get(i + rec[0], j + rec[1]))
					resMatrix.set(i, j);
			}
		}
		return resMatrix;
	}

	static public Bitmap createCode(boolean isCan_zoom, int codeType, String content, int dOutWidth, int dOutHeight, int margin, Hashtable<EncodeHintType, Object> hints) throws IllegalArgumentException,
			UnsupportedEncodingException, WriterException {

		switch (codeType) {
		case QR_CODE:
			barcodeFormat = BarcodeFormat.QR_CODE;
			break;
		case PDF_417:
			barcodeFormat = BarcodeFormat.PDF_417;
			break;
		case DATA_MATRIX:
			barcodeFormat = BarcodeFormat.DATA_MATRIX;
			break;
		case ITF:
			barcodeFormat = BarcodeFormat.ITF;
			break;
		case CODE_39:
			barcodeFormat = BarcodeFormat.CODE_39;
			break;
		case CODE_128:
			barcodeFormat = BarcodeFormat.CODE_128;
			break;
		case EAN_13:
			barcodeFormat = BarcodeFormat.EAN_13;
			break;
		case EAN_8:
			barcodeFormat = BarcodeFormat.EAN_8;
			break;
		case UPC_A:
			barcodeFormat = BarcodeFormat.UPC_A;
			break;
		case UPC_E:
			barcodeFormat = BarcodeFormat.UPC_E;
			break;
		case CODABAR:
			barcodeFormat = BarcodeFormat.CODABAR;
			break;
		case CODE_93:
			barcodeFormat = BarcodeFormat.CODE_93;
			break;
		default:
			barcodeFormat = BarcodeFormat.QR_CODE;
			break;
		}
		String str = null;
		MultiFormatWriter multiFormatWriter = new MultiFormatWriter(); // 将字符串转换成BitMatrix
		// Reinterpreting the UTF-8 bytes as ISO-8859-1 maps each byte to one char, so the encoder
		// receives the UTF-8 byte values of content as its characters.
		str = new String(content.getBytes("UTF-8"), "ISO-8859-1");
		// The requested width and height only guide ZXing; the crop below changes the final size,
		// which is why the zoom step rescales afterwards.
		BitMatrix matrix = multiFormatWriter.encode(str, barcodeFormat, dOutWidth, dOutHeight, hints);
		matrix = updateBit(matrix, margin);
		int width = matrix.getWidth();
		int height = matrix.getHeight();
		int[] pixels = new int[width * height];
		for (int y = 0; y < height; y++) {
			for (int x = 0; x < width; x++) {
				if (matrix.get(x, y)) {
					pixels[y * width + x] = 0xff000000;
				} else {
					pixels[y * width + x] = 0xffffffff;
				}
			}
		}
		Bitmap bitmap = Bitmap.createBitmap(width, height, Bitmap.Config.ARGB_8888);
		bitmap.setPixels(pixels, 0, width, 0, 0, width, height);
		if (isCan_zoom) {
			int w = bitmap.getWidth();
			int h = bitmap.getHeight();
			// Both axes use the smaller ratio, so the image fits inside dOutWidth by dOutHeight
			// without distortion. Example: a 200 by 100 code with a 400 by 300 request gives sx 2
			// and sy 3, so the result is 400 by 200.
			float sx = (float) dOutWidth / w;
			float sy = (float) dOutHeight / h;
			if (sx > sy) {
				sx = sy;
			}

			Matrix matrix2 = new Matrix();
			matrix2.postScale(sx, sx);
			return Bitmap.createBitmap(bitmap, 0, 0, w, h, matrix2, true);
		} else {
			return bitmap;
		}
	}

	/**
	 * Returns a copy of the bitmap with the text drawn centered below it.
	 */
	static public Bitmap showContent(Bitmap bitmap, String string) {
		// Callers get null rather than the input when either argument is missing.
		if (TextUtils.isEmpty(string) || bitmap == null) {
			return null;
		}
		Paint paint = new Paint();
		paint.setColor(Color.BLACK);
		paint.setAntiAlias(true);
		paint.setStyle(Paint.Style.FILL);
		paint.setTextSize(25);
		int textWidth = (int) paint.measureText(string);
		Paint.FontMetrics fontMetrics = paint.getFontMetrics();
		int textHeight = (int) (fontMetrics.descent - fontMetrics.ascent);
		int bitmapWidth = bitmap.getWidth();
		int bitmapHeight = bitmap.getHeight();
		int totalHeight = textHeight + bitmapHeight;
		Bitmap mBitmap = Bitmap.createBitmap(bitmapWidth, totalHeight, Bitmap.Config.ARGB_4444);
		Canvas canvas = new Canvas();
		canvas.setBitmap(mBitmap);
		canvas.drawColor(Color.WHITE);
		canvas.drawBitmap(bitmap, 0, 0, null);
		int i = bitmap.getWidth();
		// The baseline sits one descent above the bottom edge so descenders stay inside. k centres
		// the text and goes negative, clipping both sides, when the text is wider than the bitmap.
		int j = (int) (totalHeight - fontMetrics.descent);
		int k = (i - textWidth) / 2;
		canvas.drawText(string, k, j, paint);
		canvas.save(Canvas.ALL_SAVE_FLAG);
		canvas.restore();
		return mBitmap;
	}

}
