/*
 * Turns an Android Bitmap into 1-bit printer raster bytes, packed 8 pixels per byte with the
 * leftmost pixel in the high bit and a set bit meaning a dark dot. printDataFormat is the public
 * entry: it picks one of three converters by HalftoneMode (0 Otsu threshold, 1 Floyd-Steinberg
 * error diffusion, 2 8x8 ordered dither). Each converter writes the shared fields BitmapWidth
 * (bytes per row) and PrintDataHeight (rows), which the header and blank-trimming helpers later
 * read. compressPrintData splits rows into content runs and long blank runs, emitting raster
 * blocks through trimBitmapBlank and paper-feed commands through createFeedLineCMD, then joins the
 * pieces with sysCopy.
 */
package com.common.sdk.util;

import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Rect;
import android.util.Log;

import java.util.ArrayList;
import java.util.List;

/**
 * <h1>Print Data Core</h1><br>
 * Converts bitmaps into printer raster data, with a selectable dithering mode
 */
public class PrinterDataCore {
    /**
     * Bitmap width ( Byte unit)
     */
    public int BitmapWidth = 0;
    /**
     * Bitmap height
     */
    public int PrintDataHeight = 0;
    /**
     * Dithering mode (0 represents the threshold algorithm, 1 represents FLOYD algorithm, and 2 represents the ordered
     * dithering algorithm)
     */
    public byte HalftoneMode = 1; // 01-floyd////00-halft////02-ordered////
    /**
     * Mode byte written into the raster command header
     */
    public byte ScaleMode = 0;
    /**
     * Compression mode
     */
    public byte CompressMode = 0;
    /**
     * Left blank space
     */
    private int LBlank = 0;
    /**
     * Right blank space
     */
    private int RBlank = 0;

    /**
     * Adding printing command technology to byte by byte
     *
     * @param PrintData
     * @return byte[]
     */
    private byte[] addPrintCode(byte[] PrintData) {
        // Builds an 8-byte raster header (1D 76 30 00, width low/high, height low/high) followed
        // by PrintData; BitmapWidth 48 gives width bytes 48, 0.
        try {
            // 合成打印控制码
            byte CmdData[] = new byte[8 + PrintData.length];
            CmdData[0] = (byte) 0x1D; // [Header]
            CmdData[1] = (byte) 0x76; // [Header]
            CmdData[2] = (byte) 0x30; // [Header]
            CmdData[3] = 0x00;
            // [width]
            CmdData[4] = (byte) (BitmapWidth % 256); // [width(in byte)]
            CmdData[5] = (byte) (BitmapWidth / 256); // [width(in byte)]
            // [height]
            CmdData[6] = (byte) (((PrintDataHeight % 256) * 4)); // [height(in pixel)]
            CmdData[7] = (byte) (((PrintDataHeight / 256) * 4)); // [height(in pixel)]
            for (int i = 0; i < PrintData.length; i++) {
                CmdData[8 + i] = PrintData[i];
            }
            return CmdData;
        } catch (Exception ex) {
            ex.printStackTrace();
            return null;
        }
    }

