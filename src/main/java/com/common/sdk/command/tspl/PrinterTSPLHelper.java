/*
 * Turns label-printing operations into TSPL command bytes and sends them over the BaseConnection
 * given to the constructor. Most methods ask Command for the bytes and pass them to writeData,
 * which returns false when there is no connection. Text and BITMAP headers are encoded with
 * languageEncode, which setLanguageEncode and codepage change. Images go through PrinterDataCore,
 * may be inverted or LZO-compressed, and are sent as a BITMAP header followed by the pixel bytes.
 * The status and serial-number queries first drain old replies with cleanReadBuff, then send one
 * request and read one reply.
 */
package com.common.sdk.command.tspl;

import LZO_Compress.LZOCompress;

import android.graphics.Bitmap;
import android.graphics.BitmapFactory;

import com.common.sdk.command.cpcl.StringConcatHelper;
import com.common.sdk.connect.BaseConnection;
import com.common.sdk.constant.ImageTypeEnum;
import com.common.sdk.constant.PublicFunction;
import com.common.sdk.util.Log;
import com.common.sdk.util.PrinterDataCore;
import com.common.sdk.util.Tools;

import java.io.Serializable;
import java.util.ArrayList;

/**
 * 打印机操作类
 */

public class PrinterTSPLHelper implements Serializable {

    /**
     * Status codes returned by getPrinterStatus. The non-negative codes come from bits of the
     * printer's reply byte. -1 means the write failed or an exception was thrown, and -2 means no
     * reply bytes arrived.
     */
    public static final int STATUS_OK = 0;            //正常

    public static final int STATUS_COVER_OPENED = 1;  //打印机开盖

    public static final int STATUS_NOPAPER = 2;       //打印机缺纸

    public static final int STATUS_OVER_HEATING = 3; //打印机过热

    public static final int STATUS_DISCONNECT = -1;    //无连接

    public static final int STATUS_TIMEOUT = -2;   //读写超时

    public static final int STATUS_PRINTING = 4;   //打印中

    private static String usb = "USB";

    private static String bluetooth = "Bluetooth";

    private static String wiFi = "WiFi";

    /**
     * codepage compares against this string with contains, so any substring of it, such as
     * "Default" or "Chinese Simplified", counts as a default codepage and no command is sent.
     */
    private static String mDefault = "Default,Chinese Simplified";

    /**
     * Read timeout passed to readData by getPrinterSN; getPrinterStatus uses its own literal 2000
     * instead.
     */
    private static long timeout = 2000L; //读延时时间

    //连接打印机端口
    private BaseConnection mBaseOperator = null;

    //端口连接状态
    private static boolean isPortOpen = false;

    private static String sPortType = "";

    //编码方式
    private String languageEncode = "GBK";

    private String printerTAG = "";

    /**
     * Leaves mBaseOperator null, so on such an instance every read returns null and every write
     * returns false.
     */
    private PrinterTSPLHelper() {
    }

    public PrinterTSPLHelper(BaseConnection baseOperator) {
        mBaseOperator = baseOperator;
    }

    /**
     * Guard shared by readData and writeData. A missing connection is logged and reported as false
     * instead of throwing.
     */
    private boolean isBaseOperator() {
        if (mBaseOperator == null) {
            Log.e("mBaseOperator == null");
            return false;
        }
        return true;
    }

    /**
     * 关闭打印机连接
     *
     * @return
     */
    public boolean portClose() {
        // Returns the result of disConnect, or false when no connection was supplied.
        if (mBaseOperator != null) {
            return mBaseOperator.disConnect();
        }

        return false;
    }

    public String portType() {
        return sPortType;
    }

    public boolean isOpened() {
        return isPortOpen;
    }


