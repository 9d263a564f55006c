/*
 * Wraps the vendor printer library behind one lock so print commands from different threads don't
 * interleave. init powers the printer on, chooses a serial device from the device code reported by
 * RskApi, and opens it. destroy closes the port and powers the printer off, and the print methods
 * expect init to have run. Most print methods set alignment first, then send text, bitmaps, QR or
 * Code 128 data through the shared PrinterManager or the ESC singleton. Two static helpers rescale
 * or gray a bitmap before printing.
 */
package com.galnotra.common.utils;

import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Rect;
import android.media.ThumbnailUtils;
import android.os.Build;
import android.util.Log;

import com.jallelin.api.RskApi;
import com.jallelin.printerlibrary.ESC;
import com.jallelin.printerlibrary.PrinterManager;
import com.jallelin.printerlibrary.common.Printer_Params;

public class PrinterUtils {

    /**
     * Shared instance whose monitor is the lock for every printer command, including the static
     * methods. The constructor is public, but any other instance still locks on this one.
     */
    private static final PrinterUtils mThis = new PrinterUtils();

    private static PrinterManager mManager = PrinterManager.getInstance();

    private final static String TAG = "PrinterUtils";

    public static PrinterUtils getInstance() {
        return mThis;
    }

    public static PrinterManager getManager() {
        return mManager;
    }

    /**
     * Set by init and cleared by destroy; while it is true, init returns at once without touching
     * the hardware.
     */
    boolean opened;//记录打开打印机标记，防止重复打开

    String version = "";

    /**
     * Device code read from RskApi during init. It picks the serial device there, and getVersion
     * only logs it.
     */
    int devType = 0;
    public PrinterUtils() {

    }


    public boolean init() {
        if (opened) return opened;
        boolean ret = true;
        synchronized (mThis) {
            if (opened) return opened;
            Log.d(TAG, "init: MODEL=" + Build.MODEL);
            mManager.powerOn();
            try{
                // Waits 600 ms after power-on before reading the device type and opening the port;
                // an interrupt is only printed and the sequence continues.
                Thread.sleep(600);
            }catch (Exception e){
                e.printStackTrace();
            }
            // 获取串口类型并选择对应的串口：11/14~ttyMSM2；8~ttyHSL1；12~ttyS0；15~ttyHS1；其他默认ttyMSM2
            devType = (int) RskApi.GetDevice();
            // Example: device code 12 selects /dev/ttyS0, and an unlisted code such as 9 falls
            // back to /dev/ttyMSM2.
            String ser = "/dev/ttyMSM2";
            if (devType == 11|| devType == 14) {
                ser = "/dev/ttyMSM2";
            } else if (devType == 8) {
                ser = "/dev/ttyHSL1";
            } else if (devType == 12) {
                ser = "/dev/ttyS0";
            } else if (devType == 15) {
                ser = "/dev/ttyHS1";
            }
            // The openPort result is logged, stored in opened and returned by init.
            final boolean portOpened = mManager.openPort(ser, 115200);
            Log.d(TAG, "run: 串口打开结果 =" + portOpened);
            opened = portOpened;
            ret = portOpened;
        }
        return ret;
    }

    public void destroy() {
        synchronized (mThis) {
            mManager.closePort();
            mManager.powerOff();
            opened = false;
        }
    }

    public void printText(String text, int align) {
        synchronized (mThis) {
            // PrintInit is sent first, then alignment: 0 is left, 1 is center and 2 is right. Any
            // other value sends no alignment command, so the printer's current layout applies.
            mManager.PrintInit();
            switch (align) {
                case 0:
                    mManager.PrintSetLayout(Printer_Params.ALIGN.LEFT);
                    break;
                case 1:
                    mManager.PrintSetLayout(Printer_Params.ALIGN.CENTER);
                    break;
                case 2:
                    mManager.PrintSetLayout(Printer_Params.ALIGN.RIGHT);
                    break;
            }

           mManager.PrintChars(text);
        }
    }

    /**
     * A static variant that also sets the font enlargement through the ESC singleton after
     * PrintInit, so the size chosen here applies to this text.
     */
    public static void printText(String text, int align, Printer_Params.TEXT_ENLARGE textEnlarge) {
        synchronized (mThis) {
            mManager.PrintInit();
            switch (align) {
                case 0:
                    mManager.PrintSetLayout(Printer_Params.ALIGN.LEFT);
                    break;
                case 1:
                    mManager.PrintSetLayout(Printer_Params.ALIGN.CENTER);
                    break;
                case 2:
                    mManager.PrintSetLayout(Printer_Params.ALIGN.RIGHT);
                    break;
            }

            // 设置打印字体大小
            ESC.getInstance().setFontEnlarge(textEnlarge);
            mManager.PrintChars(text);
        }
    }

