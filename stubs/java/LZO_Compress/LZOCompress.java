// Stand-in for the LZO compressor JNI wrapper LZO_Compress.LZOCompress (a vendor library in no
// registry): only the member this app calls. It does NOT compress: it copies the input to out,
// sets outLen[0] to its length and returns 0. (The app's print paths use no compression.)
package LZO_Compress;

public class LZOCompress {
    public int lzoCompressData(byte[] in, int inLen, byte[] out, int[] outLen, byte[] work) {
        System.arraycopy(in, 0, out, 0, inLen);
        outLen[0] = inLen;
        return 0;
    }
}
