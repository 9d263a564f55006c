/*
 * Holds the module's process-wide static configuration. initialize records an application context
 * and a preferences name, then passes the name on to SharedPreferencesUtil. The two getters return
 * those values but throw IllegalStateException until initialize has run, so initialize must be
 * called before any code reads them.
 */
package com.galnotra.module_manufacturer_product_api;

import android.content.Context;

import com.galnotra.module_manufacturer_product_api.util.SharedPreferencesUtil;

public class ManufacturerProductApiModule {
    private static Context appContext;
    private static String sharedPreferencesName;

    public static void initialize(Context context, String prefName) {
        // Both arguments are checked before any field changes, so a rejected call leaves earlier
        // values in place; an empty name is not rejected.
        if (context == null || prefName == null) {
            throw new IllegalArgumentException("Context and SharedPreferences name must not be null.");
        }
        // 存储 Application Context
        appContext = context.getApplicationContext();
        sharedPreferencesName = prefName;

        // 初始化 SharedPreferencesUtil
        SharedPreferencesUtil.init(prefName);
    }

    public static Context getAppContext() {
        if (appContext == null) {
            throw new IllegalStateException("ManufacturerProductApiModule has not been initialized. Call initialize() first.");
        }
        return appContext;
    }

    public static String getSharedPreferencesName() {
        if (sharedPreferencesName == null) {
            throw new IllegalStateException("ManufacturerProductApiModule has not been initialized. Call initialize() first.");
        }
        return sharedPreferencesName;
    }
}
