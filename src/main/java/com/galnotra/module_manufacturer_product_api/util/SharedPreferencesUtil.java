/*
 * Stores a device ID, a cloud token and the manufacturer API base address as strings in one
 * private SharedPreferences file. Every method opens that file by the name given to init, so init
 * must run before any read or write.
 */
package com.galnotra.module_manufacturer_product_api.util;

import android.content.Context;
import android.content.SharedPreferences;

/**
 * 持久化数据工具类（如：Token、DensenID等）
 */
public class SharedPreferencesUtil {
    /**
     * Shared by every method and null until init is called.
     */
    private static String prefsName;
    private static final String KEY_DENSEN_ID = "densenID";
    private static final String KEY_TOKEN = "cloud_token";
    private static final String KEY_API_URL = "manufacturer_api_url";

    public static void init(String name) {
        prefsName = name;
    }

    public static String getDensenID(Context context) {
        return context.getSharedPreferences(prefsName, Context.MODE_PRIVATE)
                .getString(KEY_DENSEN_ID, "");
    }

    public static void saveDensenID(Context context, String id) {
        SharedPreferences.Editor editor = context.getSharedPreferences(prefsName, Context.MODE_PRIVATE).edit();
        editor.putString(KEY_DENSEN_ID, id);
        // apply updates the in-memory copy at once and writes to disk in the background, so the
        // getters see the new value immediately.
        editor.apply();
    }

    public static String getToken(Context context) {
        return context.getSharedPreferences(prefsName, Context.MODE_PRIVATE)
                .getString(KEY_TOKEN, "");
    }

    public static void saveToken(Context context, String token) {
        SharedPreferences.Editor editor = context.getSharedPreferences(prefsName, Context.MODE_PRIVATE).edit();
        editor.putString(KEY_TOKEN, token);
        editor.apply();
    }

    /** Base address of the manufacturer product API, e.g. https://products.example (no trailing slash). */
    public static String getApiUrl(Context context) {
        // Falls back to the built-in address when no URL has been stored.
        return context.getSharedPreferences(prefsName, Context.MODE_PRIVATE)
                .getString(KEY_API_URL, "https://products.example");
    }
}