    /**
     * Trimming blank
     *
     * @param piexlData
     * @return byte[]
     */
    private byte[] compressPrintData(byte[] piexlData) {
        // Expects piexlData to hold PrintDataHeight rows of BitmapWidth bytes each. All-zero rows
        // collect in cmdLineList, and rows with any non-zero byte go to otherLineList. When
        // content follows more than 24 blank rows, the pending content is flushed as a trimmed
        // raster block and the blank run becomes feed commands. Runs of 24 or fewer are kept as
        // ordinary raster rows, so row order is preserved.
        try {
            int startindex, endindex;
            byte zeroLine[] = new byte[BitmapWidth];
            List<byte[]> allPrintList = new ArrayList<byte[]>();
            List<byte[]> otherLineList = new ArrayList<byte[]>();
            List<byte[]> cmdLineList = new ArrayList<byte[]>();
            // Judging the content of each line
            for (int j = 0; j < PrintDataHeight; j++) {
                int i = j * BitmapWidth;
                byte rowbyte[] = new byte[BitmapWidth];
                // Stays true only while every byte read so far in the row is zero.
                boolean isBlackLine = true;// 判断是否是空行
                startindex = 0;
                endindex = 0;
                for (int n = 0; n < BitmapWidth; n++) {
                    byte temp = piexlData[i + n];
                    // Judge each row of data, if all are zero, it means the row is a white space line
                    if ((temp & 0XFF) != 0) {
                        if (n == 0) {
                            startindex = 0;
                        } else {
                            if (startindex > endindex) {
                                startindex = endindex;
                            }
                        }
                        // After the row loop, endindex holds the column of the last non-zero byte
                        // in the row.
                        endindex = n;
                        isBlackLine = false;
                    }
                    rowbyte[n] = temp;
                }
                // LBlank and RBlank are shared fields that accumulate across content rows. RBlank
                // grows to the rightmost non-zero byte seen, and trimBitmapBlank uses both to cut
                // the row width, then resets them.
                if (!isBlackLine) {
                    if (LBlank == 0) {
                        LBlank = startindex;
                    } else {
                        if (LBlank < startindex) {
                            startindex = LBlank;
                        }
                        LBlank = startindex;
                    }
                    if (RBlank < endindex) {
                        RBlank = endindex;
                    }
                    int cmdLinelen = cmdLineList.size();
                    if (cmdLinelen > 0) {
                        // A blank run longer than 24 rows is worth a feed command; a shorter run
                        // is printed as blank raster rows.
                        if (cmdLinelen > 24) {
                            if (otherLineList.size() > 0) {
                                allPrintList.add(trimBitmapBlank(otherLineList));
                            }
                            allPrintList.add(createFeedLineCMD(cmdLineList));
                            otherLineList = new ArrayList<byte[]>();
                        } else {
                            otherLineList.addAll(cmdLineList);
                        }
                        cmdLineList = new ArrayList<byte[]>();
                    }
                    // The content row goes after any short blank run that was just merged, so rows
                    // keep their vertical order.
                    otherLineList.add(rowbyte);
                } else {
                    cmdLineList.add(rowbyte);
                }
            }

            // Final flush. A trailing blank run over 24 rows becomes a feed placed after the
            // remaining content. Otherwise everything left, blank rows included, becomes one
            // trimmed raster block.
            int cmdLinelen = cmdLineList.size();
            if (cmdLinelen > 0) {
                if (cmdLinelen > 24) {
                    if (otherLineList.size() > 0) {
                        allPrintList.add(trimBitmapBlank(otherLineList));
                    }
                    allPrintList.add(createFeedLineCMD(cmdLineList));
                } else {
                    otherLineList.addAll(cmdLineList);
                    allPrintList.add(trimBitmapBlank(otherLineList));
                }
            } else {
                allPrintList.add(trimBitmapBlank(otherLineList));
            }

            return sysCopy(allPrintList);
        } catch (Exception ex) {
            ex.printStackTrace();
            return null;
        }
    }

    /**
     * Formatting feed commands based on matrix blank lines
     *
     * @param listdata
     * @return byte[]
     */
    private byte[] createFeedLineCMD(List<byte[]> listdata) {
        // Emits one three-byte feed command 1B 4A n for each chunk of up to 240 blank rows, since
        // n must fit in a byte. For 500 rows: i=0 gives 240, i=240 gives 240, i=480 gives 20.
        try {
            List<byte[]> Cmd_dataList = new ArrayList<byte[]>();
            int ob_line = listdata.size();
            byte cmd_linedata[];
            for (int i = 0; i < ob_line; i += 240) {
                cmd_linedata = new byte[] { 0x1B, 0x4A, (byte) 0x00 };
                if ((ob_line - i) > 240) {
                    cmd_linedata[2] = (byte) 240;
                } else {
                    cmd_linedata[2] = (byte) (ob_line - i);
                }
                Cmd_dataList.add(cmd_linedata);
            }
            return sysCopy(Cmd_dataList);
        } catch (Exception ex) {
            ex.printStackTrace();
            return null;
        }
    }

