package com.galnotra.changepriceandprint.utils;

import android.graphics.Bitmap;
import android.graphics.Color;

import com.galnotra.common.utils.PrinterUtils;
import com.google.zxing.BarcodeFormat;
import com.google.zxing.MultiFormatWriter;
import com.google.zxing.WriterException;
import com.google.zxing.common.BitMatrix;

/** Bitmaps for labels: barcodes drawn with ZXing, and scaling. */
public class BitmapUtils {

    /** The barcode of the content in this format, black on white, width x height pixels. */
    public static Bitmap encode2dAsBitmap(String content, BarcodeFormat format, int width, int height) {
        try {
            BitMatrix m = new MultiFormatWriter().encode(content, format, width, height);
            int w = m.getWidth(), h = m.getHeight();
            int[] pixels = new int[w * h];
            for (int y = 0; y < h; y++) {
                for (int x = 0; x < w; x++) {
                    pixels[y * w + x] = m.get(x, y) ? Color.BLACK : Color.WHITE;
                }
            }
            return Bitmap.createBitmap(pixels, w, h, Bitmap.Config.ARGB_8888);
        } catch (WriterException e) {
            throw new IllegalArgumentException(e);
        }
    }

    /** The bitmap stretched to desWidth x desHeight on white. */
    public static Bitmap compressPic(Bitmap bitmap, int desWidth, int desHeight) {
        return PrinterUtils.compressPic(bitmap, desWidth, desHeight);
    }
}
