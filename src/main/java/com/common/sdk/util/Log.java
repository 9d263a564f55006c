/*
 * Wraps Android logcat under Constants.TAG: e always logs an error, while logcat logs at debug
 * level only when Constants.isLog is set.
 */
package com.common.sdk.util;

import com.common.sdk.constant.Constants;

/**
 * log
 */
public class Log {
    public static void e(String msg) {
        android.util.Log.e(Constants.TAG, msg);
    }

    public static void logcat(String msg) {
        if (Constants.isLog) {
            android.util.Log.d(Constants.TAG, msg);
        }
    }
}