    /**
     * Forming raster data by bitmap, using the Otsu threshold
     *
     * @param bitmap
     * @param offset
     * @return byte[]
     */
    private byte[] createPrintBitmapData(Bitmap bitmap, int offset) {
        // Rows are padded up to a multiple of 8 pixels, e.g. width 100 gives width_p 104 and
        // BitmapWidth 13, so len = 13 * height bytes.
        try {
            int width = bitmap.getWidth();
            int width_p = width;
            if (width % 8 != 0) {
                width_p = (width / 8 + 1) * 8;
            }
            int height = bitmap.getHeight();
            PrintDataHeight = height;
            BitmapWidth = width_p / 8;
            int len = BitmapWidth * height;
            byte raster[] = new byte[len];
            int pixl_len = width * height;
            int[] pixels = new int[pixl_len];
            bitmap.getPixels(pixels, 0, width, 0, 0, width, height);
            for (int i = 0; i < pixl_len; i++) {
                int clr = pixels[i];
                int red = Color.red(clr);
                int green = Color.green(clr);
                int blue = Color.blue(clr);
                // Luma-weighted gray. The double is narrowed through byte, which wraps values
                // above 127 negative, e.g. 200.4 becomes 200 and then -56.
                pixels[i] = (byte) ((red * 0.29891) + (green * 0.58661) + (blue * 0.11448));

                // Masking with 0xff restores the 0-255 range (-56 back to 200), which getThreshold
                // needs for its histogram index.
                pixels[i] = pixels[i] & 0xff;
            }

            // A single Otsu threshold for the whole image, computed from the gray histogram.
            int threshold = getThreshold(pixels, width, height);
            Log.d("Print", "CreatePrintBitmpaData: threshold->" + threshold);

            for (int i = 0; i < len; i++) {
                raster[i] = 0;
            }

            int offset_len;
            for (int y = 0; y < height; ++y) {
                int[] pixelsy = new int[width];
                // Each row is read again from the bitmap, and its gray values are recomputed and
                // compared with the threshold.
                bitmap.getPixels(pixelsy, 0, width, 0, y, width, 1);
                offset_len = (width_p / 8) * y;
                // bit runs from 1 to 8 within the current output byte, and pixel x sets mask 1 <<
                // (8 - bit). x=0 gives 0x80, x=7 gives 0x01, and x=8 wraps bit to 1 and advances
                // offset_len to the next byte.
                for (int x = 0, bit = 1; x < width; ++x, ++bit) {
                    if (bit > 8) {
                        bit = 1;
                        offset_len++;
                    }

                    int clr = pixelsy[x];
                    // -1 is opaque white (0xFFFFFFFF), so its bit is left clear. Any other pixel
                    // is marked dark when its gray value is at or below the threshold.
                    if (clr != -1) {
                        int v = 1 << (8 - bit);
                        int red = Color.red(clr);
                        int green = Color.green(clr);
                        int blue = Color.blue(clr);
                        if ((int) ((red * 0.29891) + (green * 0.58661) + (blue * 0.11448)) <= threshold) {
                            raster[offset_len] |= v;
                        }
                    }
                }
            }
            return raster;
        } catch (Exception ex) {
            ex.printStackTrace();
            return null;
        }

    }

