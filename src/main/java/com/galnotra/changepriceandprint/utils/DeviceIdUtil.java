package com.galnotra.changepriceandprint.utils;

import android.content.Context;
import android.provider.Settings;

/** The device's id: its Android id. */
public class DeviceIdUtil {
    public static String getDeviceId(Context context) {
        return Settings.Secure.getString(context.getContentResolver(), Settings.Secure.ANDROID_ID);
    }
}
