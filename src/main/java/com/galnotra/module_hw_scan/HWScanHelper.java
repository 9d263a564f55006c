/*
 * Starts a barcode scan through ScanKitActivity once the camera permission is granted, sending the
 * result to the launcher the caller registered. Without the permission startScan only requests it
 * and returns; the scan starts on a later startScan call.
 */
package com.galnotra.module_hw_scan;

import android.Manifest;
import android.app.Activity;
import android.content.Intent;
import android.content.pm.PackageManager;

import androidx.activity.result.ActivityResultLauncher;
import androidx.core.app.ActivityCompat;
import androidx.core.content.ContextCompat;

import com.huawei.hms.hmsscankit.ScanKitActivity;
import com.huawei.hms.ml.scan.HmsScanAnalyzerOptions;

public class HWScanHelper {

    /**
     * Request code passed to requestPermissions; the answer comes back to the Activity's
     * permission callback under this code.
     */
    private static final int REQUEST_CODE_CAMERA_PERMISSION = 1002;
    private final Activity activity;
    private final ActivityResultLauncher<Intent> scanLauncher;

    public HWScanHelper(Activity activity, ActivityResultLauncher<Intent> scanLauncher) {
        this.activity = activity;
        this.scanLauncher = scanLauncher;
    }


    public void startScan() {
        if (checkCameraPermission()) {
            launchScan();
        } else {
            requestCameraPermission();
        }
    }

    private boolean checkCameraPermission() {
        int permissionStatus = ContextCompat.checkSelfPermission(activity, Manifest.permission.CAMERA);
        return permissionStatus == PackageManager.PERMISSION_GRANTED;
    }

    private void requestCameraPermission() {
        ActivityCompat.requestPermissions(
            activity,
            new String[]{Manifest.permission.CAMERA},
            REQUEST_CODE_CAMERA_PERMISSION
        );
    }

    private void launchScan() {
        // 8191：全部条码类型的位掩码
        HmsScanAnalyzerOptions options = new HmsScanAnalyzerOptions.Creator()
            .setHmsScanTypes(8191)
            .create();
        Intent intent = new Intent(activity, ScanKitActivity.class);
        // Copies the options fields into extras by key for ScanKitActivity; the scan result comes
        // back through scanLauncher, not through this class.
        intent.putExtra("ScanFormatValue", options.mode);
        intent.putExtra("ScanViewValue", options.viewType);
        intent.putExtra("ScanErrorCheck", options.errorCheck);
        intent.putExtra("ScanGuide", options.showGuide);
        scanLauncher.launch(intent);
    }
}