    /**
     * No PrintInit is sent here, so settings from earlier calls stay in effect apart from the
     * chosen alignment. A null bitmap is only logged. p1 and p2 are not read.
     */
    public static void printBitmap(Bitmap bitmap, int align, int p1, int p2) {
        synchronized (mThis) {
            switch (align) {
                case 0:
                    mManager.PrintSetLayout(Printer_Params.ALIGN.LEFT);
                    break;
                case 1:
                    mManager.PrintSetLayout(Printer_Params.ALIGN.CENTER);
                    break;
                case 2:
                    mManager.PrintSetLayout(Printer_Params.ALIGN.RIGHT);
                    break;
            }
            if (bitmap == null) {
                Log.d(TAG, "printBitmap: " +" is null");
            } else {
                int ret = ESC.getInstance().printImage(bitmap);
                Log.d(TAG, "printBitmap: ret = " +ret);
            }
        }
    }

    public void printBlankLine(int x) {
        synchronized (mThis) {
            mManager.PrintLines(x);
        }
    }

    public void printQrCode(String data) {
        synchronized (mThis) {
            // Null data returns before any command reaches the printer.
            if (data == null) return;
            mManager.PrintSetLayout(Printer_Params.ALIGN.CENTER);
            // Longer data gets smaller modules: a 200-character string prints at pixel size 4, and
            // a 100-character one at 6.
            if (data.length() > 150) {
                mManager.PrintQRPixel(4);
            } else {
                mManager.PrintQRPixel(6);
            }
            mManager.PrintQR(data);
        }
    }

    public void printBarCode(String data) {
        synchronized (mThis) {
            mManager.PrintSetLayout(Printer_Params.ALIGN.CENTER);
            // Sets module width 2 before the Code 128 data. There is no null check, so data goes
            // straight to the library.
            mManager.PrintSet1DWidth(2);
            mManager.PrintCode128(data);
        }
    }

    public void hbdw() {
        Log.d(TAG, "hbdw: 未实现");
    }

    public void bgj() {
        Log.d(TAG, "bgj: ");
    }

    public boolean isOpened() {
        return opened;
    }

    public String getVersion() {
        // Returns an empty string without querying the printer when the port is not open.
        if (!opened) return "";
        synchronized (mThis) {
            Log.d(TAG, "run: 串口打开类型 =" + devType);
            // 50-byte buffer for the library to fill. String.trim removes the trailing zero bytes
            // as well as spaces, so only the reported text remains.
            byte[] mReturnData = new byte[50];
            mManager.getVersion(mReturnData);
            String reportedVersion = new String(mReturnData).trim();
            if (reportedVersion != null) {
                version = reportedVersion;
                Log.d(TAG, "run: 版本号：" + reportedVersion);
            }
        }
        return version;
    }

    /**
     * 将图片缩放绘制到指定宽高的白底图片上
     */
    public static Bitmap compressPic(Bitmap bitmap, int desWidth, int desHeight) {
        int width = bitmap.getWidth();
        int height = bitmap.getHeight();
        // The source is stretched to desWidth by desHeight without keeping its aspect ratio. The
        // white fill shows through any transparent parts.
        Bitmap disBitmap = Bitmap.createBitmap(desWidth, desHeight, Bitmap.Config.ARGB_8888);
        Canvas canvasTemp = new Canvas(disBitmap);
        int color = Color.WHITE;
        canvasTemp.drawColor(color);
        Rect srcRect = new Rect(0, 0, width, height);
        Rect dstRect = new Rect(0, 0, desWidth, desHeight);
        canvasTemp.drawBitmap(bitmap, srcRect, dstRect, null);
        return disBitmap;
    }

    //图片黑白化
    public static Bitmap convertToBlackWhite(Bitmap bmp) {
        int width = bmp.getWidth();         // 获取位图的宽
        int height = bmp.getHeight();       // 获取位图的高

        int[] pixels = new int[width * height]; // 通过位图的大小创建像素点数组

        bmp.getPixels(pixels, 0, width, 0, 0, width, height);
        // Uses the same gray weights as BitmapDeleteNoUseSpaceUtil; the result is grayscale, not
        // two-tone.
        for (int y = 0; y < height; y++) {
            for (int x = 0; x < width; x++) {
                int index = y * width + x;
                int red = (pixels[index] & 0x00FF0000) >> 16;
                int green = (pixels[index] & 0x0000FF00) >> 8;
                int blue = (pixels[index] & 0x000000FF);
                int grey = (int) ((float) red * 0.3 + (float) green * 0.59 + (float) blue * 0.11);
                grey = 0xFF000000 | (grey << 16) | (grey << 8) | grey;
                pixels[index] = grey;
            }
        }
        Bitmap newBmp = null;
        newBmp = Bitmap.createBitmap(width, height, Bitmap.Config.RGB_565);
        newBmp.setPixels(pixels, 0, width, 0, 0, width, height);
        // extractThumbnail scales the image and crops it around the center to 460x460, so a
        // non-square image loses part of its longer side.
        Bitmap resizeBmp = ThumbnailUtils.extractThumbnail(newBmp, 460, 460);
        return resizeBmp;
    }
}
