package com.common.sdk.util;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.List;
import java.util.Locale;

/**
 * Byte helpers of the printer commands: joining, splitting, little-endian numbers and hex text.
 */
public class Tools {

    public static byte[] mergeBytes(byte[]... parts) {
        int length = 0;
        for (byte[] part : parts) length += part.length;
        byte[] out = new byte[length];
        int pos = 0;
        for (byte[] part : parts) {
            System.arraycopy(part, 0, out, pos, part.length);
            pos += part.length;
        }
        return out;
    }

    /** Splits data into blocks of blockSize bytes (the last one may be shorter). */
    public static List<byte[]> addBytesToList(byte[] data, int blockSize) {
        List<byte[]> blocks = new ArrayList<>();
        for (int pos = 0; pos < data.length; pos += blockSize) {
            byte[] block = new byte[Math.min(blockSize, data.length - pos)];
            System.arraycopy(data, pos, block, 0, block.length);
            blocks.add(block);
        }
        return blocks;
    }

    public static byte[] intTo2BytesL(int value) {
        return new byte[]{(byte) value, (byte) (value >> 8)};
    }

    public static byte[] intTo4BytesL(int value) {
        return new byte[]{(byte) value, (byte) (value >> 8), (byte) (value >> 16), (byte) (value >> 24)};
    }

    /** Reads the little-endian int that intTo4BytesL wrote, at offset. */
    public static int byteArray4ToInt(byte[] b, int offset) {
        return (b[offset] & 0xff) | (b[offset + 1] & 0xff) << 8 | (b[offset + 2] & 0xff) << 16 | (b[offset + 3] & 0xff) << 24;
    }

    /** Each byte as two hex digits and a space, so byte i starts at character 3 * i. */
    public static String byteToHex(byte[] b) {
        StringBuilder sb = new StringBuilder();
        for (byte x : b) sb.append(String.format("%02X ", x & 0xff));
        return sb.toString();
    }

    public static String getTime() {
        return new SimpleDateFormat("yyyy-MM-dd HH:mm:ss", Locale.US).format(new Date());
    }
}
