/*
 * Formats the first len bytes as uppercase hex, two digits per byte.
 */
package com.jallelin.printerlibrary.common;

public class ByteUtils {

    /**
     * 字节数组转16进制字符串
     */
    public static String Bytes2HexString(byte[] data, int len) {
        int index = 0;
        String ret = "";
        while (index < len) {
            // Masking gives 0..255, so byte -1 yields FF, and byte 10 yields a, padded below to
            // 0A.
            String byteHex = Integer.toHexString(data[index] & 0xFF);
            if(byteHex.length()==1){
                byteHex= "0"+ byteHex;
            }
            ret += byteHex.toUpperCase();
            index++;
        }
        return ret;
    }
}