    /**
     * 读取打印机返回数据
     *
     * @param timeout 超时时间
     * @return
     */
    public byte[] readData(long timeout) {
        // Any exception from the connection is swallowed, and the method returns null, the same as
        // when there is no connection. Callers must check for null before using the length.
        try {
            if (isBaseOperator()) {
                return mBaseOperator.readData(timeout);
            }
        } catch (Exception e) {

        }
        return null;
    }

    /**
     * 写数据到打印机
     *
     * @param data 字节数据
     * @return
     */
    public boolean writeData(byte[] data) {
        // Every command method in this class ends here, so its boolean result is the one the
        // caller sees.
        if (!isBaseOperator()) {
            return false;
        }
        return mBaseOperator.writeData(data);
    }

    /**
     * Like most single-command methods below, it passes its arguments to Command unchanged and
     * returns writeData's result, with no checks of its own.
     */
    public boolean sound(String level, String interval) {
        byte[] data = com.common.sdk.command.tspl.Command.getSoundCMD(level, interval);
        return writeData(data);
    }

    public boolean printAreaSize(String width, String height) {
        byte[] data = com.common.sdk.command.tspl.Command.getSizeCMD(width, height);
        return writeData(data);
    }

    public boolean print(String sets, String copies) {
        byte[] data = com.common.sdk.command.tspl.Command.getPrintCMD(sets, copies);
        return writeData(data);
    }

    /**
     * Convenience defaults: origin 0,0, type "128", height 48, human-readable 1, rotation 0,
     * narrow and wide ratio 2.
     */
    public boolean printBarcode(String content) {
        return printBarcode("0", "0", "128", "48", "1", "0", "2", "2", content);
    }

    /**
     * Convenience defaults: origin 0,0, error correction "H", cell width 4, mode "A", rotation 0.
     */
    public boolean printQRCode(String content) {
        return printQRCode("0", "0", "H", "4", "A", "0", content);
    }

    /**
     * Uses font "0", rotation 0, both multipliers "1" and justify 1 through the Command-built
     * overload, which also escapes quotes in the content.
     */
    public boolean printText(String content) {
        return printText("0", "0", "0", "0", "1", "1", 1, content);
    }

    public boolean putPcx(String x, String y, String path) {
        byte[] data = com.common.sdk.command.tspl.Command.getPutpcxCMD(x, y, path);
        return writeData(data);
    }

    /**
     * Sends the string as raw bytes in languageEncode with no command wrapping. An unknown charset
     * name makes getBytes throw, and the exception reaches the caller.
     */
    public boolean printData(String data) throws Exception {
        byte[] printData = data.getBytes(languageEncode);
        return writeData(printData);
    }

    public boolean feed(String length) {
        byte[] data = com.common.sdk.command.tspl.Command.getFeedCMD(length);
        return writeData(data);
    }

    public boolean backFeed(int length) {
        byte[] data = com.common.sdk.command.tspl.Command.getBackFeedMD(length);
        return writeData(data);
    }

    public boolean cut() {
        byte[] data = com.common.sdk.command.tspl.Command.getCutCMD();
        return writeData(data);
    }

    public boolean cls() {
        byte[] data = com.common.sdk.command.tspl.Command.getClsCMD();
        return writeData(data);
    }

    /**
     * 0,1,2,3
     * <p>
     * 0 = [Text], [Bar code], [2D barcode] and [Reverse] relative to the [Origin]
     * point is rotated to 0°.
     * 1 = [Text], [Bar code], [2D barcode] and [Reverse] relative to the [Origin]
     * point is rotated to 90°.
     * 2 = [Text], [Bar code], [2D barcode] and [Reverse] relative to the [Origin]
     * point is rotated to 180°.
     * 3 = [Text], [Bar code], [2D barcode] and [Reverse] relative to the [Origin]
     * point is rotated to 270°.
     *
     * @param direction
     * @return
     */
    public boolean direction(String direction) {
        byte[] data = com.common.sdk.command.tspl.Command.getDirectionCMD(direction);
        return writeData(data);
    }

