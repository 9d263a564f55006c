package com.galnotra.module_bluetooth_print.utils;

import android.app.Activity;

/**
 * Prints labels on the connected Bluetooth printer. Compile-level version for the manufacturer
 * stock-count screen: the Bluetooth printing issue writes the working one.
 */
public class BluetoothPrintHelper {

    public BluetoothPrintHelper(Activity activity, boolean remin, boolean firstPrintUnit, String unit, String shopName) {
    }

    public void printStyleOne(String name, String barcode, String unitPrice, double price, int a, int b, int c) {
    }
}
