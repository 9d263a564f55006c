// Stand-in for the built-in printer SDK of the S60 handheld, newer generation
// (com.example.lc_print_sdk, a vendor jar no registry serves): only the members this app calls.
// Nothing is printed: each call is appended to CALLS as "name(arg, ...)" (bitmaps as "WxH", and
// kept in BITMAPS) for tests to read and clear; getInstance/getSupportPrint are not recorded.
package com.example.lc_print_sdk;

import android.content.Context;
import android.graphics.Bitmap;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

public class PrintUtil {
    public static final List<String> CALLS = Collections.synchronizedList(new ArrayList<>());
    public static final List<Bitmap> BITMAPS = Collections.synchronizedList(new ArrayList<>());
    /** What getSupportPrint() answers: 1 = this SDK, 0 = the older com.example.print_sdk one. */
    public static volatile int supportPrint = 1;
    private static PrintUtil instance;

    private PrintUtil() {
    }

    private static void call(String name, Object... args) {
        StringBuilder s = new StringBuilder(name).append('(');
        for (int i = 0; i < args.length; i++) {
            s.append(i == 0 ? "" : ", ").append(args[i]);
        }
        CALLS.add(s.append(')').toString());
    }

    public static synchronized PrintUtil getInstance(Context context) {
        if (instance == null) {
            instance = new PrintUtil();
        }
        return instance;
    }

    public static int getSupportPrint() {
        return supportPrint;
    }

    public static void setUnwindPaperLen(int len) {
        call("setUnwindPaperLen", len);
    }

    public static void setFeedPaperSpace(int space) {
        call("setFeedPaperSpace", space);
    }

    public static void printEnableMark(boolean enable) {
        call("printEnableMark", enable);
    }

    public static void printConcentration(int level) {
        call("printConcentration", level);
    }

    public static void printTextBold(boolean bold) {
        call("printTextBold", bold);
    }

    public static void printText(String text) {
        call("printText", text);
    }

    public static void printText(int align, int size, boolean bold, boolean underline, String text) {
        call("printText", align, size, bold, underline, text);
    }

    public static void printLine(int lines) {
        call("printLine", lines);
    }

    public static void printBarcode(int height, String data, int type) {
        call("printBarcode", height, data, type);
    }

    public static void printBitmap(int mode, Bitmap bitmap) {
        BITMAPS.add(bitmap);
        call("printBitmap", mode, bitmap == null ? null : bitmap.getWidth() + "x" + bitmap.getHeight());
    }

    public static void start() {
        call("start");
    }

    public void printGoToNextMark() {
        call("printGoToNextMark");
    }
}
