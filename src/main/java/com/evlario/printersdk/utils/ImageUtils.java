/*
 * Turns Android bitmaps into raster byte streams for a printer, and builds a graphic-label header.
 * Each bitmap converter first computes a left offset in dots from the layout code: 0 is left, 1 is
 * centred against PrinterConstants.paperWidth, 2 is right, and any other value uses the margin.
 * The offset is rounded toward zero to a multiple of 8. Each pixel row is then packed eight dots
 * per byte, with the leftmost dot in bit 7 and 1 meaning dark, decided either by a fixed threshold
 * on a weighted grey value or by an 8x8 Bayer ordered dither. Rows are either written raw after a
 * marker byte 22 and a byte count, or run-length coded by compressByteData18 between a marker and
 * a 0x00 terminator.
 */
package com.evlario.printersdk.utils;

import android.graphics.Bitmap;
import android.graphics.Color;
import android.util.Log;

import com.evlario.printersdk.constant.PrinterConstants;
import com.evlario.printersdk.utils.Logs.ILog;

/**
 * 类说明：图像处理工具类
 */
public class ImageUtils {

    /**
     * Log tag passed to the ILog and Log calls that do not use the "kpt" tag.
     */
    private static final String TAG = "ImageUtils";


    /**
     * 通用，原始bitmap转换成打印机的bitmap数据（每行压缩）
     */
    public static byte[] OriginalBmpTo18PrintByte(Bitmap bitmap, int layout, int margin, int threshold) {
        // Threshold variant with per-row compression: each row becomes the byte 24, the
        // compressByteData18 output for padding plus packed dots, and a 0x00 terminator, and only
        // the written prefix of the buffer is returned. getWidth is called before the try block,
        // so a null bitmap raises NullPointerException instead of returning null.
        ILog.d(TAG, "abc at Utils.java originalBmpToPrintByte() ----begin");
        //灰度二值化阈值(取值范围0到255)
        if (threshold < 0 | threshold > 255 | threshold == 255) {
            // Any threshold outside 0..254 falls back to 128, e.g. 300 or -1 become 128. A dot is
            // dark only when its grey value is strictly below the threshold, so a threshold of 0
            // marks nothing dark.
            threshold = 128;
        }
        //获得位图的宽和高
        int src_w = bitmap.getWidth();
        int src_h = bitmap.getHeight();

        //单行位置标记
        final int ALIGN_LEFT = 0;
        final int ALIGN_CENTER = 1;
        final int ALIGN_RIGHT = 2;


        //图片位置偏移，取8的倍数
        int num = margin;
        // num becomes the left offset in dots. Left alignment ignores margin, centre uses half the
        // free paper width, right uses all of it, and any other layout keeps margin. For a 200-dot
        // image and a paper width of 384, centre gives (384 - 200) / 2 = 92 and right gives 184.
        switch (layout) {
            case ALIGN_LEFT: {
                num = 0;
                break;
            }
            case ALIGN_CENTER: {
                //居中对齐
                num = ((PrinterConstants.paperWidth - src_w) / 2);
                // Integer division truncates toward zero, so 92 becomes 88 (11 padding bytes), and
                // a negative offset from an image wider than the paper moves toward zero, e.g. -12
                // becomes -8.
                if (num % 8 != 0) {
                    num = (num / 8) * 8;
                }
                break;
            }
            case ALIGN_RIGHT: {
                num = PrinterConstants.paperWidth - src_w;
                if (num % 8 != 0) {
                    num = (num / 8) * 8;
                }
                break;
            }
            default: {
                if (num % 8 != 0) {
                    num = (num / 8) * 8;
                }
                break;
            }
        }


        //每行字节数
        int nbytes = 0;
        // Packed bytes per row, rounded up: a 203-dot row needs 26 bytes, the last one holding
        // only 3 dots.
        if ((src_w % 8) != 0) {
            nbytes = (src_w / 8) + 1;
        } else {
            nbytes = (src_w / 8);
        }
        ILog.d(TAG, "abc at Utils.java originalBmpToPrintByte() 图片数据每点行有多少个字节：" + nbytes);


        //左边距占用的字节数
        int left_bytes = (num % 8 == 0) ? (num / 8) : ((num / 8) + 1);
        int length_each_line = left_bytes + nbytes;


        //标记打印数据的索引
        int s = -1;
        //创建一片足够大的字节存储空间(length：一次打印的字节字节量)
        int length = (length_each_line * 2 + 2) * src_h;
        // The buffer reserves twice the uncompressed row plus two bytes per row for the marker and
        // terminator. s holds the index of the last byte written, so it starts at -1 and each
        // write pre-increments.
        byte data[];
        byte s_data[] = new byte[length];
        //区间灰度像素区间
        int red, green, blue;
        // BT.601 luma weights: grey = 0.299 R + 0.587 G + 0.114 B, truncated to int. Pure red
        // (255, 0, 0) gives 76, which is dark under the fallback threshold 128.
        double alpha = 0.299;
        double beta = 0.587;
        double gama = 0.114;


        int[] tmp;
        try {
            // One pass per pixel row; a fresh data array holds that row's packed bytes before
            // padding and compression.
            for (int i = 0; i < src_h; i++) {
                data = new byte[nbytes];

                //每行的对应的RGB数据取出来，得到对应的RGB灰度化（1或者0），然后取8个像素位拼到一个字节上
                for (int j = 0; j < src_w / 8; ++j) {
                    tmp = new int[8];
                    //首先取出入参位图一行的8个像素RGB灰度化（二值化）
                    for (int k = 0; k < 8; ++k) {
                        int pixel = bitmap.getPixel(j * 8 + k, i);
                        red = Color.red(pixel);
                        green = Color.green(pixel);
                        blue = Color.blue(pixel);
                        //通过RGB值，取三个值做加权平均，得到灰度值
                        int grey = (int) (red * alpha + green * beta + blue * gama);

                        if (grey < threshold) {
                            tmp[k] = 1;
                        } else {
                            tmp[k] = 0;
                        }
                    }
                    //把存入像素的数组拼成一个字节
                    data[j] = (byte) ((tmp[0] << 7) | (tmp[1] << 6) | (tmp[2] << 5) | (tmp[3] << 4) | (tmp[4] << 3) | (tmp[5] << 2) | (tmp[6] << 1) | tmp[7]);
                }

                //剩余的数据处理
                if (src_w % 8 > 0) {
                    tmp = new int[8];
                    for (int j = 0; j < (src_w % 8); j++) {
                        int pixel = bitmap.getPixel(src_w - (src_w % 8 - j), i);
                        red = Color.red(pixel);
                        green = Color.green(pixel);
                        blue = Color.blue(pixel);
                        //通过RGB值，取三个值做加权平均，得到灰度值
                        int grey = (int) (red * alpha + green * beta + blue * gama);

                        if (grey < threshold) {
                            tmp[j] = 1;
                        } else {
                            tmp[j] = 0;
                        }
                    }
                    //把存入像素的数组拼成一个字节
                    data[nbytes - 1] = (byte) ((tmp[0] << 7) | (tmp[1] << 6) | (tmp[2] << 5) | (tmp[3] << 4) | (tmp[4] << 3) | (tmp[5] << 2) | (tmp[6] << 1) | tmp[7]);
                }

                //行起始标记
                s_data[++s] = 24;


                //左边距补偿（因为满身字节当做一次处理，所以应该是8的倍数，取整）
                byte[] tmp_data2 = new byte[left_bytes];
                // Java zero-fills new arrays, so the padding bytes are already 0x00 (no dots), and
                // this loop writes the same value again.
                for (int j = 0; j < num / 8; j++) {
                    tmp_data2[j] = 0;
                }

                byte[] tmp_data3 = new byte[nbytes];
                //将某行的图片打印数据填入到图片数据占有空间
                int s2 = -1;
                for (int k = 0; k < nbytes; k++) {
                    tmp_data3[++s2] = data[k];
                }

                //创建最终数据空间
                byte[] tmp_end_data = new byte[length_each_line];
                // Row layout before compression: left padding bytes first, then the packed image
                // bytes.
                System.arraycopy(tmp_data2, 0, tmp_end_data, 0, tmp_data2.length);//填入空格
                System.arraycopy(tmp_data3, 0, tmp_end_data, tmp_data2.length, tmp_data3.length);//填入数据

                //数据压缩
                byte[] tmp_data = compressByteData18(tmp_end_data);

                //把压缩好的byte数组放到s_data中
                for (int k = 0; k < tmp_data.length; k++) {
                    // compressByteData18 returns null for an empty row, which happens with zero
                    // width and no padding. The resulting NullPointerException is caught below and
                    // the method returns null.
                    s_data[++s] = tmp_data[k];
                }
                //填入终止符
                s_data[++s] = 0x00;
            }
        } catch (Exception e) {
            // Any exception in the row loop is logged and reported as a null result, e.g. a
            // negative padding array size when the image is wider than the paper. Callers must
            // therefore test for null.
            Log.e(TAG, e.toString());
            return null;
        }

        //把最后打印带灰度数据的bitmap对应的字节数据返回
        ILog.d(TAG, "abc at Utils.java originalBmpToPrintByte() length:" + length + ",s:" + s);
        ILog.d(TAG, "abc at Utils.java originalBmpToPrintByte() ----end");
        // s is the last written index, so ++s turns it into a byte count and only that prefix is
        // copied out. A zero-height bitmap yields an empty array.
        byte[] s_end_data = new byte[++s];
        System.arraycopy(s_data, 0, s_end_data, 0, s);
        return s_end_data;

    }

