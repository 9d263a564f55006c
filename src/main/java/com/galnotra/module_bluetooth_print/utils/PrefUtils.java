/*
 * Reads and writes booleans, strings and ints in one private SharedPreferences file named by
 * PREF_NAME, opening it on each call from the given Context; each getter returns the supplied
 * default when the key is absent.
 */
package com.galnotra.module_bluetooth_print.utils;

import android.content.Context;
import android.content.SharedPreferences;

public class PrefUtils {

    public static final String PREF_NAME = "config";


    public static boolean getBoolean(Context ctx, String key, boolean defaultValue) {
        SharedPreferences sp = ctx.getSharedPreferences(PREF_NAME, Context.MODE_PRIVATE);
        return sp.getBoolean(key, defaultValue);
    }

    public static void setBoolean(Context ctx, String key, boolean value) {
        SharedPreferences sp = ctx.getSharedPreferences(PREF_NAME, Context.MODE_PRIVATE);
        // commit() writes synchronously on the calling thread, and its boolean success result is
        // discarded.
        sp.edit().putBoolean(key, value).commit();
    }

    public static String getString(Context ctx, String key, String value) {
        SharedPreferences sp = ctx.getSharedPreferences(PREF_NAME, Context.MODE_PRIVATE);
        // A null default is returned as is when the key is missing.
        return sp.getString(key, value);
    }

    public static void setString(Context ctx, String key, String value) {
        SharedPreferences sp = ctx.getSharedPreferences(PREF_NAME, Context.MODE_PRIVATE);
        sp.edit().putString(key, value).commit();
    }

    public static int getInt(Context ctx, String key, int value) {
        SharedPreferences sp = ctx.getSharedPreferences(PREF_NAME, Context.MODE_PRIVATE);
        return sp.getInt(key, value);
    }

    public static void setInt(Context ctx, String key, int value) {
        SharedPreferences sp = ctx.getSharedPreferences(PREF_NAME, Context.MODE_PRIVATE);
        sp.edit().putInt(key, value).commit();
    }
}
