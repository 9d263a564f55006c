package com.common.sdk;

import android.app.Application;
import android.content.Context;

public class PrinterHelper {
    private static Context mContext;

    public static Context getmContext() {
        return mContext;
    }

    /**
     * Stores the base context of the given application.
     */
    public static void init(Application application) {
       PrinterHelper. mContext = (application.getBaseContext());
    }
}