    /**
     * 通用，原始bitmap转换成打印机的bitmap数据
     */
    public static byte[] originalBmpToPrintByte(Bitmap bitmap, int layout, int margin, int threshold) {
        //画布为空处理
        if (null == bitmap) {
            // Raw threshold variant without compression; a null bitmap returns null at once. Each
            // row is written as the byte 22, a count byte, num / 8 zero bytes and the packed image
            // bytes.
            return null;
        }

        //灰度二值化阈值(取值范围0到255)
        if (threshold < 0 | threshold > 255 | threshold == 255) {
            threshold = 128;
        }
        //边距最小为0
        if (margin < 0) {
            // Negative margins are clamped to 0; margin only matters for layout values other than
            // 0, 1 and 2.
            margin = 0;
        }


        //获得位图的宽和高
        int src_w = bitmap.getWidth();
        int src_h = bitmap.getHeight();

        //单行位置标记
        final int ALIGN_LEFT = 0;
        final int ALIGN_CENTER = 1;
        final int ALIGN_RIGHT = 2;

        //图片位置偏移，取8的倍数
        int num = margin;
        switch (layout) {
            case ALIGN_LEFT: {
                num = 0;
                break;
            }
            case ALIGN_CENTER: {
                //居中对齐
                num = ((PrinterConstants.paperWidth - src_w) / 2);
                if (num % 8 != 0) {
                    num = (num / 8) * 8;
                }
                break;
            }
            case ALIGN_RIGHT: {
                num = PrinterConstants.paperWidth - src_w;
                if (num % 8 != 0) {
                    num = (num / 8) * 8;
                }
                break;
            }
            default: {
                if (num % 8 != 0) {
                    num = (num / 8) * 8;
                }
                break;
            }
        }


        //每行字节数
        int nbytes = 0;
        if ((src_w % 8) != 0) {
            nbytes = (src_w / 8) + 1;
        } else {
            nbytes = (src_w / 8);
        }
        ILog.d(TAG, "ImageUtils.java originalBmpToPrintByte() 图片数据每点行有多少个字节：" + nbytes);


        //左边距占用的字节数
        int left_bytes = (num % 8 == 0) ? (num / 8) : ((num / 8) + 1);
        int length_each_line = left_bytes + nbytes;


        //标记打印数据的索引
        int s = -1;
        //创建一片足够大的字节存储空间(length：一次打印的字节字节量)
        int length = (length_each_line + 4) * src_h;
        // Each row writes exactly 2 + length_each_line bytes, but the buffer reserves
        // length_each_line + 4 per row and is returned whole, so the result ends with 2 * src_h
        // zero bytes. For example, 10 rows of 30 bytes give a 340-byte array with 320 bytes
        // written.
        byte data[];
        byte s_data[] = new byte[length];
        //区间灰度像素区间
        int red, green, blue;
        double alpha = 0.299;
        double beta = 0.587;
        double gama = 0.114;
        int[] tmp;

        try {
            // Packing below matches OriginalBmpTo18PrintByte: BT.601 grey, dark below threshold,
            // leftmost dot in bit 7, leftover dots in the high bits of the last byte.
            for (int i = 0; i < src_h; i++) {
                data = new byte[nbytes];

                //首先取出入参位图一行的8个像素RGB灰度化（二值化）
                for (int j = 0; j < src_w / 8; j++) {
                    tmp = new int[8];
                    for (int k = 0; k < 8; ++k) {
                        int pixel = bitmap.getPixel(j * 8 + k, i);
                        red = Color.red(pixel);
                        green = Color.green(pixel);
                        blue = Color.blue(pixel);
                        //通过RGB值，取三个值做加权平均，得到灰度值
                        int grey = (int) (red * alpha + green * beta + blue * gama);
                        if (grey < threshold) {
                            tmp[k] = 1;
                        } else {
                            tmp[k] = 0;
                        }
                    }

                    //把存入像素的数组拼成一个字节
                    data[j] = (byte) ((tmp[0] << 7) | (tmp[1] << 6) | (tmp[2] << 5) | (tmp[3] << 4) | (tmp[4] << 3) | (tmp[5] << 2) | (tmp[6] << 1) | tmp[7]);
                }


                //剩余的数据处理
                if (src_w % 8 > 0) {
                    tmp = new int[8];
                    for (int j = 0; j < (src_w % 8); j++) {
                        int pixel = bitmap.getPixel(src_w - (src_w % 8 - j), i);
                        red = Color.red(pixel);
                        green = Color.green(pixel);
                        blue = Color.blue(pixel);
                        //通过RGB值，取三个值做加权平均，得到灰度值
                        int grey = (int) (red * alpha + green * beta + blue * gama);

                        if (grey < threshold) {
                            tmp[j] = 1;
                        } else {
                            tmp[j] = 0;
                        }
                    }
                    //把存入像素的数组拼成一个字节
                    data[nbytes - 1] = (byte) ((tmp[0] << 7) | (tmp[1] << 6) | (tmp[2] << 5) | (tmp[3] << 4) | (tmp[4] << 3) | (tmp[5] << 2) | (tmp[6] << 1) | tmp[7]);
                }

                //行起始标记及本行字节数
                s_data[++s] = 22;
                // The count of padding plus image bytes is cast to one byte, so it is exact only
                // up to 255 bytes per row.
                s_data[++s] = (byte) length_each_line;

                //左边距补偿（因为满身字节当做一次处理，所以应该是8的倍数，取整）
                for (int j = 0; j < num / 8; j++) {
                    s_data[++s] = (byte) 0x00;
                }

                //将某行的图片打印数据填入
                for (int k = 0; k < nbytes; k++) {
                    s_data[++s] = data[k];
                }
            }
        } catch (Exception e) {
            // Any exception raised while packing rows is logged, and the whole result becomes
            // null.
            ILog.e(TAG, e.toString());
            return null;
        }

        //把最后打印带灰度数据的bitmap对应的字节数据返回
        ILog.d(TAG, "ImageUtils.java originalBmpToPrintByte() length:" + length);
        return s_data;

    }


