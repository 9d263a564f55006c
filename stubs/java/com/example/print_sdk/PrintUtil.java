// Stand-in for the built-in printer SDK of the S60 handheld, older generation
// (com.example.print_sdk, a vendor jar no registry serves): only the members this app calls.
// Nothing is printed: each call is appended to CALLS as "name(arg, ...)" (enums by name, bitmaps
// as "WxH", and kept in BITMAPS) for tests to read and clear; getInstance is not recorded.
package com.example.print_sdk;

import android.graphics.Bitmap;

import com.example.print_sdk.enums.ALIGN_MODE;
import com.example.print_sdk.enums.BARCODE_1D_TYPE;
import com.example.print_sdk.enums.MODE_ENLARGE;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

public class PrintUtil {
    public static final List<String> CALLS = Collections.synchronizedList(new ArrayList<>());
    public static final List<Bitmap> BITMAPS = Collections.synchronizedList(new ArrayList<>());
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

    public static synchronized PrintUtil getInstance() {
        if (instance == null) {
            instance = new PrintUtil();
        }
        return instance;
    }

    public void printEnableCertificate(boolean enable) {
        call("printEnableCertificate", enable);
    }

    public void printEnableMark(boolean enable) {
        call("printEnableMark", enable);
    }

    public void printAutoEnableMark(boolean enable) {
        call("printAutoEnableMark", enable);
    }

    public void printLanguage(int language) {
        call("printLanguage", language);
    }

    public void printEncode(int encode) {
        call("printEncode", encode);
    }

    public void setPrintDefLineSpacing() {
        call("setPrintDefLineSpacing");
    }

    public void printConcentration(int level) {
        call("printConcentration", level);
    }

    public void printState() {
        call("printState");
    }

    public void printAlignment(ALIGN_MODE align) {
        call("printAlignment", align);
    }

    public void printFontSize(MODE_ENLARGE size) {
        call("printFontSize", size);
    }

    public void printTextBold(boolean bold) {
        call("printTextBold", bold);
    }

    public void printText(String text) {
        call("printText", text);
    }

    public void printLine() {
        call("printLine");
    }

    public void printLine(int lines) {
        call("printLine", lines);
    }

    public void printBarcode(String data, BARCODE_1D_TYPE type, int height, int width) {
        call("printBarcode", data, type, height, width);
    }

    public void printBitmap(Bitmap bitmap) {
        BITMAPS.add(bitmap);
        call("printBitmap", bitmap == null ? null : bitmap.getWidth() + "x" + bitmap.getHeight());
    }

    public void printGoToNextMark() {
        call("printGoToNextMark");
    }

    public void printEndNumber() {
        call("printEndNumber");
    }
}
