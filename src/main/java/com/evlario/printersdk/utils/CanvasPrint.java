/*
 * Composes a printable page as an in-memory white bitmap drawn with Android Canvas. SetPageMode
 * must come first: it creates the bitmap, the canvas and a gray anti-aliased paint, and resets
 * length. The Print methods then draw lines, boxes, wrapped text, PDF417 and QR codes,
 * one-dimensional barcodes built by BarcodeCreater, and bitmaps onto that canvas, each raising
 * length to the lowest y it reached. Exceptions inside them are caught, printed and reported
 * through CanvasDrawBack with the matching command constant instead of being thrown.
 * getCanvasImage returns the drawn bitmap and getLength the used height.
 */
package com.evlario.printersdk.utils;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.Typeface;
import android.text.TextUtils;

import com.google.zxing.EncodeHintType;
import com.google.zxing.pdf417.encoder.Dimensions;
import com.google.zxing.qrcode.decoder.ErrorCorrectionLevel;

import java.util.Hashtable;

public class CanvasPrint {
	private Paint mPaint;
	private Canvas canvas;
	private Bitmap bitmap;
	private boolean textAlignRight;//右对齐
	/**
	 * Command codes passed to CanvasDrawBack.resultsBack to tell which kind of drawing failed.
	 */
	public static int LINE = 1;      //线
	public static int BOX = 2;       //方框
	public static int TEXT = 3;      //文字
	public static int PDF417_PROFESSIONAL = 4; //PDF417专业
	public static int PDF417_ORDINARY = 5;     //PDF417普通
	public static int QRCODE_PROFESSIONAL = 6; //QRCODE专业
	public static int QRCODE_ORDINARY = 7;     //QRCODE 普通
	public static int ONE_DIMENSION_CODE = 8;  //一维码
	public static int IMG = 9;                 //图片
	private int width;
	private int height;
	/**
	 * Largest y reached by any drawing since SetPageMode; it only grows.
	 */
	private float length = 0;
	private float currentY;
	private boolean textExceedNewLine = true; //换行
	private String splitStr = " ";
	private boolean useSplit;
	private CanvasDrawBack mCanvasDrawBack;
	
	public void SetPageMode(int width, int height) {
		this.width = width;
		this.height = height;
		length = 0;
		initCanvas();
		initPaint();
	}

	public void setCanvasDrawBack(CanvasDrawBack canvasDrawBack) {
		mCanvasDrawBack = canvasDrawBack;
	}
	
	/**
	 * 初始化Canvas
	 */
	private void initCanvas() {
		bitmap = Bitmap.createBitmap(width, height, Bitmap.Config.ARGB_4444);
		canvas = new Canvas(bitmap);
		canvas.drawColor(Color.WHITE);
	}

	/**
	 * 初始化画笔
	 */
	private void initPaint() {
		mPaint = new Paint();
		mPaint.setAntiAlias(true);
		mPaint.setColor(Color.GRAY);
	}

	/**
	 * 设置画笔样式
	 */
	public void setPaintStyle(Paint.Style style) {
		mPaint.setStyle(style);
	}

	/**
	 * 获取每行字体的高
	 */
	private float getFontHeight() {
		Paint.FontMetrics fm = mPaint.getFontMetrics();
		return (float) Math.ceil(fm.bottom - fm.top);
	}

	/**
	 * Baseline for a text line whose top is at y.
	 */
	private float getFontY(float y) {
		Paint.FontMetrics fm = mPaint.getFontMetrics();
		// Adds a full line height to y, so the baseline lies at the bottom of a line box that
		// starts at y.
		return (float) Math.ceil(fm.bottom - fm.top + y);
	}

	public void setUseSplit(boolean useSplit) {
		this.useSplit = useSplit;
	}

	public int getLength() {
		// The used height plus 10 pixels.
		return (int) (length + 10);
	}

	public void setTextExceedNewLine(boolean exceedNewLine) {
		this.textExceedNewLine = exceedNewLine;
	}

	public void setTextAlignRight(boolean alignRight) {
		this.textAlignRight = alignRight;
	}

	private float getTextWidth(String str) {
		return mPaint.measureText(str);
	}

	/**
	 * Number of leading characters of str that fit into width; with useSplit
	 * the cut is moved back to the last separator.
	 */
	private int getValidStringPos(String str, int width) {
		// Starts from the full length and, while the text is too wide, shrinks pos in proportion
		// to the overflow and measures again. Example: 20 characters measuring 400 against a width
		// of 300 give pos 15; if those 15 fit, the loop stops, otherwise it repeats on them.
		int pos = (int) str.length();
		float wid = getTextWidth(str);
		while (wid > 0 && wid > width) {
			pos = (int) (str.length() * width / wid);
			str = str.substring(0, pos);
			wid = getTextWidth(str);
			if (wid <= width) {
				// With useSplit the cut moves back to the last separator, which then starts the
				// next line. A separator at index 0 is ignored so the line never becomes empty.
				if (useSplit && str.contains(splitStr)) {
					int split_pos = str.lastIndexOf(splitStr);
					if (split_pos != 0) {
						pos = str.lastIndexOf(splitStr);
					}
				}
				break;
			}
		}
		return pos;
	}