    /**
     * 通用，包含灰度渐变的图片转换成打印机的bitmap数据（每行压缩）
     */
    public static byte[] convertGreyImgTo18PrintByte(Bitmap bitmap, int layout, int margin) {// 自动灰度化
        //画布为空处理
        if (null == bitmap) {
            // Dithered variant with per-row compression; a null bitmap returns null. There is no
            // try block, so any later exception reaches the caller.
            return null;
        }

        //单行位置标记
        final int ALIGN_LEFT = 0;
        final int ALIGN_CENTER = 1;
        final int ALIGN_RIGHT = 2;
        int left = margin;
        // Same layout rules as the threshold converters, but margin is not clamped here, so a
        // negative margin truncates toward zero, e.g. -12 becomes -8.
        switch (layout) {
            case ALIGN_LEFT: {
                left = 0;
                break;
            }
            case ALIGN_CENTER: {
                //居中对齐
                left = ((PrinterConstants.paperWidth - bitmap.getWidth()) / 2);
                if (left % 8 != 0) {
                    left = (left / 8) * 8;
                }
                break;

            }
            case ALIGN_RIGHT: {
                left = PrinterConstants.paperWidth - bitmap.getWidth();
                if (left % 8 != 0) {
                    left = (left / 8) * 8;
                }
                break;

            }
            default: {
                if (left % 8 != 0) {
                    left = (left / 8) * 8;
                }
                break;
            }
        }

        // Diagnostic logs under the tag "kpt": paper width, image size and the final offset.
        ILog.i("kpt", "paperWidth" + PrinterConstants.paperWidth);
        ILog.i("kpt", "wid:" + bitmap.getWidth() + "---hei:" + bitmap.getHeight());
        ILog.i("kpt", "left:" + left);

        int width = bitmap.getWidth(); // 原始图像宽度
        int height = bitmap.getHeight(); // 原始图像高度

        // 8x8的Bayer抖动矩阵
        byte[][] matrix = new byte[][]{//
                {0, 32, 8, 40, 2, 34, 10, 42},//
                {48, 16, 56, 24, 50, 18, 58, 26},//
                {12, 44, 4, 36, 14, 46, 6, 38},//
                {60, 28, 52, 20, 62, 30, 54, 22},//
                {3, 35, 11, 43, 1, 33, 9, 41},//
                {51, 19, 59, 27, 49, 17, 57, 25},//
                {15, 47, 7, 39, 13, 45, 5, 37},//
                {63, 31, 55, 23, 61, 29, 53, 21},};//

        // The Bayer matrix holds each value 0..63 exactly once. gray >> 2 scales 0..255 to 0..63,
        // and a dot is dark when that is below the entry at (row % 8, column % 8). Mid grey 128
        // becomes 32 and is dark in the 31 cells holding 33..63. White 255 becomes 63 and is never
        // dark; black 0 is dark in 63 of 64 cells.
        int i, t, idx;
        float r, g, b;
        int gray;
        // One getPixels call fills a row-major array of width * height ints with stride width.
        final int[] pixels = new int[width * height]; // 存储像素

        // Packed row length rounded up: (width + 7) / 8, e.g. 203 dots give 26 bytes.
        int len_byt = ((width + 7) / 8);

        byte[][] bitPic = new byte[height][len_byt]; // 二值化图片数据
        // Rows start all zero (white), which Java already guarantees for new arrays; the dither
        // loop only ORs dark bits in.
        for (i = 0; i < height; i++) {
            for (int jj = 0; jj < len_byt; jj++) {
                bitPic[i][jj] = (byte) 0x00;
            }
        }
        bitmap.getPixels(pixels, 0, width, 0, 0, width, height); // 获取图片像素信息，并存入pixels数组
        for (i = 0; i < height; i++) { // 转灰度处理
            for (t = 0; t < width; t++) {
                // idx walks the row-major pixel array. Red, green and blue come from bits 16-23,
                // 8-15 and 0-7 with alpha masked off, and 0.3/0.59/0.11 are a rounded form of the
                // luma weights used by the threshold converters.
                idx = width * i + t; // 像素索引
                // 获取RGB
                r = (pixels[idx] & 0x00FF0000) >> 16;
                g = (pixels[idx] & 0x0000FF00) >> 8;
                b = (pixels[idx] & 0x000000FF);
                // 计算出灰度值
                gray = (int) (r * 0.3 + g * 0.59 + b * 0.11);

                byte mdx = matrix[i % 8][t % 8];
                if ((gray >> 2) < mdx) {
                    // Dot t lands in byte t / 8 at bit 7 - t % 8, e.g. column 10 sets bit 5 of
                    // byte 1.
                    bitPic[i][t / 8] |= (1 << (7 - t % 8));
                    pixels[idx] = gray;
                }
            }
        }

        // Reserves 2 * (len_byt + left / 8 + 4) bytes per row for the 24 marker, compressed bytes
        // and 0x00 terminator; rt is the last written index.
        byte[] print_pic_arr = new byte[(len_byt + 4 + left / 8) * 2 * height];
        int rt = -1;

        for (int i_h = 0; i_h < bitPic.length; i_h++) {
            // Scratch copy of the packed row; only its first len_byt bytes are used.
            byte[] data = new byte[1024];
            //行起始标记
            print_pic_arr[++rt] = 24;


            //左边距补偿
            byte[] left_space_data = new byte[left / 8];
            // Zero padding of left / 8 bytes. A negative left makes the allocation above throw
            // NegativeArraySizeException.
            for (int k = 0; k < left / 8; k++) {
                left_space_data[k] = (byte) 0x00;
            }


            int number = 0;
            for (int i_lie = 0; i_lie < bitPic[i_h].length; i_lie++) {
                data[number++] = bitPic[i_h][i_lie];
            }

            // Row to compress: padding bytes followed by packed dots, len_byt + left / 8 bytes in
            // total.
            byte[] origin_data = new byte[bitPic[i_h].length + left / 8];//初始的数据
            System.arraycopy(left_space_data, 0, origin_data, 0, left_space_data.length);//左边距居中空格赋值进来
            System.arraycopy(data, 0, origin_data, left_space_data.length, bitPic[i_h].length);//填入数据

            //数据压缩
            byte[] tmp_data = compressByteData18(origin_data);

            //填入打印的数据
            for (int i_lie2 = 0; i_lie2 < tmp_data.length; i_lie2++) {
                // With zero width and zero offset the row is empty, compressByteData18 returns
                // null, and this loop throws NullPointerException to the caller.
                print_pic_arr[++rt] = tmp_data[i_lie2];
            }
            //填入终止符
            print_pic_arr[++rt] = (byte) 0x00;

        }

        ILog.i("kpt", "原始大小:" + rt);

        // Trimmed to the rt + 1 bytes written; zero height gives an empty array.
        byte[] print_end_data = new byte[++rt];
        System.arraycopy(print_pic_arr, 0, print_end_data, 0, rt);

        return print_end_data;
    }