    public boolean reference(String x, String y) {
        byte[] data = com.common.sdk.command.tspl.Command.getReferenceCMD(x, y);
        return writeData(data);
    }

    public boolean home() {
        byte[] data = com.common.sdk.command.tspl.Command.getHomeCMD();
        return writeData(data);
    }

    public boolean gap(String height, String offset) {
        byte[] data = com.common.sdk.command.tspl.Command.getGapCMD(height, offset);
        return writeData(data);
    }

    public boolean formFeed() {
        byte[] data = com.common.sdk.command.tspl.Command.getFormfeedCMD();
        return writeData(data);
    }

    public boolean offset(String distance) {
        byte[] data = com.common.sdk.command.tspl.Command.getOffsetCMD(distance);
        return writeData(data);
    }

    public boolean selfTest() {
        byte[] data = com.common.sdk.command.tspl.Command.getSelfTestCMD();
        return writeData(data);
    }

    public boolean box(String xStart, String yStart, String xEnd, String yEnd, String thickness) {
        byte[] data = com.common.sdk.command.tspl.Command.getBoxCMD(xStart, yStart, xEnd, yEnd, thickness);
        return writeData(data);
    }

    public boolean printCircle(int xStart, int yStart, int diameter, int thickness) {
        byte[] data = com.common.sdk.command.tspl.Command.getCircleCMD(xStart, yStart, diameter, thickness);
        return writeData(data);
    }

    public boolean printEllipse(int xStart, int yStart, int xDiameter, int yDiameter, int thickness) {
        byte[] data = com.common.sdk.command.tspl.Command.getEllipseCMD(xStart, yStart, xDiameter, yDiameter, thickness);
        return writeData(data);
    }

    /**
     * The comma that follows rotation comes from one of two places. With no parameters it is
     * appended to rotation and the parameter part is empty. Otherwise the parameter part starts
     * with the comma, and each entry is followed by one. Example: rotation 0 and ["P1","E3"] give
     * "0" and ",P1,E3,", while an empty list gives "0," and "".
     */
    public boolean printPDF417(int x, int y, int width, int height, int rotation, ArrayList<String> parameterList, String content) {
        if (parameterList == null || parameterList.size() == 0) {
            byte[] data = com.common.sdk.command.tspl.Command.getPDF417CMD(x, y, width, height, rotation + ",", "", content);
            return writeData(data);
        }
        String parameters = ",";
        for (int i = 0; i < parameterList.size(); i++) {
            parameters += parameterList.get(i) + ",";
        }
        byte[] data = com.common.sdk.command.tspl.Command.getPDF417CMD(x, y, width, height, rotation + "", parameters, content);
        return writeData(data);
    }

    /**
     * Content is encoded by getContentBytes. If encoding fails, null is handed to Command.
     */
    public boolean printBlock(int xStart, int yStart, int width, int height, int font, int rotation, int xMul, int yMul, int space, int justify, String content) {
        byte[] data = com.common.sdk.command.tspl.Command.getPrintBlock(xStart, yStart, width, height, font, rotation, xMul, yMul, space, justify, getContentBytes(content));
        return writeData(data);
    }

    /**
     * Encodes with the current languageEncode. On failure it logs the error and returns null
     * rather than throwing.
     */
    private byte[] getContentBytes(String content) {
        try {
            return content.getBytes(getLanguageEncode());
        } catch (Exception e) {
            Log.e("getContentBytes error ->" + e.getMessage());
        }
        return null;
    }

    public boolean printText(String xStart, String yStart, String font, String rotate, String verticalMul, String horizontalMul, int justify, String content) {
        // Each double quote in the content is replaced by the sequence \["] before encoding, so
        // the quotes that delimit the text stay balanced. Example: say "hi" becomes say
        // \["]hi\["].
        byte[] data = com.common.sdk.command.tspl.Command.getTextCMD(xStart, yStart, font, rotate, verticalMul, horizontalMul, justify, getContentBytes(content.replace("\"", "\\[\"]")));
        return writeData(data);
    }