	/**
	 * 打印一条线
	 */
	public void PrintLine(int x, int y, int x2, int y2, int strokeWidth) {
		try {
			// The stroke width stays set on the shared paint for all later drawing.
			mPaint.setStrokeWidth(strokeWidth);
			canvas.drawLine(x, y, x2, y2, mPaint);
			float each_max_y = (y>y2)?y:y2;
            if (length<each_max_y) {
				length = each_max_y;
            }
		} catch (Exception e) {
			e.printStackTrace();
			if (mCanvasDrawBack!=null) {
				mCanvasDrawBack.resultsBack(LINE);
			}
		}
	}

	/**
	 * 打印一个方框
	 */
	public void PrintBox(int x, int y, int x2, int y2, int strokeWidth) {
		try {
			mPaint.setStrokeWidth(strokeWidth);
			canvas.drawRect(x, y, x2, y2, mPaint);
			float each_max_y = (y>y2)?y:y2;
            if (length<each_max_y) {
				length = each_max_y;
            }
		} catch (Exception e) {
			e.printStackTrace();
			if (mCanvasDrawBack!=null) {
				mCanvasDrawBack.resultsBack(BOX);
			}
		}
	}

	/**
	 * 打印文字
	 */
	public void PrintText(int x, int y, String typefacePath, int fontSize, boolean fakeBoldText, boolean underlineText, float textSkewX, String text, Context context) {
		try {
			Typeface typeface = Typeface.DEFAULT;
			// An empty path keeps the default typeface; otherwise the font is loaded from the app
			// assets, so context is needed only then.
			if (!TextUtils.isEmpty(typefacePath)) {
				typeface = Typeface.createFromAsset(context.getAssets(), typefacePath);
			}
			mPaint.setTypeface(typeface);
			mPaint.setTextSize(fontSize);
			mPaint.setFakeBoldText(fakeBoldText);
			mPaint.setUnderlineText(underlineText);
			mPaint.setTextSkewX(textSkewX);

			int end = 0;
			int maxWidth = width - x;

			float textWidth = getTextWidth(text);
			if (textExceedNewLine) {
				float textSum = 0.0f;
				// Each pass draws the longest prefix that fits and moves y down one line height.
				// The loop ends when nothing remains or when not even one character fits, and in
				// that case the rest is not drawn.
				while ((end = getValidStringPos(text, maxWidth)) > 0 && textWidth > 0) {
					String measText = text.substring(0, end);
					if (textAlignRight) {
						textSum = getTextWidth(measText);
						float remainingWidth = maxWidth - textSum;
						// Shifting by the unused width makes the line end exactly at the page
						// width.
						canvas.drawText(measText, x + remainingWidth, getFontY(y), mPaint);
					} else {
						canvas.drawText(measText, x, getFontY(y), mPaint);
					}
					text = text.substring(end, text.length());
					textWidth = getTextWidth(text);
					y += getFontHeight();
					currentY = y;
				}
			} else {
				// Without wrapping the whole string goes on one line and may run past the page
				// edge.
				if (textAlignRight) {
					float remainingWidth = maxWidth - textWidth;
					canvas.drawText(text, x + remainingWidth, getFontY(y), mPaint);
				} else {
					canvas.drawText(text, x, getFontY(y), mPaint);
				}
				currentY = getFontHeight() + y;
			}
			float each_max_y = currentY;
            if (length<each_max_y) {
				length = each_max_y;
            }
		} catch (Exception e) {
			e.printStackTrace();
			if (mCanvasDrawBack!=null) {
				mCanvasDrawBack.resultsBack(TEXT);
			}
		}
	}

	/**
	 * 打印PDF417码专业
	 */
	public void PrintPDFCode(int x, int y, int widthPixels, int heightPixels, int rowHeight, int col, int secLevel, String content) {
		try {
			Hashtable<EncodeHintType, Object> hints = new Hashtable<EncodeHintType, Object>();
			// The column count and the rowHeight value are each passed as both minimum and
			// maximum, fixing the PDF417 layout. The cropped code gets a 10-cell margin and is not
			// rescaled.
			hints.put(EncodeHintType.PDF417_DIMENSIONS, new Dimensions(col, col, rowHeight, rowHeight));
			hints.put(EncodeHintType.ERROR_CORRECTION, secLevel);
			hints.put(EncodeHintType.MARGIN,0);
			PrintPicture(x, y, BarcodeCreater.createCode(false, BarcodeCreater.PDF_417, content, widthPixels, heightPixels, 10, hints));
		} catch (Exception e) {
			e.printStackTrace();
			if (mCanvasDrawBack!=null) {
				mCanvasDrawBack.resultsBack(PDF417_PROFESSIONAL);
			}
		}
	}