    /**
     * 通用，包含灰度渐变的图片转换成打印机的bitmap数据
     */
    public static byte[] convertGreyImg(Bitmap bitmap, int layout, int margin) {// 自动灰度化
        //画布为空处理
        if (null == bitmap) {
            // Dithered variant without compression. Dots are chosen exactly as in
            // convertGreyImgTo18PrintByte, but rows are written raw with the byte 22 and a count
            // byte into fixed-size slots. A null bitmap returns null.
            return null;
        }

        //单行位置标记
        final int ALIGN_LEFT = 0;
        final int ALIGN_CENTER = 1;
        final int ALIGN_RIGHT = 2;
        int left = margin;
        switch (layout) {
            case ALIGN_LEFT: {
                left = 0;
                break;
            }
            case ALIGN_CENTER: {
                //居中对齐
                left = ((PrinterConstants.paperWidth - bitmap.getWidth()) / 2);
                if (left % 8 != 0) {
                    left = (left / 8) * 8;
                }
                break;

            }
            case ALIGN_RIGHT: {
                left = PrinterConstants.paperWidth - bitmap.getWidth();
                if (left % 8 != 0) {
                    left = (left / 8) * 8;
                }
                break;

            }
            default: {
                if (left % 8 != 0) {
                    left = (left / 8) * 8;
                }
                break;
            }
        }

        ILog.i("kpt", "paperWidth" + PrinterConstants.paperWidth);
        ILog.i("kpt", "wid:" + bitmap.getWidth() + "---hei:" + bitmap.getHeight());
        ILog.i("kpt", "left:" + left);

        int width = bitmap.getWidth(); // 原始图像宽度
        int height = bitmap.getHeight(); // 原始图像高度

        // 8x8的Bayer抖动矩阵
        byte[][] matrix = new byte[][]{//
                {0, 32, 8, 40, 2, 34, 10, 42},//
                {48, 16, 56, 24, 50, 18, 58, 26},//
                {12, 44, 4, 36, 14, 46, 6, 38},//
                {60, 28, 52, 20, 62, 30, 54, 22},//
                {3, 35, 11, 43, 1, 33, 9, 41},//
                {51, 19, 59, 27, 49, 17, 57, 25},//
                {15, 47, 7, 39, 13, 45, 5, 37},//
                {63, 31, 55, 23, 61, 29, 53, 21},};//

        int i, t, idx;
        float r, g, b;
        int gray;
        final int[] pixels = new int[width * height]; // 存储像素

        int len_byt = ((width + 7) / 8);

        byte[][] bitPic = new byte[height][len_byt]; // 二值化图片数据
        for (i = 0; i < height; i++) {
            for (int jj = 0; jj < len_byt; jj++) {
                bitPic[i][jj] = (byte) 0x00;
            }
        }
        bitmap.getPixels(pixels, 0, width, 0, 0, width, height); // 获取图片像素信息，并存入pixels数组
        for (i = 0; i < height; i++) { // 转灰度处理
            for (t = 0; t < width; t++) {
                idx = width * i + t; // 像素索引
                // 获取RGB
                r = (pixels[idx] & 0x00FF0000) >> 16;
                g = (pixels[idx] & 0x0000FF00) >> 8;
                b = (pixels[idx] & 0x000000FF);
                // 计算出灰度值
                gray = (int) (r * 0.3 + g * 0.59 + b * 0.11);

                byte mdx = matrix[i % 8][t % 8];
                if ((gray >> 2) < mdx) {
                    bitPic[i][t / 8] |= (1 << (7 - t % 8));
                    pixels[idx] = gray;
                }
            }
        }

        //每行固定占用的字节数
        int line_length = (len_byt + 4 + left / 8) * 2;
        // Each row gets a slot of line_length = 2 * (len_byt + left / 8 + 4) bytes but fills only
        // 2 + len_byt + left / 8 of them; the rest stay 0x00. For width 200 and left 0, the slot
        // is 58 bytes, with 27 written and 31 zero.
        int total_length = height * line_length;
        byte[] print_pic_arr = new byte[total_length];

        for (int i_h = 0; i_h < bitPic.length; i_h++) {
            // A fresh 1024-byte buffer per row, so the part copied into the slot beyond the
            // written bytes is zero.
            byte[] data = new byte[1024];
            //行起始标记及本行字节数
            data[0] = 22;
            // Padding plus image byte count, cast to one byte, so only its low 8 bits are kept.
            data[1] = (byte) (len_byt + left / 8);
            int number = 2;

            //左边距补偿
            for (int k = 0; k < left / 8; k++) {
                data[number++] = (byte) 0x00;
            }

            for (int i_lie = 0; i_lie < len_byt; i_lie++) {
                data[number++] = bitPic[i_h][i_lie];
            }

            // Row i_h starts at line_length * i_h, so rows sit at fixed offsets in the result.
            System.arraycopy(data, 0, print_pic_arr, line_length * i_h, line_length);
        }

        ILog.i("kpt", "原始大小:" + total_length);

        // Returned whole, slot padding included; its length is height * line_length.
        return print_pic_arr;
    }