    public boolean printWaterMark(int size) {
        byte[] data = com.common.sdk.command.tspl.Command.getWaterMarkCMD(size);
        return writeData(data);
    }

    public boolean erase(String xStart, String yStart, String width, String height) {
        byte[] data = com.common.sdk.command.tspl.Command.getEraseCMD(xStart, yStart, width, height);
        return writeData(data);
    }

    public boolean reverse(String xStart, String yStart, String width, String height) {
        byte[] data = com.common.sdk.command.tspl.Command.getReverseCMD(xStart, yStart, width, height);
        return writeData(data);
    }

    /**
     * Builds the TEXT line here instead of through Command, with the font and content quoted and
     * CRLF at the end. verticalMul is written before horizontalMul. Example:
     * ("10","20","3","0","1","1","A") produces TEXT 10,20,"3",0,1,1,"A" followed by CRLF. No
     * justify field is written.
     */
    public boolean printText(String xStart, String yStart, String font, String rotate, String verticalMul, String horizontalMul, String content) throws Exception {
        StringBuffer sb = new StringBuffer();

        sb.append("TEXT ");

        sb.append(xStart).append(",");

        sb.append(yStart).append(",");

        sb.append("\"").append(font).append("\",");

        sb.append(rotate).append(",");

        sb.append(verticalMul).append(",");

        sb.append(horizontalMul).append(",");

        sb.append("\"").append(content.replace("\"", "\\[\"]")).append("\"");

        sb.append("\r\n");

        byte[] data = sb.toString().getBytes(languageEncode);

        return writeData(data);
    }

    /**
     * Maps a size step of 1 to 7 onto a multiplier used for both axes. Fonts "0" and "9" get 16 +
     * 8×(step−1), which runs from 16 to 64. Other fonts get the step itself. Example: step 3 gives
     * "32" for font "0" and "3" for font "2". Steps outside 1 to 7 keep "1", and a null font
     * throws.
     */
    public boolean printText(String xStart, String yStart, String font, String rotate, int multiple, String content) throws Exception {
        String mult = "1";
        switch (multiple) {
            case 1:
                if (font.equals("0") || font.equals("9")) {
                    mult = "16";
                } else {
                    mult = "1";
                }
                break;
            case 2:
                if (font.equals("0") || font.equals("9")) {
                    mult = "24";
                } else {
                    mult = "2";
                }
                break;
            case 3:
                if (font.equals("0") || font.equals("9")) {
                    mult = "32";
                } else {
                    mult = "3";
                }
                break;
            case 4:
                if (font.equals("0") || font.equals("9")) {
                    mult = "40";
                } else {
                    mult = "4";
                }
                break;
            case 5:
                if (font.equals("0") || font.equals("9")) {
                    mult = "48";
                } else {
                    mult = "5";
                }
                break;
            case 6:
                if (font.equals("0") || font.equals("9")) {
                    mult = "56";
                } else {
                    mult = "6";
                }
                break;
            case 7:
                if (font.equals("0") || font.equals("9")) {
                    mult = "64";
                } else {
                    mult = "7";
                }
                break;
        }

       return printText(xStart, yStart, font, rotate, mult, mult, content);
    }

