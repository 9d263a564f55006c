/*
 * Crops away white margins around the content of a bitmap. The image is first converted to
 * grayscale. Four scans then count the fully white rows or columns at the top, left, right and
 * bottom edges. The pixels inside those edges are copied into a new ARGB_8888 bitmap. A pixel
 * counts as margin only if it reads back as exactly opaque white.
 */
package com.galnotra.common.utils;

import android.graphics.Bitmap;

public class BitmapDeleteNoUseSpaceUtil {
    /**
     * Weights red, green and blue by 0.3, 0.59 and 0.11 and writes each gray value back into the
     * given pixels array. The result goes into an RGB_565 bitmap, so alpha is lost. For 0xFF804020
     * (red 128, green 64, blue 32), grey is (int)(38.4 + 37.76 + 3.52) = 79, giving 0xFF4F4F4F.
     */
    private static Bitmap getGrayImg(int width, int height, int[] pixels) {
        for (int y = 0; y < height; y++) {
            for (int x = 0; x < width; x++) {
                int index = y * width + x;
                int red = (pixels[index] & 0xFF0000) >> 16;
                int green = (pixels[index] & 0xFF00) >> 8;
                int blue = (pixels[index] & 0xFF);
                int grey = (int) ((float) red * 0.3 + (float) green * 0.59 + (float) blue * 0.11);
                grey = 0xFF000000 | (grey << 16) | (grey << 8) | grey;
                pixels[index] = grey;
            }
        }
        Bitmap bit = Bitmap.createBitmap(width, height, Bitmap.Config.RGB_565);
        bit.setPixels(pixels, 0, width, 0, 0, width, height);
        return bit;
    }

    /**
     * Callers get a grayscale result, not the original colours, because the crop copies pixels
     * from the converted bitmap.
     */
    public static Bitmap deleteNoUseWhiteSpace(Bitmap argbBitmap) {
        int[] pixels = new int[argbBitmap.getWidth() * argbBitmap.getHeight()];
        argbBitmap.getPixels(pixels, 0, argbBitmap.getWidth(), 0, 0, argbBitmap.getWidth(),
                argbBitmap.getHeight());
        Bitmap bitmap = getGrayImg(argbBitmap.getWidth(), argbBitmap.getHeight(), pixels);
        int row = 0;
        int topLineNo = 0;
        // The scan stops at the first row holding any non-white pixel, so topLineNo ends equal to
        // that row's index.
        for (row = 0; row < bitmap.getHeight(); row++) {
            int col = 0;
            for (col = 0; col < bitmap.getWidth(); col++) {
                if (bitmap.getPixel(col, row) != 0xffffffff) {
                    break;
                }
            }
            if (col < bitmap.getWidth()) {
                break;
            }
            topLineNo++;
        }
        int col = 0;
        int leftLineNo = 0;
        // The same scan runs across columns from the left; leftLineNo ends as the index of the
        // first column with content.
        for (col = 0; col < bitmap.getWidth(); col++) {
            row = 0;
            for (row = 0; row < bitmap.getHeight(); row++) {
                if (bitmap.getPixel(col, row) != 0xffffffff) {
                    break;
                }
            }
            if (row < bitmap.getHeight()) {
                break;
            }
            leftLineNo++;
        }
        col = bitmap.getWidth() - 1;
        int rightLineNo = 0;
        // Counts inward from the last column, so rightLineNo is the number of blank columns at the
        // right edge.
        for (col = bitmap.getWidth() - 1; col >= 0; col--) {
            row = 0;
            for (row = 0; row < bitmap.getHeight(); row++) {
                if (bitmap.getPixel(col, row) != 0xffffffff) {
                    break;
                }
            }
            if (row < bitmap.getHeight()) {
                break;
            }
            rightLineNo++;
        }
        row = bitmap.getHeight() - 1;
        int bottomLineNo = 0;
        // Counts upward from the last row, so bottomLineNo is the number of blank rows at the
        // bottom.
        for (row = bitmap.getHeight() - 1; row >= 0; row--) {
            col = 0;
            for (col = 0; col < bitmap.getWidth(); col++) {
                if (bitmap.getPixel(col, row) != 0xffffffff) {
                    break;
                }
            }
            if (col < bitmap.getWidth()) {
                break;
            }
            bottomLineNo++;
        }
        int k = 0;
        if (topLineNo == bitmap.getHeight()) {
            topLineNo = 0;
            bottomLineNo = 0;
            leftLineNo = 0;
            rightLineNo = 0;
        }
        // Example: a 100x50 image with content only in columns 10 to 89 and rows 5 to 44 gives top
        // 5, bottom 5, left 10 and right 10, so the result is 80x40.
        int newHeight = bitmap.getHeight() - bottomLineNo - topLineNo;
        int newWidth = bitmap.getWidth() - leftLineNo - rightLineNo;
        int[] arrTemp = new int[newWidth * newHeight];
        // Copies row by row, so k follows the row-major order that createBitmap expects with a
        // stride of newWidth.
        for (row = topLineNo; row < topLineNo + newHeight; row++) {
            for (col = leftLineNo; col < leftLineNo + newWidth; col++) {
                arrTemp[k] = bitmap.getPixel(col, row);
                k += 1;
            }
        }
        Bitmap newBit = Bitmap.createBitmap(arrTemp, newWidth, newHeight,
                Bitmap.Config.ARGB_8888);
        return newBit;
    }
}
