package com.galnotra.changepriceandprint.utils;

import android.Manifest;
import android.app.Activity;
import android.content.pm.PackageManager;

import androidx.core.app.ActivityCompat;
import androidx.core.content.ContextCompat;

/** Run-time permission requests. */
public class PermissionChecker {
    public static final int REQUEST_READ_PHONE_STATE = 1001;

    /** True if READ_PHONE_STATE is granted; otherwise asks the user for it and answers false. */
    public static boolean requestReadPhoneState(Activity activity) {
        if (ContextCompat.checkSelfPermission(activity, Manifest.permission.READ_PHONE_STATE)
                == PackageManager.PERMISSION_GRANTED) {
            return true;
        }
        ActivityCompat.requestPermissions(activity, new String[]{Manifest.permission.READ_PHONE_STATE},
                REQUEST_READ_PHONE_STATE);
        return false;
    }
}