    /**
     * Uses the same step-to-multiplier mapping as the overload above, but routes through the
     * Command-built TEXT overload, so justify is included and the quotes are escaped.
     */
    public boolean printText(String xStart, String yStart, String font, String rotate, int multiple, int justify, String content) throws Exception {
        String mult = "1";
        switch (multiple) {
            case 1:
                if (font.equals("0") || font.equals("9")) {
                    mult = "16";
                } else {
                    mult = "1";
                }
                break;
            case 2:
                if (font.equals("0") || font.equals("9")) {
                    mult = "24";
                } else {
                    mult = "2";
                }
                break;
            case 3:
                if (font.equals("0") || font.equals("9")) {
                    mult = "32";
                } else {
                    mult = "3";
                }
                break;
            case 4:
                if (font.equals("0") || font.equals("9")) {
                    mult = "40";
                } else {
                    mult = "4";
                }
                break;
            case 5:
                if (font.equals("0") || font.equals("9")) {
                    mult = "48";
                } else {
                    mult = "5";
                }
                break;
            case 6:
                if (font.equals("0") || font.equals("9")) {
                    mult = "56";
                } else {
                    mult = "6";
                }
                break;
            case 7:
                if (font.equals("0") || font.equals("9")) {
                    mult = "64";
                } else {
                    mult = "7";
                }
                break;
        }

        return printText(xStart, yStart, font, rotate, mult, mult, justify, content);
    }

    /**
     * 打印条码
     *
     * @param x           起始横坐标
     * @param y           起始纵坐标
     * @param codeType    条形码类型
     * @param height      条形码高度
     * @param readable    人类可读信息
     * @param rotation    条形码旋转角度
     * @param narrowRatio 窄条宽度
     * @param wideRatio   宽条宽度
     * @param content     内容
     * @return
     */
    public boolean printBarcode(String x, String y, String codeType, String height, String readable, String rotation, String narrowRatio, String wideRatio, String content) {
        byte[] data = com.common.sdk.command.tspl.Command.getBarcodeCMD(x, y, codeType, height, readable, rotation, narrowRatio, wideRatio, content);
        return writeData(data);
    }

    /**
     * 打印二维码
     *
     * @param x         起始横坐标
     * @param y         起始纵坐标
     * @param ecc       纠错等级
     * @param cellWidth 模块宽度
     * @param mode      模式
     * @param rotation  旋转角度
     * @param content   内容
     * @return
     */
    public boolean printQRCode(String x, String y, String ecc, String cellWidth, String mode, String rotation, String content) {
        byte[] data = com.common.sdk.command.tspl.Command.getQRCodeCMD(x, y, ecc, cellWidth, mode, rotation, content);
        return writeData(data);
    }

    /**
     * 打印图片
     *
     * @param x        起始横坐标
     * @param y        起始纵坐标
     * @param path     图片路径
     * @param isEnable 是否反色
     * @return
     */
    public boolean printImage(String x, String y, String path, boolean isEnable) throws Exception {
        // Width is sent in bytes, rounded up to whole bytes of 8 pixels. Example: 203 px gives
        // 203/8 = 25 remainder 3, so 26 bytes. If the file cannot be decoded, the bitmap is null
        // and getWidth throws.
        Bitmap bitmap = BitmapFactory.decodeFile(path);
        int widthBytes = bitmap.getWidth() % 8 == 0 ? bitmap.getWidth() / 8 : bitmap.getWidth() / 8 + 1;
        int height = bitmap.getHeight();
        // The helper decodes the path again on its own and converts it with halftone mode 0 and
        // scale mode 0. The header then uses mode "1" through the uncompressed printBitmap.
        byte[] data = printImage(path, (byte) 0, (byte) 0);
        return printBitmap(x, y, StringConcatHelper.concat("", widthBytes), StringConcatHelper.concat("", height), "1", data, isEnable);
    }

    /**
     * Same as the path overload, but it converts the given Bitmap directly instead of decoding a
     * file.
     */
    public boolean printImage(String x, String y, Bitmap bitmap, boolean isEnable) throws Exception {
        int widthBytes = bitmap.getWidth() % 8 == 0 ? bitmap.getWidth() / 8 : bitmap.getWidth() / 8 + 1;
        int height = bitmap.getHeight();
        byte[] data = printBitmap(bitmap, (byte) 0, (byte) 0);
        return printBitmap(x, y, StringConcatHelper.concat("", widthBytes), StringConcatHelper.concat("", height), "1", data, isEnable);
    }

