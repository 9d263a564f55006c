// Stand-in for the Wellcom fingerprint SDK's JNI matcher GfpVerifyJni (a vendor library in no
// registry): only the member this app calls. No matcher is here: it answers failure {"-1", "", "0"}.
package com.wellcom.jni;

public class GfpVerifyJni {
    public static String[] FPIImageMatch(byte[] image1, byte[] image2) {
        return new String[]{"-1", "", "0"};
    }
}
