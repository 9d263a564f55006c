package com.galnotra.changepriceandprint.utils;

import android.util.Log;

/** Debug log of the app's screens. */
public class LogUtil {
    private static final String TAG = "changepriceandprint";

    public static void i(String msg) {
        Log.i(TAG, String.valueOf(msg));
    }
}
