// Stand-in for Huawei ScanKit's ScanKitActivity (com.huawei.hms:scan, not served by any registry
// here): no camera scanning here, so it finishes at once with RESULT_CANCELED. A test delivers a
// scan instead by answering the launch with RESULT_OK and an HmsScan under the extra "SCAN_RESULT".
package com.huawei.hms.hmsscankit;

import android.app.Activity;
import android.os.Bundle;

public class ScanKitActivity extends Activity {
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setResult(RESULT_CANCELED);
        finish();
    }
}
