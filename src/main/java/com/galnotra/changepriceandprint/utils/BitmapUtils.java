package com.galnotra.changepriceandprint.utils;

import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Color;
import android.view.View;

import com.galnotra.common.utils.PrinterUtils;
import com.google.zxing.BarcodeFormat;
import com.google.zxing.MultiFormatWriter;
import com.google.zxing.WriterException;
import com.google.zxing.common.BitMatrix;

/** Bitmaps for labels: barcodes, views drawn to a bitmap, scaling. */
public class BitmapUtils {

    public static Bitmap compressPic(Bitmap bitmap, int width, int height) {
        return PrinterUtils.compressPic(bitmap, width, height);
    }

    /** The code drawn as a black-on-white barcode of the given format and size; null if it can't be encoded. */
    public static Bitmap encode2dAsBitmap(String contents, BarcodeFormat format, int width, int height) {
        try {
            BitMatrix m = new MultiFormatWriter().encode(contents, format, width, height);
            int[] pixels = new int[m.getWidth() * m.getHeight()];
            for (int y = 0; y < m.getHeight(); y++) {
                for (int x = 0; x < m.getWidth(); x++) {
                    pixels[y * m.getWidth() + x] = m.get(x, y) ? Color.BLACK : Color.WHITE;
                }
            }
            return Bitmap.createBitmap(pixels, m.getWidth(), m.getHeight(), Bitmap.Config.ARGB_8888);
        } catch (WriterException | IllegalArgumentException e) {
            return null;
        }
    }

    /** The view laid out at its own size and drawn to a bitmap. */
    public static Bitmap loadBitmapFromView(View view) {
        int unspecified = View.MeasureSpec.makeMeasureSpec(0, View.MeasureSpec.UNSPECIFIED);
        view.measure(unspecified, unspecified);
        return draw(view);
    }

    /** The view laid out at most width × height and drawn to a bitmap. */
    public static Bitmap loadBitmapFromView(View view, int width, int height) {
        view.measure(View.MeasureSpec.makeMeasureSpec(width, View.MeasureSpec.AT_MOST),
                View.MeasureSpec.makeMeasureSpec(height, View.MeasureSpec.AT_MOST));
        return draw(view);
    }

    private static Bitmap draw(View view) {
        view.layout(0, 0, view.getMeasuredWidth(), view.getMeasuredHeight());
        Bitmap bitmap = Bitmap.createBitmap(Math.max(1, view.getMeasuredWidth()), Math.max(1, view.getMeasuredHeight()), Bitmap.Config.ARGB_8888);
        Canvas canvas = new Canvas(bitmap);
        canvas.drawColor(Color.WHITE);
        view.draw(canvas);
        return bitmap;
    }
}