    /**
     * Floyd-Steinberg path. The row byte count is ceil(width/8) via (width + 7) >> 3, e.g. width
     * 100 gives 13.
     */
    private byte[] getImageDataRasterMono(Bitmap bitmap, int offset) {
        int width = bitmap.getWidth();
        int height = bitmap.getHeight();

        try {
            int bw = (width + 7) >> 3;
            PrintDataHeight = height;
            BitmapWidth = bw;
            int pixelLength = width * height;
            int[] pixelData = new int[pixelLength];
            int[] pixelData_Processd = new int[pixelLength];
            bitmap.getPixels(pixelData, 0, width, 0, 0, width, height);
            // 灰度化处理,然后按照灰度值(0-255)对像素进行处理(greya)
            for (int i = 0, index = 0; i < pixelLength; i++, index++) {
                int clr = pixelData[i];
                int red = Color.red(clr);
                int green = Color.green(clr);
                int blue = Color.blue(clr);
                int greya = (byte) ((red * 0.29891) + (green * 0.58661) + (blue * 0.11448));

                // 转换亮度
                greya = (greya & 0xff) - offset;
                pixelData_Processd[index] = greya;
            }

            // =============================
            // Floyd-Steinberg dithering
            for (int y = 0; y < height; y++) {
                int index = width * y;
                for (int x = 0; x < width; x++) {
                    int oldPixel = pixelData_Processd[index];
                    int newPixel;
                    float quant_error;
                    // Pixels above 128 snap to white (255) and the rest to black (0), and
                    // quant_error keeps the residual. Example: oldPixel 100 becomes 0 with error
                    // 100.
                    if (oldPixel > 128) {
                        quant_error = oldPixel - 255;
                        newPixel = 255;
                    } else {
                        newPixel = 0;
                        quant_error = oldPixel;
                    }
                    pixelData_Processd[index] = newPixel;

                    // The error spreads 7/16 right, 3/16 below-left, 5/16 below and 1/16
                    // below-right, truncated to int. Error 100 adds 43, 18, 31 and 6. The x and y
                    // guards stop it wrapping into the next row or running past the last row.
                    if (x < width - 1) {
                        pixelData_Processd[index + 1] += (int) (quant_error * 0.4375);
                    }
                    if (y < height - 1) {
                        if ((x) > 0) {
                            pixelData_Processd[index - 1 + width] += (int) (quant_error * 0.1875);
                        }
                        pixelData_Processd[index + width] += (int) (quant_error * 0.3125);
                        if (x < width - 1) {
                            pixelData_Processd[index + 1 + width] += (int) (quant_error * 0.0625);
                        }
                    }
                    // Pixels are visited in raster order, so error only reaches pixels not yet
                    // quantized.
                    index++;
                }

            }
            // end of core

            byte[] format_data = new byte[BitmapWidth * PrintDataHeight];
            byte thebyte = 0;
            int threhold = 128;
            int r, c, ch;
            for (r = 0; r < PrintDataHeight; r++) {
                int pindex = r * width;
                int dindex = BitmapWidth * r;
                ch = 0;
                for (c = 0; c < width; c++, ch++) {
                    if ((ch % 8) == 0) {
                        thebyte = 0;
                    }

                    int greya = pixelData_Processd[pindex++];
                    if (greya <= threhold) {
                        thebyte = (byte) ((int) (thebyte) | (int) (0x80 >> (ch % 8)));
                    }

                    // A byte is stored after every 8th pixel and at the row's last pixel, leaving
                    // unused low bits zero. Width 10 stores bytes at c=7 and c=9, and the second
                    // byte uses only 0x80 and 0x40.
                    if (((ch % 8) == 7) || (c == (width - 1))) {
                        byte b = thebyte;
                        format_data[dindex++] = b;
                    }
                }
            }

            return format_data;
        } catch (Exception ex) {
            ex.printStackTrace();
            return null;
        }
    }

    /*
     * Computes the Otsu threshold of the gray pixel values
     * 
     * @param pixels gray values (0-255)
     * 
     * @param width
     * 
     * @param height
     * @return int
     */
    public static int getThreshold(int[] pixels, int width, int height) {
        // Otsu's method. pixels must hold values 0-255 or the histogram index goes out of range.
        // total is taken from width * height, so it must equal pixels.length.
        int[] histData = new int[256];
        int total = width * height;
        int count, newY, var;
        double max, x, y = 0;
        int sum = 0;
        int threshold = 0;
        for (int i = 0; i < pixels.length; i++) {
            sum += pixels[i];
            histData[pixels[i]]++;
        }

        count = newY = 0;

        max = 0.0;
        // For each candidate var, count and newY are the pixel count and gray sum of the class at
        // or below var.
        for (var = 0; var < 256; var++) {
            count += histData[var];
            newY += var * histData[var];
            if (count == 0) {
                continue;
            }

            // Stops once the lower class holds every pixel. For an image of one gray level this
            // happens at that level before any score is taken, so the result stays 0.
            if (total - count == 0) {
                break;
            }

            // x is the lower class's weight and y the difference of the two class means, so
            // x(1-x)y^2 is the between-class variance. Only a strictly larger score replaces the
            // threshold, so the first maximum wins.
            x = (double) count / (double) (total) * 1.0;
            y = newY * 1.0 / count - (sum - newY * 1.0) / (total - count);
            y = x * (1 - x) * y * y;

            if (y > max) {
                max = y;
                threshold = var;
            }
        }
        return threshold;
    }