    /**
     * 压缩数据：连续相同的字节写为(129+计数, 字节)，不同的字节写为(个数, 原样字节...)
     *
     * @param source 原始数据
     * @return 压缩后的数据，原始数据为空时返回null
     */
    public static byte[] compressByteData18(byte[] source) {
        // Null or empty input returns null.
        if (source == null || source.length == 0)
            return null;
        // A single byte becomes a one-byte literal block, e.g. {7} gives {1, 7}.
        if (source.length == 1)
            return new byte[]{1, source[0]};

        // buffer collects pending literal bytes; result collects encoded output and is trimmed to
        // index bytes at the end.
        byte[] buffer = new byte[128];
        byte[] result = new byte[1024];

        int index = 0;//result中有效数据的长度
        // n has two meanings. While literals are pending, it is their count in buffer. Inside a
        // run, it is the run length minus one, which is why runs are written as 129 + n, i.e. 128
        // + run length.
        int n = 0;//当前计数
        // True right after a run block is written. It stops an empty literal block from being
        // emitted when a second run starts immediately after the first.
        boolean isRecorded = false;//上一段是否写出的是相同字节段


        // Each byte is compared with both neighbours. Equal to the previous byte continues a run;
        // equal to the next starts one; differing from both is buffered as a literal. Example:
        // {A,A,A,B,C,D,D} encodes as {131,A, 2,B,C, 130,D}.
        for (int i = 0; i < source.length; i++) {
            // next_n is the count including this byte; branches that continue set n themselves,
            // and all others fall through to n = next_n.
            int next_n = n + 1;
            // The first byte is stored in buffer and counted in n. If a run follows, the buffered
            // copy is ignored and n simply keeps counting the run.
            if (i == 0) {
                buffer[0] = source[0];
            } else {
                //判断前后数据位相同/不同
                boolean flag_same = source[i - 1] == source[i];
                // The last byte closes whatever is open. A run ending in it is written as 129 + n;
                // otherwise it joins the pending literals, which are written with their count.
                if (i == source.length - 1) {
                    //最后一个数据
                    if (flag_same) {
                        //与前面相等，写出相同字节段
                        System.arraycopy(new byte[]{(byte) (129 + n), source[i]}, 0, result, index, 2);
                        // {A,A,A} reaches the last A with n = 2 and ends as {131, A}.
                        index += 2;
                        n = 0;
                        isRecorded = true;
                        continue;
                    }
                    //与前面不相等，把缓存的数据和最后的数据一起写出
                    buffer[n] = source[i];
                    // Literal block is the count then the bytes. With pending B, C and a final E,
                    // n goes from 2 to 3 and {3, B, C, E} is written.
                    byte[] current_data = new byte[n + 2];
                    n++;
                    System.arraycopy(buffer, 0, current_data, 1, n);
                    current_data[0] = (byte) n;
                    System.arraycopy(current_data, 0, result, index, current_data.length);
                    index += current_data.length;
                    isRecorded = false;
                    n = 1;
                    continue;
                }
                //看看当前数据和后一个数据是否相等
                boolean next_data_same = source[i] == source[i + 1];
                // A run ends here when this byte equals the previous one but not the next. Two
                // equal bytes give n = 1 and a count of 130.
                if (flag_same && !next_data_same) {
                    //相同字节段结束，写出
                    System.arraycopy(new byte[]{(byte) (129 + n), source[i]}, 0, result, index, 2);
                    index += 2;
                    n = 0;
                    isRecorded = true;
                    continue;
                }
                if (!flag_same || !next_data_same) {
                    // A run is about to start, so pending literals buffer[0..n) are written as {n,
                    // bytes...} and n becomes 1 to count the current byte. Right after a run
                    // (isRecorded) nothing is pending, so this is skipped, and next_n still sets n
                    // to 1.
                    if (!flag_same && next_data_same && !isRecorded) {
                        //后面开始相同字节段，先写出缓存的不同字节
                        byte[] current_data = new byte[next_n];
                        System.arraycopy(buffer, 0, current_data, 1, n);
                        current_data[0] = (byte) n;
                        System.arraycopy(current_data, 0, result, index, next_n);
                        index += next_n;
                        isRecorded = false;
                        n = 1;
                        continue;
                    }
                    // A byte differing from both neighbours joins the pending literals at
                    // buffer[n].
                    if (!flag_same && !next_data_same) {
                        //前后数据均不同，放入缓存
                        buffer[n] = source[i];
                        isRecorded = false;
                    }
                } else if (i == source.length - 1) {
                    System.arraycopy(new byte[]{(byte) (129 + n), source[i]}, 0, result, index, 2);
                    index += 2;
                    n = 0;
                    isRecorded = true;
                    continue;
                }
            }
            // Reached when a run continues, a literal was buffered, or a run starts right after
            // another run.
            n = next_n;
        }

        //把result数组中的有效数据剪切出来
        byte[] end_data = new byte[index];
        // Copies the index encoded bytes out of the 1024-byte work array.
        System.arraycopy(result, 0, end_data, 0, index);
        return end_data;
    }


