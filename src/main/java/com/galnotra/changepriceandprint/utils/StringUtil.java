package com.galnotra.changepriceandprint.utils;

/** String checks of the app's forms. */
public class StringUtil {
    /** True for null or "". */
    public static boolean isEmpty(String s) {
        return s == null || s.isEmpty();
    }
}
