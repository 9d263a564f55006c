/*
 * Filters the SDK's log through one shared level: a message goes to android.util.Log only when
 * that level is at or below the message's priority.
 */
package com.evlario.printersdk.utils;

import android.util.Log;

/**
 * The SDK's log, filtered by a level.
 */
public class Logs {

    public static class ILog {
        public static final int VERBOSE = Log.VERBOSE;
        /**
         * Starts at INFO, so d() stays silent until setLEVEL lowers the level to DEBUG or VERBOSE.
         */
        private static int level = Log.INFO;

        public static void setLEVEL(int newLevel) {
            level = newLevel;
        }

        public static void d(String tag, String msg) {
            if (level <= Log.DEBUG) Log.d(tag, msg);
        }

        public static void i(String tag, String msg) {
            if (level <= Log.INFO) Log.i(tag, msg);
        }

        public static void e(String tag, String msg) {
            if (level <= Log.ERROR) Log.e(tag, msg);
        }
    }
}