    /**
     * 通用，原始bitmap转换成带行号的压缩打印数据
     */
    public static byte[] compressPrinterBytes18(Bitmap bitmap, int layout, int margin, int threshold) {
        // Threshold variant with a per-row header: 0x1E 0x1A, the row index as two bytes, 0x18,
        // the compressed row, then 0x00. As in OriginalBmpTo18PrintByte, getWidth runs before the
        // try block, so a null bitmap throws rather than returning null.
        ILog.d(TAG, "abc at Utils.java originalBmpToPrintByte() ----begin");
        //灰度二值化阈值(取值范围0到255)
        if (threshold < 0 | threshold > 255 | threshold == 255) {
            threshold = 128;
        }
        //获得位图的宽和高
        int src_w = bitmap.getWidth();
        int src_h = bitmap.getHeight();

        //单行位置标记
        final int ALIGN_LEFT = 0;
        final int ALIGN_CENTER = 1;
        final int ALIGN_RIGHT = 2;


        //图片位置偏移，取8的倍数
        int num = margin;
        // Offset rules match the other converters: left is 0, centre and right are measured
        // against PrinterConstants.paperWidth, and other values use margin, all rounded toward
        // zero to whole bytes.
        switch (layout) {
            case ALIGN_LEFT: {
                num = 0;
                break;
            }
            case ALIGN_CENTER: {
                //居中对齐
                num = ((PrinterConstants.paperWidth - src_w) / 2);
                if (num % 8 != 0) {
                    num = (num / 8) * 8;
                }
                break;
            }
            case ALIGN_RIGHT: {
                num = PrinterConstants.paperWidth - src_w;
                if (num % 8 != 0) {
                    num = (num / 8) * 8;
                }
                break;
            }
            default: {
                if (num % 8 != 0) {
                    num = (num / 8) * 8;
                }
                break;
            }
        }


        //每行字节数
        int nbytes = 0;
        if ((src_w % 8) != 0) {
            nbytes = (src_w / 8) + 1;
        } else {
            nbytes = (src_w / 8);
        }
        ILog.d(TAG, "abc at Utils.java originalBmpToPrintByte() 图片数据每点行有多少个字节：" + nbytes);


        //左边距占用的字节数
        int left_bytes = (num % 8 == 0) ? (num / 8) : ((num / 8) + 1);
        int length_each_line = left_bytes + nbytes;


        //标记打印数据的索引
        int s = -1;
        //创建一片足够大的字节存储空间(length：一次打印的字节字节量)
        int length = (length_each_line * 2 + 6) * src_h;
        // Per row, the buffer reserves twice the uncompressed row plus 6 bytes for the five header
        // bytes and the terminator.
        byte data[];
        byte s_data[] = new byte[length];
        //区间灰度像素区间
        int red, green, blue;
        double alpha = 0.299;
        double beta = 0.587;
        double gama = 0.114;


        int[] tmp;
        try {
            // Packing matches OriginalBmpTo18PrintByte: BT.601 grey, dark below threshold,
            // leftmost dot in bit 7, leftover dots in the high bits of the last byte.
            for (int i = 0; i < src_h; i++) {
                data = new byte[nbytes];

                //每行的对应的RGB数据取出来，得到对应的RGB灰度化（1或者0），然后取8个像素位拼到一个字节上
                for (int j = 0; j < src_w / 8; ++j) {
                    tmp = new int[8];
                    //首先取出入参位图一行的8个像素RGB灰度化（二值化）
                    for (int k = 0; k < 8; ++k) {
                        int pixel = bitmap.getPixel(j * 8 + k, i);
                        red = Color.red(pixel);
                        green = Color.green(pixel);
                        blue = Color.blue(pixel);
                        //通过RGB值，取三个值做加权平均，得到灰度值
                        int grey = (int) (red * alpha + green * beta + blue * gama);

                        if (grey < threshold) {
                            tmp[k] = 1;
                        } else {
                            tmp[k] = 0;
                        }
                    }
                    //把存入像素的数组拼成一个字节
                    data[j] = (byte) ((tmp[0] << 7) | (tmp[1] << 6) | (tmp[2] << 5) | (tmp[3] << 4) | (tmp[4] << 3) | (tmp[5] << 2) | (tmp[6] << 1) | tmp[7]);
                }

                //剩余的数据处理
                if (src_w % 8 > 0) {
                    tmp = new int[8];
                    for (int j = 0; j < (src_w % 8); j++) {
                        int pixel = bitmap.getPixel(src_w - (src_w % 8 - j), i);
                        red = Color.red(pixel);
                        green = Color.green(pixel);
                        blue = Color.blue(pixel);
                        //通过RGB值，取三个值做加权平均，得到灰度值
                        int grey = (int) (red * alpha + green * beta + blue * gama);

                        if (grey < threshold) {
                            tmp[j] = 1;
                        } else {
                            tmp[j] = 0;
                        }
                    }
                    //把存入像素的数组拼成一个字节
                    data[nbytes - 1] = (byte) ((tmp[0] << 7) | (tmp[1] << 6) | (tmp[2] << 5) | (tmp[3] << 4) | (tmp[4] << 3) | (tmp[5] << 2) | (tmp[6] << 1) | tmp[7]);
                }

                //行起始标记
                s_data[++s] = 0x1E;
                // Next come the row index, low byte first, then 0x18. Row 300 writes 44 then 1;
                // only 16 bits fit, so the index is sent modulo 65536.
                s_data[++s] = 0x1A;
                //行号（低位在前）
                s_data[++s] = (byte) (i % 256);
                s_data[++s] = (byte) (i / 256);
                s_data[++s] = 0x18;


                //左边距补偿（因为满身字节当做一次处理，所以应该是8的倍数，取整）
                byte[] tmp_data2 = new byte[left_bytes];
                // Padding bytes are already zero from allocation; this writes 0x00 again.
                for (int j = 0; j < num / 8; j++) {
                    tmp_data2[j] = (byte) 0x00;
                }

                byte[] tmp_data3 = new byte[nbytes];
                //将某行的图片打印数据填入到图片数据占有空间
                int s2 = -1;
                for (int k = 0; k < nbytes; k++) {
                    tmp_data3[++s2] = data[k];
                }

                //创建最终数据空间
                byte[] tmp_end_data = new byte[length_each_line];
                System.arraycopy(tmp_data2, 0, tmp_end_data, 0, tmp_data2.length);//填入空格
                System.arraycopy(tmp_data3, 0, tmp_end_data, tmp_data2.length, tmp_data3.length);//填入数据

                //数据压缩
                byte[] tmp_data = compressByteData18(tmp_end_data);

                //把压缩好的byte数组放到s_data中
                for (int k = 0; k < tmp_data.length; k++) {
                    // An empty row (zero width, no padding) makes compressByteData18 return null.
                    // The exception here is caught below and yields null.
                    s_data[++s] = tmp_data[k];
                }
                //填入终止符
                s_data[++s] = (byte) 0x00;
            }
        } catch (Exception e) {
            // Any exception while building rows is logged and the method returns null.
            Log.e(TAG, e.toString());
            return null;
        }

        //把最后打印带灰度数据的bitmap对应的字节数据返回
        ILog.d(TAG, "abc at Utils.java originalBmpToPrintByte() length:" + length + ",s:" + s);
        ILog.d(TAG, "abc at Utils.java originalBmpToPrintByte() ----end");
        // Turns the last index into a count and copies only the written prefix.
        byte[] s_end_data = new byte[++s];
        System.arraycopy(s_data, 0, s_end_data, 0, s);
        return s_end_data;
    }

