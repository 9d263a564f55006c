package com.galnotra.changepriceandprint.utils;

import android.util.Log;

/** The app's debug log. */
public class LogUtil {
    private static final String TAG = "ChangePriceAndPrint";

    public static void i(String message) {
        Log.i(TAG, message);
    }
}
