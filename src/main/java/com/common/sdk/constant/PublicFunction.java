package com.common.sdk.constant;

/**
 * Maps a TSPL code page name to the Java charset that encodes text for it.
 */
public class PublicFunction {

    public static String getLanguageEncode(String codepage) {
        if (codepage.matches("\\d+")) return "Cp" + codepage;
        switch (codepage) {
            case "UTF-8": return "UTF-8";
            case "Chinese Traditional": return "Big5";
            case "Japanese": return "Shift_JIS";
            case "Korean": return "EUC-KR";
            default: return "GBK";
        }
    }
}
