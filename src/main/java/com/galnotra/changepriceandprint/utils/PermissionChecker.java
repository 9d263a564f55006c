package com.galnotra.changepriceandprint.utils;

import android.Manifest;
import android.app.Activity;
import android.content.pm.PackageManager;

import androidx.core.app.ActivityCompat;
import androidx.core.content.ContextCompat;

/** Run-time permissions. */
public class PermissionChecker {
    /** True when the phone-state permission is granted; otherwise asks for it and returns false. */
    public static boolean requestReadPhoneState(Activity activity) {
        if (ContextCompat.checkSelfPermission(activity, Manifest.permission.READ_PHONE_STATE) == PackageManager.PERMISSION_GRANTED) {
            return true;
        }
        ActivityCompat.requestPermissions(activity, new String[]{Manifest.permission.READ_PHONE_STATE}, 1);
        return false;
    }
}