    private byte[] printImage(String path, byte halftoneMode, byte toning) throws Exception {
        Bitmap bitmap = BitmapFactory.decodeFile(path);
        return printBitmap(bitmap, halftoneMode, toning);
    }

    private byte[] printBitmap(Bitmap bitmap, byte halftoneMode, byte toning) throws Exception {
        return createBitmapPrintData(bitmap, halftoneMode, toning);
    }

    /**
     * A new PrinterDataCore is configured for each image, so settings never carry over between
     * calls. The third argument, named toning by the callers, becomes ScaleMode.
     */
    private byte[] createBitmapPrintData(Bitmap bitmap, byte halftoneMode, byte scaleMode) {
        PrinterDataCore core = new PrinterDataCore();
        core.HalftoneMode = halftoneMode;
        core.ScaleMode = scaleMode;
        return core.printDataFormat(bitmap, 0);
    }

    /**
     * Chooses the halftone mode from the image type: THRESHOLD gives 0, RASTERMONO gives 1, and
     * any other value, null included, gives 2. The starting value 1 is always replaced. Scale mode
     * stays 0.
     */
    public boolean printImage(String x, String y, Bitmap bitmap, boolean isEnable, boolean isCompress, ImageTypeEnum imgType) throws Exception {
        int widthBytes = bitmap.getWidth() % 8 == 0 ? bitmap.getWidth() / 8 : bitmap.getWidth() / 8 + 1;
        int height = bitmap.getHeight();
        byte halftoneMode = 1;
        if (imgType == ImageTypeEnum.THRESHOLD){
            halftoneMode = (byte) 0;//黑白
        } else if (imgType == ImageTypeEnum.RASTERMONO) {
            halftoneMode = (byte) 1;//抖动
        }else {
            halftoneMode = (byte) 2;//其他抖动
        }
        byte[] data = printBitmap(bitmap, halftoneMode, (byte) 0);
        return printBitmap(x, y, StringConcatHelper.concat("", widthBytes), StringConcatHelper.concat("", height), data, isEnable, isCompress);
    }

    /**
     * Same conversion as the Bitmap overload, with halftone mode 0, but it sends through the path
     * that can compress and that writes mode 16 or 0.
     */
    public boolean printImage(String x, String y, Bitmap bitmap, boolean isEnable, boolean isCompress) throws Exception {
        int widthBytes = bitmap.getWidth() % 8 == 0 ? bitmap.getWidth() / 8 : bitmap.getWidth() / 8 + 1;
        int height = bitmap.getHeight();
        byte[] data = printBitmap(bitmap, (byte) 0, (byte) 0);
        return printBitmap(x, y, StringConcatHelper.concat("", widthBytes), StringConcatHelper.concat("", height), data, isEnable, isCompress);
    }

    /**
     * Write order: the BITMAP header ending in mode 16 when compressing or 0 otherwise, then, when
     * compressing, a 4-byte length, then the pixel bytes. Only the final write's result is
     * returned.
     */
    private boolean printBitmap(String x, String y, String widthBytes, String height, byte[] data, boolean isEnable, boolean isCompress) throws Exception {
        if (isCompress) {
            writeData(("BITMAP " + x + "," + y + "," + widthBytes + "," + height + ",16,").getBytes(languageEncode));
        } else {
            writeData(("BITMAP " + x + "," + y + "," + widthBytes + "," + height + ",0,").getBytes(languageEncode));
        }

        if (isEnable) {
            //反色打印
            for (int i = 0; i < data.length; i++) {
                // Flips every bit of the caller's array in place. Example: 0x0F becomes 0xF0, so
                // black and white swap.
                data[i] = (byte) ~data[i];
            }
        }

        if (isCompress) {
            // bTmpBuf, twice the input size, receives the compressed output, and bCompressBuf is a
            // fixed 64000-byte work area. lzoCompressData stores the compressed length in tmp[0],
            // and only that many bytes are copied out and sent.
            byte[] bTmpBuf = new byte[data.length * 2];
            byte[] bCompressBuf = new byte[64000];

            int tmp[] = new int[1];
            LZOCompress tmp2 = new LZOCompress();
            tmp2.lzoCompressData(data, data.length, bTmpBuf, tmp, bCompressBuf);
            byte[] bCompressedData = new byte[tmp[0]];
            System.arraycopy(bTmpBuf, 0, bCompressedData, 0, tmp[0]);
            int mCompressedSize = tmp[0];

            // The compressed size goes out before the data, as the 4-byte form from
            // Tools.intTo4BytesL.
            writeData(Tools.intTo4BytesL(mCompressedSize));

            return writeData(bCompressedData);

        } else {
            return writeData(data);
        }
    }


