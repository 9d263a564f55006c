/*
 * Turns an Android Bitmap into 1-bit dot rows for printing. convertBMW thresholds each pixel's
 * luminance into a 0/1 matrix cut or padded to a fixed width. getPrintImg then packs each row of
 * that matrix into bytes, eight dots per byte, most significant bit first. getPrintImgCmd reads
 * the bitmap size and returns an empty array.
 */
package com.jallelin.printerlibrary.common;

import android.graphics.Bitmap;

public class BitmapUtils {

    /**
     * 返回对应位图数组
     * @param img
     * @param img_width 固定宽度
     */
    public static int[][] convertBMW(Bitmap img,int img_width){
        // 图像宽度
        int width = img.getWidth();
        // 图像高度
        int height = img.getHeight();
        // 存放像素
        int pixel[] = new int[width * height];
        // 像素起始点 为了得到像素数组
        int pixelOff = 0;
        // 像素的长度 为了得到像素数组
        int pixelLen = width;

        // Rows match the bitmap height and columns the requested width. If img_width is wider than
        // the bitmap, the extra columns keep Java's default 0, the white value. If it is narrower,
        // pixels to the right are dropped by the column check below.
        int[][] maxtix = new int[height][(int)img_width];
        int p = 0;
        // 灰度计算系数
        double r = 0.299;
        double g = 0.587;
        double b = 0.114;
        // 得到的二值化后的黑白像素
        int black = 1;
        int white = 0;

        // getPixels fills the array row by row with a stride equal to width, so index i maps to
        // row i/width and column i%width.
        img.getPixels(pixel, pixelOff, pixelLen, 0, 0, width, height);
        for (int i = 0; i < width * height; i++) {
            // 得到像素的ARGB色彩编码
            int alpha = 0xFF & (pixel[i] >> 24);
            // Fully transparent pixels count as white whatever their colour bits hold.
            if (alpha == 0) {
                p = white;
            } else {
                int red = (pixel[i] & 0xff0000) >> 16;
                int green = (pixel[i] & 0xff00) >> 8;
                int blue = (pixel[i] & 0xff);
                // Example: red 200, green 100, blue 50 gives 59.8 + 58.7 + 5.7 = 124.2, truncated
                // to 124. That is below 128, so the pixel becomes black (1).
                int gray = (int)(r * red + g * green + b * blue);
                if (gray >= 128) {
                    p = white;
                } else {
                    p = black;
                }
            }
            // 按行写入二值数组
            if (i % width < img_width) {
                maxtix[i/width][i%width]=p;
            }

        }
        return maxtix;
    }

    // img_byte：每行字节数；返回按行排列的点阵数据，1表示黑点
    public static byte[] getPrintImg(Bitmap img, int img_byte) {

        byte[] data = null;
        int height =img.getHeight();
        // Each byte carries 8 dots, so 48 bytes per row means 384 columns. convertBMW is asked for
        // exactly that width, so j + 7 below never runs past the end of a matrix row.
        int img_width = img_byte * 8;
        // 将图片转换成对应的位图数组
        int[][] maxtix = convertBMW(img, img_width);
        int j=0;
        int k = 0;
        data = new byte[height*img_byte];
        for (int i = 0; i < height; i++) {
            for (j = 0; j < img_width; j+=8) {
                // 每8个点合成一个字节，高位在前
                k = maxtix[i][j + 7] + (maxtix[i][j + 6] << 1) + (maxtix[i][j + 5] << 2) + (maxtix[i][j + 4] << 3)
                        + (maxtix[i][j + 3] << 4) + (maxtix[i][j + 2] << 5) + (maxtix[i][j + 1] << 6) + (maxtix[i][j] << 7);
                // Example: dots 1,0,1,1,0,0,0,1 give 128+32+16+1 = 177, stored as the signed byte
                // -79. Index i*img_byte + j/8 keeps each row's bytes contiguous.
                data[i*img_byte+j/8] = (byte) k;
            }
        }
        return data;
    }

    public static byte[] getPrintImgCmd(Bitmap img){
        int img_width=img.getWidth();
        int img_height = img.getHeight();
        return new byte[0];
    }
}
