package android.bld;

import android.bld.print.aidl.PrinterBinderListener;
import android.content.Context;
import android.graphics.Bitmap;

public class PrintManager {

    PrintManager() {
        throw new RuntimeException("Stub!");
    }

    public static PrintManager getDefaultInstance(Context context) {
        throw new RuntimeException("Stub!");
    }

    /**
     *  <br>註冊印表機狀態監聽器
     * @param listener PrinterBinderListener callback
     */
    public void addPrintListener(PrinterBinderListener listener) {
        throw new RuntimeException("Stub!");
    }

    /**
     * <br> 取消註冊印表機狀態監聽器
     * @param listener PrinterBinderListener callback
     */
    public void removePrintListener(PrinterBinderListener listener) {
        throw new RuntimeException("Stub!");
    }

    /**
     * <br>取得印表機版本資訊
     * @return String ver info
     */
    public String getPrinterVer() {
        throw new RuntimeException("Stub!");
    }

    /**
     * <br>開啟印表機裝置
     * @return Open device success or failed
     */
    public boolean open() {
        throw new RuntimeException("Stub!");
    }

    /**
     * <br>關閉印表機裝置
     * @return Close device success or failed
     */
    public boolean close() {
        throw new RuntimeException("Stub!");
    }

    /**
     * <br>檢查印表機狀態
     * @param statusCmd 印表機狀態
     * @return int 檢查的印表機狀態值
     */
    public int getPrinterState(int statusCmd) {
        throw new RuntimeException("Stub!");
    }

    /**
     * <br>設定列印的印字深淺度
     * @param density The printable density
     */
    public void setDensity(int density) {
        throw new RuntimeException("Stub!");
    }

    /**
     * <br>取得列印的印字深淺度
     * @return int The current printable density
     */
    public int getDensity() {
        throw new RuntimeException("Stub!");
    }

    /**
     * <br>重置印表機狀態
     *
     * @return Reset printer state result
     */
    public int reset() {
        throw new RuntimeException("Stub!");
    }

    /**
     * <br>設定字型
     * @param typeface The string font
     */
    public void setFontType(String typeface) {
        throw new RuntimeException("Stub!");
    }

    /**
     * <br>取得字型
     * @return String The current string font
     */
    public String getFontType() {
        throw new RuntimeException("Stub!");
    }

    /**
     * <br>設定文字大小
     * @param textSize The string font size
     */
    public void setFontSize(int textSize) {
        throw new RuntimeException("Stub!");
    }

    /**
     * <br>取得文字大小
     * @return int The current string font size
     */
    public int getFontSize() {
        throw new RuntimeException("Stub!");
    }

    /**
     * <br>設定粗體
     * @param isBold The string font is bold
     */
    public void setFontBold(boolean isBold) {
        throw new RuntimeException("Stub!");
    }

    /**
     * <br>取得文字是否為粗體
     * @return boolean The string font is bold
     */
    public boolean isFontBold() {
        throw new RuntimeException("Stub!");
    }

    /**
     * <br>設定反白
     * @param isReverse The string font is reversed
     */
    public void setReverse(boolean isReverse) {
        throw new RuntimeException("Stub!");
    }

    /**
     * <br>取得文字是否反白
     * @return boolean The string font is reversed
     */
    public boolean isReverse() {
        throw new RuntimeException("Stub!");
    }

    /**
     * <br>設定黑標
     * @param isBlack The black label is enabled
     */
    public void setBlackLabel(boolean isBlack) {
        throw new RuntimeException("Stub!");
    }

    /**
     * <br>取得是否設定黑標
     * @return boolean The black label is enabled
     */
    public boolean isBlackLabel() {
        throw new RuntimeException("Stub!");
    }

    /**
     * <br>設定字型深度
     * @param value The threshold value
     * @return int The set threshold value
     */
    public int setThreshold(int value) {
        throw new RuntimeException("Stub!");
    }

    /**
     * <br>設定底線
     * @param isUnderLine The string is under line
     */
    public void setUnderLine(boolean isUnderLine) {
        throw new RuntimeException("Stub!");
    }

    /**
     * <br>取得是否為底線
     * @return boolean The string is under line
     */
    public boolean isUnderLine() {
        throw new RuntimeException("Stub!");
    }

    /**
     * <br>設定走紙空間
     * @param space Set the blank between stripes
     */
    public void setFeedPaperSpace(int space) {
        throw new RuntimeException("Stub!");
    }

    /**
     * <br> 取得走紙空間
     * @return int Get the current value of the space
     */
    public int getFeedPaperSpace() {
        throw new RuntimeException("Stub!");
    }

    /**
     * <br> 設定走紙長度
     * @param len  Set the unwind paper length
     */
    public void setUnwindPaperLen(int len) {
        throw new RuntimeException("Stub!");
    }

    /**
     * <br> 取得走紙長度
     * @return int Get the current unwind paper length
     */
    public int getUnwindPaperLen() {
        throw new RuntimeException("Stub!");
    }

    /**
     * <br> 設定行間距(像素點)
     * @param spacing Set the LineSpacing
     */
    public void setLineSpacing(float spacing) {
        throw new RuntimeException("Stub!");
    }

    /**
     * <br> 取得行間距(像素點)
     * @return float Get the LineSpacing
     */
    public float getLineSpacing() {
        throw new RuntimeException("Stub!");
    }

    /**
     * <br>
     * @param x Start position of x-axis
     * @param y Start position of y-axis
     * @param isBold The text is bold
     * @param isUnderLine The text is under line
     * @param text Printed text Content
     */
    public void addText(int x, int y, boolean isBold, boolean isUnderLine, String text) {
        throw new RuntimeException("Stub!");
    }
    /**
     * <br>
     * @param x Start position of x-axis
     * @param y Start position of y-axis
     * @param text Printed text Content
     * @param type The type of barcode
     * @param height The height of barcode
     */
    public void addBarcode(int x, int y, String text, int type, int height) {
        throw new RuntimeException("Stub!");
    }

    /**
     * <br>
     *
     * @param x Start position of x-axis
     * @param y Start position of y-axis
     * @param text QRCode Content
     */
    public void addQRCode(int x, int y, String text) {
        throw new RuntimeException("Stub!");
    }

    /**
     * <br>
     * @param x Start position of x-axis
     * @param bmp Printed image
     */
    public void addImage(int x, Bitmap bmp) {
        throw new RuntimeException("Stub!");
    }

    /**
     * <br> 
     *
     * @param x Start position of x-axis
     * @param filePath Printed image file
     */
    public void addImageFile(int x, String filePath) {
        throw new RuntimeException("Stub!");
    }

    /**
     * <br>
     * @param lineNumber Line number of blank space
     */
    public void addLineFeed(int lineNumber) {
        throw new RuntimeException("Stub!");
    }

    public void start() {
        throw new RuntimeException("Stub!");
    }
}
