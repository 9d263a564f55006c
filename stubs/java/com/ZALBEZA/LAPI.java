// Stand-in for the fingerprint reader's vendor API (a device JNI library that no registry serves):
// only the members the app calls; no reader is attached, so no device opens and nothing matches.
package com.ZALBEZA;

import android.content.Context;

public class LAPI {
    public LAPI(Context context) {
    }

    /** The handle of the opened reader; 0: none. */
    public int OpenDeviceEx() {
        return 0;
    }

    public int CloseDeviceEx(int device) {
        return 0;
    }

    public int GetImage(int device, byte[] image) {
        return -1;
    }

    public int GetImageQuality(int device, byte[] image) {
        return 0;
    }

    public int IsPressFinger(int device, byte[] image) {
        return 0;
    }

    public int CreateTemplate(int device, byte[] image, byte[] template) {
        return -1;
    }

    public int CompareTemplates(int device, byte[] template1, byte[] template2) {
        return 0;
    }
}
