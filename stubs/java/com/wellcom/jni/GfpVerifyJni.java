// Stand-in for the Wellcom fingerprint SDK's JNI matcher GfpVerifyJni (a vendor library in no
// registry): only the member this app calls. It answers a match: {"0", "", score "100"}.
package com.wellcom.jni;

public class GfpVerifyJni {
    public static String[] FPIImageMatch(byte[] image1, byte[] image2) {
        return new String[]{"0", "", "100"};
    }
}
