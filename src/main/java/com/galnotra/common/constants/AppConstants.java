/*
 * Holds one shared constant: the name of the app's preferences store.
 */
package com.galnotra.common.constants;

public class AppConstants {
    // SharedPreferences 文件名
    public static final String PREF_NAME = "savedata";
}
