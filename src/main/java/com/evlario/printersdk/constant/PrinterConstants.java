package com.evlario.printersdk.constant;

/**
 * Printer settings shared by the SDK's image and label code.
 */
public class PrinterConstants {
    /** Printable width in dots; 384 is the app's default paper (58 mm). */
    public static int paperWidth = 384;

    /** Rotation of a label element. */
    public enum PRotate {
        Rotate_0, Rotate_90, Rotate_180, Rotate_270
    }
}