    /**
     * Ordered-dither path. A width that is not a multiple of 8 is stretched with toBitmap to 8 *
     * bw, e.g. 100 to 104. Every row then fills whole bytes, and reads at x + 7 stay inside the
     * row.
     */
    private byte[] orderedPrintBitmapData(Bitmap bitmap, int offset) {
        int width = bitmap.getWidth();
        int height = bitmap.getHeight();
        int bw = (width + 7) >> 3;
        if ((width % 8) != 0) {
            bitmap = toBitmap(bitmap, 8 * bw, height);
            width = bitmap.getWidth();
            height = bitmap.getHeight();
        }

        // Threshold matrix indexed by y & 7 and x & 7, so the pattern repeats every 8 pixels both
        // ways.
        final byte matrix[][] = new byte[][] { { 24, 10, 12, 26, 35, 47, 49, 37 }, { 8, 0, 2, 14, 45, 59, 61, 51 },
                { 22, 6, 4, 16, 43, 57, 63, 53 }, { 30, 20, 18, 28, 33, 41, 55, 39 },
                { 34, 46, 48, 36, 25, 11, 13, 27 }, { 44, 58, 60, 50, 9, 1, 3, 15 },
                { 42, 56, 62, 52, 23, 7, 5, 17 }, { 32, 40, 54, 38, 31, 21, 19, 29 } };

        PrintDataHeight = height;
        BitmapWidth = bw;

        int pixl_len = width * height;
        int[] data = new int[pixl_len];
        bitmap.getPixels(data, 0, width, 0, 0, width, height);

        for (int i = 0; i < pixl_len; i++) {
            int clr = data[i];
            int red = Color.red(clr);
            int green = Color.green(clr);
            int blue = Color.blue(clr);
            clr = (byte) ((red * 0.29891) + (green * 0.58661) + (blue * 0.11448));
            // data holds darkness (255 - gray) plus offset, so a larger offset darkens. White
            // (gray 255) with offset 0 gives 0.
            data[i] = 255 - (clr & 0xff) + offset;
        }

        int lineBytes = (width + 7) / 8;
        byte print_mode[] = new byte[lineBytes * PrintDataHeight];
        for (int y = 0; y < height; y++) {
            int offset_len = lineBytes * y;
            int row = y * width;
            // Each output byte holds 8 horizontally adjacent pixels
            for (int x = 0; x < width; x += 8) {
                byte v = print_mode[offset_len];
                int dv = data[row + x] >> 2;
                // The darkness is shifted right 2 bits and compared with the matrix entry. A value
                // of 0 never prints, and otherwise the bit is set when dv reaches the entry.
                // Darkness 100 gives dv 25, which prints wherever the entry is 25 or less.
                v |= dv == 0 ? 0 : dv < matrix[y & 7][x & 7] ? 0 : (byte) 0x80;
                dv = data[row + x + 1] >> 2;
                v |= dv == 0 ? 0 : dv < matrix[y & 7][(x + 1) & 7] ? 0 : (byte) 0x40;
                dv = data[row + x + 2] >> 2;
                v |= dv == 0 ? 0 : dv < matrix[y & 7][(x + 2) & 7] ? 0 : (byte) 0x20;
                dv = data[row + x + 3] >> 2;
                v |= dv == 0 ? 0 : dv < matrix[y & 7][(x + 3) & 7] ? 0 : (byte) 0x10;
                dv = data[row + x + 4] >> 2;
                v |= dv == 0 ? 0 : dv < matrix[y & 7][(x + 4) & 7] ? 0 : (byte) 0x08;
                dv = data[row + x + 5] >> 2;
                v |= dv == 0 ? 0 : dv < matrix[y & 7][(x + 5) & 7] ? 0 : (byte) 0x04;
                dv = data[row + x + 6] >> 2;
                v |= dv == 0 ? 0 : dv < matrix[y & 7][(x + 6) & 7] ? 0 : (byte) 0x02;
                dv = data[row + x + 7] >> 2;
                v |= dv == 0 ? 0 : dv < matrix[y & 7][(x + 7) & 7] ? 0 : (byte) 0x01;

                print_mode[offset_len] = v;
                offset_len++;
            }
        }

        return print_mode;
    }

    /**
     * Draws the whole source bitmap stretched into a new nw x nh bitmap with the same config, so
     * the caller gets exactly the requested size.
     */
    public static Bitmap toBitmap(Bitmap bmp, int nw, int nh) {
        Bitmap bmpRtn = Bitmap.createBitmap(nw, nh, bmp.getConfig());
        Canvas canvas = new Canvas(bmpRtn);
        canvas.drawBitmap(bmp, null, new Rect(0, 0, bmpRtn.getWidth(), bmpRtn.getHeight()), null);
        return bmpRtn;
    }

    /**
     * Forming cmd control code by bitmap
     *
     * @param linelist: Row Bitmap Data
     * @return byte[] cmd + linedata
     */

