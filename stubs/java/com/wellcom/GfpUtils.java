// Stand-in for the Wellcom fingerprint SDK's GfpUtils (a vendor library in no registry): only the
// members this app calls. No reader is attached here: the device does not open, and every call
// answers failure ("-1") in the String[] {code, value} form the app parses ("0" = success).
package com.wellcom;

import android.content.Context;

public class GfpUtils {
    private static final String NO_DEVICE = "-1";

    public GfpUtils(Context context) {
    }

    public int openWelDevice() {
        return -1;
    }

    /** result is the app's Finger.FingerResult; with no reader it is never called back. */
    public void Open(Object result) {
    }

    public void closeWelDevice() {
    }

    public String[] fingerDetect() {
        return new String[]{NO_DEVICE, "0"};
    }

    public String[] captureImage(int timeout) {
        return new String[]{NO_DEVICE, ""};
    }

    public String[] getImageQuality(String image) {
        return new String[]{NO_DEVICE, "0"};
    }

    public String[] getFeature(int timeout) {
        return new String[]{NO_DEVICE, ""};
    }

    public String[] FeatureToTemplate(String feature1, String feature2, String feature3) {
        return new String[]{NO_DEVICE, ""};
    }

    public String[] match(String template1, String template2, int level) {
        return new String[]{NO_DEVICE, "0"};
    }
}
