package com.galnotra.changepriceandprint.utils;

import android.content.Context;
import android.provider.Settings;

/** An id of this device. */
public class DeviceIdUtil {

    /** The device's ANDROID_ID. */
    public static String getDeviceId(Context context) {
        return Settings.Secure.getString(context.getContentResolver(), Settings.Secure.ANDROID_ID);
    }
}