    /**
     * Uncompressed path: the header mode comes from the caller ("1" from the printImage overloads
     * that use this method), and inversion is done in place as in the other overload.
     */
    private boolean printBitmap(String x, String y, String config, String height, String mode, byte[] data, boolean isEnable) throws Exception {
        writeData(("BITMAP " + x + "," + y + "," + config + "," + height + "," + mode + ",").getBytes(languageEncode));
        if (isEnable) {
            //反色打印
            for (int i = 0; i < data.length; i++) {
                data[i] = (byte) ~data[i];
            }
        }
        return writeData(data);
    }


    public String getLanguageEncode() {
        return languageEncode;
    }

    /**
     * Only changes the charset used locally for text and headers. Nothing is sent to the printer.
     * Compare codepage, which also sends a command.
     */
    public void setLanguageEncode(String mLanguageEncode) {
        languageEncode = mLanguageEncode;
    }

    public boolean setBLine(int top, int bottom) {
        byte[] data = com.common.sdk.command.tspl.Command.getBLineCMD(top, bottom);
        return writeData(data);
    }

    public boolean bLine(String top, String bottom) {
        // The strings are parsed with Integer.valueOf, so non-numeric input throws
        // NumberFormatException before anything is written.
        byte[] data = com.common.sdk.command.tspl.Command.getBLineCMD(Integer.valueOf(top), Integer.valueOf(bottom));
        return writeData(data);
    }

    /**
     * Accepts positions 1 to 4 only, mapped to 7, 8, 13 and 14. Any other value returns false
     * before anything is written.
     */
    public boolean setBlackPosition(int startPostition) {
        int postition = startPostition;

        // 位置编号转换为打印机参数值
        switch (postition) {
            case 1:
                postition = 7;
                break;
            case 2:
                postition = 8;
                break;
            case 3:
                postition = 13;
                break;
            case 4:
                postition = 14;
                break;
            default:
                return false;
        }

        // Three writes in a fixed order: unlock the parameters, set key 230 (sent as 2 bytes) to
        // the one-byte mapped value, then save the parameter zone. The first failed write stops
        // the sequence and returns false.
        byte[] data1 = com.common.sdk.command.tspl.Command.commandDoString("unlock_para");
        if (!writeData(data1)) return false;

        byte[] data2 = com.common.sdk.command.tspl.Command.setKey(Tools.intTo2BytesL(230), 1, new byte[]{(byte) postition});
        if (!writeData(data2)) return false;

        byte[] data3 = com.common.sdk.command.tspl.Command.commandDoString("save_param_zone");
        if (!writeData(data3)) return false;

        return true;

    }

    /**
     * Repeats reads with a 50 timeout until one returns an empty array. This discards stale
     * replies so the next read matches the next request. A null read makes r.length throw, which
     * the querying callers catch.
     */
    public void cleanReadBuff() throws Exception {
        byte[] r = null;
        do {
            r = readData(50);
        } while (r.length > 0);
    }

