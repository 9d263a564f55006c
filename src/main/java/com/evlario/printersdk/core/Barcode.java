package com.evlario.printersdk.core;

import java.nio.charset.StandardCharsets;

/**
 * A one-dimensional barcode as ESC/POS commands: module width (GS w), position of the human-readable
 * text (GS H), height (GS h), then the code itself (GS k, type and length given).
 */
public class Barcode {
    private final byte type;
    private final int width;
    private final int textPosition;
    private final int height;
    private final String content;

    public Barcode(byte type, int width, int textPosition, int height, String content) {
        this.type = type;
        this.width = width;
        this.textPosition = textPosition;
        this.height = height;
        this.content = content;
    }

    public byte[] getBarcodeData() {
        byte[] code = content.getBytes(StandardCharsets.US_ASCII);
        byte[] head = {0x1d, 'w', (byte) width, 0x1d, 'H', (byte) textPosition, 0x1d, 'h', (byte) height, 0x1d, 'k', type};
        byte[] out = new byte[head.length + 1 + code.length];
        System.arraycopy(head, 0, out, 0, head.length);
        out[head.length] = (byte) code.length;
        System.arraycopy(code, 0, out, head.length + 1, code.length);
        return out;
    }
}
