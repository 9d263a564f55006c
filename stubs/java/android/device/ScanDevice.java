// Stand-in for the S60 handheld's scan-engine API android.device.ScanDevice (part of the device
// firmware, in no registry): only the members this app calls. No scanner here: each call is
// appended to CALLS ("openScan()", "setOutScanMode(0)") for tests to read and clear; scan results
// are delivered by the test as the broadcast the app listens for.
package android.device;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

public class ScanDevice {
    public static final List<String> CALLS = Collections.synchronizedList(new ArrayList<>());

    public void openScan() {
        CALLS.add("openScan()");
    }

    /** 0 = results by broadcast, 1 = typed into the focused field (keyboard). */
    public void setOutScanMode(int mode) {
        CALLS.add("setOutScanMode(" + mode + ")");
    }
}
