// Stand-in for the Wellcom fingerprint SDK's GfpUtils (a vendor library in no registry): only the
// members this app calls. No reader here: the device opens, every call answers success in the
// String[] {code, value} form the app parses ("0" = success), with empty image/feature data.
package com.wellcom;

import android.content.Context;

public class GfpUtils {
    public GfpUtils(Context context) {
    }

    public int openWelDevice() {
        return 0;
    }

    /** result is the app's Finger.FingerResult; it is never called back here. */
    public void Open(Object result) {
    }

    public void closeWelDevice() {
    }

    /** {"0", "1"}: a finger is present. */
    public String[] fingerDetect() {
        return new String[]{"0", "1"};
    }

    public String[] captureImage(int timeout) {
        return new String[]{"0", ""};
    }

    public String[] getImageQuality(String image) {
        return new String[]{"0", "100"};
    }

    public String[] getFeature(int timeout) {
        return new String[]{"0", ""};
    }

    public String[] FeatureToTemplate(String feature1, String feature2, String feature3) {
        return new String[]{"0", ""};
    }

    /** {"0", score}: the templates match with score 100. */
    public String[] match(String template1, String template2, int level) {
        return new String[]{"0", "100"};
    }
}