	/**
	 * 打印PDF417码普通
	 */
	public void PrintPDFCode(int x, int y, int widthPixels, int heightPixels, String content) {
		try {
			Hashtable<EncodeHintType, Object> hints = new Hashtable<EncodeHintType, Object>();
			// Ordinary mode lets ZXing choose the layout and scales the result to fit the given
			// width and height.
			hints.put(EncodeHintType.MARGIN,0);
			PrintPicture(x, y, BarcodeCreater.createCode(true, BarcodeCreater.PDF_417, content, widthPixels, heightPixels, 0, hints));
		} catch (Exception e) {
			e.printStackTrace();
			if (mCanvasDrawBack!=null) {
				mCanvasDrawBack.resultsBack(PDF417_ORDINARY);
			}
		}
	}

	/**
	 * 打印QRCode码专业
	 */
	public void PrintQRCode(int x, int y, int w, int h, int edge, int version, int secLevel, String content) {
		try {
			Hashtable<EncodeHintType, Object> hints = new Hashtable<EncodeHintType, Object>();
			// secLevel 0, 1 and 2 select L, M and Q; any other value selects H.
			if (secLevel==0) {
				hints.put(EncodeHintType.ERROR_CORRECTION, ErrorCorrectionLevel.L);
			}else if (secLevel==1) {
				hints.put(EncodeHintType.ERROR_CORRECTION, ErrorCorrectionLevel.M);
			}else if (secLevel==2) {
				hints.put(EncodeHintType.ERROR_CORRECTION, ErrorCorrectionLevel.Q);
			}else {
				hints.put(EncodeHintType.ERROR_CORRECTION, ErrorCorrectionLevel.H);
			}
			hints.put(EncodeHintType.QR_VERSION, version);
			hints.put(EncodeHintType.MARGIN,0);
			// edge becomes the margin added around the cropped code, and the bitmap is not
			// rescaled to w by h.
			PrintPicture(x, y, BarcodeCreater.createCode(false, BarcodeCreater.QR_CODE, content, w, h, edge, hints));
		} catch (Exception e) {
			e.printStackTrace();
			if (mCanvasDrawBack!=null) {
				mCanvasDrawBack.resultsBack(QRCODE_PROFESSIONAL);
			}
		}
	}

	/**
	 * 打印QRCode码普通
	 */
	public void PrintQRCode(int x, int y, int w, int h, String content) {
		try {
			Hashtable<EncodeHintType, Object> hints = new Hashtable<EncodeHintType, Object>();
			hints.put(EncodeHintType.MARGIN,0);
			PrintPicture(x, y, BarcodeCreater.createCode(false, BarcodeCreater.QR_CODE, content, w, h, 0, hints));
		} catch (Exception e) {
			e.printStackTrace();
			if (mCanvasDrawBack!=null) {
				mCanvasDrawBack.resultsBack(QRCODE_ORDINARY);
			}
		}
	}

	/**
	 * 打印一维码
	 */
	public void PrintCode(int codeType, int x, int y, int codeWidth, int codeHeight, boolean isWriteText, String content) {
		try {
			Hashtable<EncodeHintType, Object> map = new Hashtable<EncodeHintType, Object>();
			map.put(EncodeHintType.MARGIN, 0);
			// codeType takes the BarcodeCreater constants, not this class's command codes.
			Bitmap bitmap = BarcodeCreater.createCode(true, codeType, content, codeWidth, codeHeight, 0, map);
			if (isWriteText) {
				// showContent returns null for empty content; PrintPicture then draws nothing and
				// reports no error.
				bitmap = BarcodeCreater.showContent(bitmap, content);
			}
			PrintPicture(x, y, bitmap);
		} catch (Exception e) {
			e.printStackTrace();
			if (mCanvasDrawBack!=null) {
				mCanvasDrawBack.resultsBack(ONE_DIMENSION_CODE);
			}
		}
	}

	/**
	 * 打印图片
	 */
	public void PrintPicture(int x, int y, Bitmap bitmap) {
		// A null bitmap is skipped without a callback.
		if (bitmap != null) {
			try {
				canvas.drawBitmap(bitmap, x, y, null);
				float each_max_y = bitmap.getHeight() + y;
				currentY = each_max_y;
	            if (length<each_max_y) {
					length = each_max_y;
	            }
			} catch (Exception e) {
				e.printStackTrace();
				if (mCanvasDrawBack!=null) {
					mCanvasDrawBack.resultsBack(IMG);
				}
			}
		}
	}

	/**
	 * 返回图片
	 */
	public Bitmap getCanvasImage() {
		// Returns the live bitmap, so later drawing still changes it until SetPageMode replaces
		// it.
		return bitmap;
	}
	
	public interface CanvasDrawBack{
		/**
		 * 画布绘制出错回调
		 */
		void resultsBack(int cmd);
	}
}
