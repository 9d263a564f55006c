/*
 * Holds shared settings read at call time by Log and LogUtil. The mutable flags isLog, isWriteLog,
 * isHex and isTime decide whether and how logging happens. TAG is the logcat tag, and FOLDER and
 * FOLDER_NAME give the log directory and the default file name.
 */
package com.common.sdk.constant;

/**
 * Constants
 */
public class Constants {

    public static String BAT_RATIO = "bat_ratio";

    public static String TAG = "prt";
    public static final String FOLDER = "Print_SDK";
    public static final String FOLDER_NAME = "SDK_log.txt";
    public static final int ACTIVITY_PRNFILE = 3;
    public static final int ACTIVITY_CONNECT_WIFI = 4;
    public static int KEY_PRINT_END = 0x1B9;
    public static final String PRINT_END = "print_end";

    public static boolean isLog = false;
    /**
     * write log to SD
     */
    public static boolean isWriteLog = false;
    /**
     * read log from SD
     */
    public static boolean isReadLog = false;

    public static boolean isHex = false;

    public static boolean isTime = false;

    /**
     * These status codes are plain ints: zero and the positive values are distinct states, and the
     * two negative values sit apart from them.
     */
    public static final int STATUS_OK = 0;

    public static final int STATUS_COVER_OPENED = 1;

    public static final int STATUS_NOPAPER = 2;

    public static final int STATUS_OVER_HEATING = 3;

    public static final int STATUS_PRINTING = 4;

    public static final int STATUS_DISCONNECT = -1;

    public static final int STATUS_TIMEOUT = -2;
}
