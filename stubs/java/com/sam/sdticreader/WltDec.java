// Stand-in for the ID-card photo decoder com.sam.sdticreader.WltDec (a vendor JNI library in no
// registry): only the member this app calls. It cannot decode WLT data and returns null.
package com.sam.sdticreader;

import android.graphics.Bitmap;

public class WltDec {
    public static Bitmap decodeToBitmap(byte[] wlt) {
        return null;
    }
}