    //组装图形标签的指令头并输出到日志
    public static boolean drawGraphicLabel(byte[] data, int mirror, int offset, int nWidth, int nHeight,
                                           int nStartX, int nStartY) {
        // Builds a 20-byte label header and only logs it; data contributes just its length, and
        // the method returns true. Bytes 0-2 are 0x1E 0x19 0x11, and multi-byte values are
        // little-endian.
        byte[] head = new byte[20];
        head[0] = 0x1E;
        head[1] = 0x19;
        head[2] = 0x11;
        // Width and height as 16-bit values, low byte first: width 576 gives 64, 2.
        head[3] = (byte) (nWidth % 256);
        head[4] = (byte) (nWidth / 256);
        head[5] = (byte) (nHeight % 256);
        head[6] = (byte) (nHeight / 256);
        // offset and mirror take one byte each, with a zero byte between them.
        head[7] = (byte) offset;
        head[8] = 0;
        head[9] = (byte) mirror;
        // Start X and start Y fill bytes 10-13; bytes 14-15 repeat nStartX.
        head[10] = (byte) (nStartX % 256);
        head[11] = (byte) (nStartX / 256);
        head[12] = (byte) (nStartY % 256);
        head[13] = (byte) (nStartY / 256);
        head[14] = (byte) (nStartX % 256);
        head[15] = (byte) (nStartX / 256);
        // Bytes 16-19 hold data.length as a 32-bit little-endian value, and both branches agree.
        // For 70000, the second branch gives (70000 - 65536) % 256 = 112, 4464 / 256 = 17, then 1
        // and 0: 0x70 0x11 0x01 0x00, the plain encoding of 70000.
        if (data.length < 65536) {
            head[16] = (byte) (data.length % 256);
            head[17] = (byte) (data.length / 256);
            head[18] = (byte) 0;
            head[19] = (byte) 0;
        } else {
            head[16] = (byte) ((data.length - 65536) % 256);
            head[17] = (byte) ((data.length - 65536) / 256);
            head[18] = (byte) (data.length / 65536 % 256);
            head[19] = (byte) (data.length / 65536 / 256);
        }
        // Logs the header as hex at error level; nothing is sent to a device here.
        ILog.e(TAG, "drawGraphicLabel:" + IUtils.bytesToHexString(head, head.length));

        return true;
    }

}