    private byte[] trimBitmapBlank(List<byte[]> linelist) {
        // Packs rows into raster blocks of up to 2300 rows, each led by an 8-byte header, with
        // each row cut to RBlank - LBlank + 1 bytes starting at LBlank. allSize for 5000 rows of
        // width 10 is 50000 + 3 * 8 = 50024.
        try {
            byte[] formatLineData;
            int linesize, linelen;
            // Raster command data for all rows
            byte[] lineData;
            int formatBitmapWidth = RBlank - LBlank + 1;
            int piece = 0;
            int endindex = linelist.size();
            int allSize = (endindex * formatBitmapWidth + (endindex % 2300 > 0 ? (endindex / 2300 + 1)
                    : (endindex / 2300)) * 8);
            lineData = new byte[allSize];
            for (int startindex = 0; startindex < endindex;) {
                int nextindex = startindex + 2300;
                linesize = 2300;
                if (nextindex >= endindex) {
                    linesize = endindex - startindex;
                }
                // Add control header
                linelen = piece * 2308;
                lineData[linelen] = 0x1D;
                lineData[linelen + 1] = 0x76;
                lineData[linelen + 2] = 0x30;
                // Byte 3 carries ScaleMode, and the width and height follow as low/high byte
                // pairs. A block of 300 rows gives height bytes 44, 1.
                lineData[linelen + 3] = ScaleMode;

                lineData[linelen + 4] = (byte) (formatBitmapWidth % 256);
                lineData[linelen + 5] = (byte) (formatBitmapWidth / 256);

                // [height]
                lineData[linelen + 6] = (byte) (linesize % 256);
                lineData[linelen + 7] = (byte) (linesize / 256);

                for (; startindex < endindex; startindex++) {
                    formatLineData = linelist.get(startindex);

                    System.arraycopy(formatLineData, LBlank, lineData,
                            startindex * formatBitmapWidth + linelen + 8, formatBitmapWidth);
                }
                startindex = nextindex;
                piece = piece + 1;
            }
            // Resets the trim bounds so the next content block measures its own left and right
            // edges.
            LBlank = 0;
            RBlank = 0;
            return lineData;
        } catch (Exception ex) {
            ex.printStackTrace();
            return null;
        }
    }

    /**
     * Format the lattice that envisions the printer based on the brightness of the picture itself, and return a whole
     * byte that is all formatted
     *
     * @param bitmap
     * @param value
     * @return
     */
    public byte[] printDataFormat(Bitmap bitmap, int value) {
        // value is passed as the brightness offset to the selected converter. A HalftoneMode other
        // than 0, 1 or 2 returns null, as does any converter failure. BitmapWidth and
        // PrintDataHeight describe the result only after this call.
        try {
            byte dataByte[] = null;
            if (HalftoneMode == 1) { // floyd
                dataByte = getImageDataRasterMono(bitmap, value);
            } else if (HalftoneMode == 0) {
                dataByte = createPrintBitmapData(bitmap, value);
            } else if (HalftoneMode == 2) {
                dataByte = orderedPrintBitmapData(bitmap, value);
            }
            return dataByte;
        } catch (Exception ex) {
            ex.printStackTrace();
            return null;
        }
    }

    /**
     * Concatenates the byte arrays of the list into one array
     *
     * @param dataList
     * @return byte[]
     */
    public byte[] sysCopy(List<byte[]> dataList) {
        // The first pass sums the lengths and the second copies the arrays in list order. An empty
        // list gives an empty array.
        int size = 0;
        for (byte[] data : dataList) {
            size += data.length;
        }
        int i = 0;
        byte[] newBytes = new byte[size];
        for (byte[] data : dataList) {
            System.arraycopy(data, 0, newBytes, i, data.length);
            i += data.length;
        }
        return newBytes;
    }

    /**
     * Picture height scaled to the print width (pixel)
     *
     * @param bitmapheight
     * @param bitmapwidth
     * @param printwidth
     * @return
     */
    public static int getHeight(int bitmapheight, int bitmapwidth, int printwidth) {
        // Keeps the aspect ratio, truncating toward zero: a bitmap 400 wide and 300 high scaled to
        // printwidth 384 gives 384 * 0.75 = 288.
        return (int) (printwidth * ((double) bitmapheight / (double) bitmapwidth));
    }

}
