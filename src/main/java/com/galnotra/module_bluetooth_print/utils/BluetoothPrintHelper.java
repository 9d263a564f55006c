package com.galnotra.module_bluetooth_print.utils;

import android.app.Activity;
import android.widget.Toast;

import izm.com.PrinterManager;

/**
 * Prints the style-one label on the connected Bluetooth printer, with the label settings the
 * screen had when it was created. Rendering and sending (TemplatePrintStyleOne and the drivers)
 * belong to the Bluetooth printing work; until it is there nothing is sent and the user is told so.
 */
public class BluetoothPrintHelper {
    private final Activity activity;
    private final boolean remin;
    private final boolean firstPrintUnit;
    private final String unit;
    private final String shopName;

    public BluetoothPrintHelper(Activity activity, boolean remin, boolean firstPrintUnit, String unit, String shopName) {
        this.activity = activity;
        this.remin = remin;
        this.firstPrintUnit = firstPrintUnit;
        this.unit = unit;
        this.shopName = shopName;
    }

    public void printStyleOne(String productName, String usercode, String barcode, double unitprice, int discount,
                              int paperWidthDots, int height) {
        Toast.makeText(activity, PrinterManager.getInstance().isConnected()
                ? "Bluetooth label printing not available" : "No Bluetooth printer connected", Toast.LENGTH_SHORT).show();
    }
}
