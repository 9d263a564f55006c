package com.galnotra.changepriceandprint.utils;

import android.content.Context;
import android.widget.Toast;

/** Small UI helpers of the app's screens. */
public class CommonUtil {
    public static void showShortToast(Context context, String message) {
        Toast.makeText(context, message, Toast.LENGTH_SHORT).show();
    }
}