    public int getPrinterStatus() {

        try {
            cleanReadBuff();

            // The query bytes are ESC, '!', '?', CR, LF.
            byte[] data = new byte[]{0x1b, '!', '?', 0x0D, 0x0A};

            if (!writeData(data)) return STATUS_DISCONNECT;

            byte[] r = readData(2000);

            if (r == null || r.length == 0) return STATUS_TIMEOUT;

            // A 6-byte reply carries the status at index 4. Any other reply length uses the first
            // byte.
            byte n = r[0];

            if (r.length == 6) {
                n = r[4];
            }

            // Bits are tested in a fixed order and the first set bit decides: 0x01 cover, 0x04
            // paper, 0x80 heat, 0x20 printing. Example: n = 0x05 has both the cover and paper
            // bits, and is reported as STATUS_COVER_OPENED.
            if ((n & 0x01) == 0x01) {
                return STATUS_COVER_OPENED;
            }

            if ((n & 0x04) == 0x04) {
                return STATUS_NOPAPER;
            }

            if ((n & 0x80) == 0x80) {
                return STATUS_OVER_HEATING;
            }

            if ((n & 0x20) == 0x20) {
                return STATUS_PRINTING;
            }

            return STATUS_OK;

        } catch (Exception e) {
            return STATUS_DISCONNECT;
        }
    }

    public String getPrinterSN() {
        try {
            cleanReadBuff();

            // Requests key 1 (sent as 2 bytes) with arguments 1 and 0x20, and takes a single reply
            // read with the shared timeout.
            byte[] cmd1 = com.common.sdk.command.tspl.Command.getKey(Tools.intTo2BytesL(1), 1, 0x20);
            boolean isSuccess = writeData(cmd1);
            if (!isSuccess) return "";

            byte[] r = readData(timeout);

            if (r == null || r.length == 0) {
                return "";
            }

            // Decodes with the platform default charset, not languageEncode. The regex then
            // removes every Unicode "other" character (control, format and similar) from the
            // reply.
            String result = new String(r);

            return result.replaceAll("\\p{C}", "");

        } catch (Exception e) {
            Log.e("getPrinterSN error ->" + e.getMessage());
        }

        // Returns an empty string on a failed write, an empty or null reply, or any exception.
        return "";
    }

    public boolean density(String density) {
        byte[] data = com.common.sdk.command.tspl.Command.geDensityCMD(density);
        return writeData(data);
    }

    /**
     * languageEncode is updated before the default check. So a default codepage still changes
     * local encoding, even though no command is sent and false is returned.
     */
    public boolean codepage(String codepage) {
        languageEncode = PublicFunction.getLanguageEncode(codepage);
        if (mDefault.contains(codepage)) return false;
        byte[] data = com.common.sdk.command.tspl.Command.getCodepageCMD(codepage);
        return writeData(data);
    }

    public boolean bar(String xStart, String yStart, String width, String height) {
        byte[] data = com.common.sdk.command.tspl.Command.getBarCMD(xStart, yStart, width, height);
        return writeData(data);
    }

    public boolean bold(int times) {
        byte[] data = com.common.sdk.command.tspl.Command.getBoldCMD(times);
        return writeData(data);
    }

    public boolean speed(String inches_sec) {
        byte[] data = com.common.sdk.command.tspl.Command.getSpeedCMD(inches_sec);
        return writeData(data);
    }

    public boolean dMatrix(String xStart, String yStart,
                           String row, String col, String xMul, String yMul, String rotate, String content) {
        byte[] data = com.common.sdk.command.tspl.Command.getDmatrixCMD(xStart, yStart, row, col, xMul, yMul, rotate, content);
        return writeData(data);
    }

    public boolean maxiCode(String row, String col, String mode, String rotate, String unitWidth, String content, String narrow, String
            width) {
        byte[] data = com.common.sdk.command.tspl.Command.getMaxicodeCMD(row, col, mode, rotate, unitWidth, content, narrow, width);
        return writeData(data);
    }

    public boolean limitFeed(String page_length) {
        byte[] data = com.common.sdk.command.tspl.Command.getLimitfeedCMD(page_length);
        return writeData(data);
    }

}
