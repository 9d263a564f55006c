/*
 * Renders a product label into a white bitmap the size of the paper and sends it to the connected
 * printer, once for each configured copy. printStyleOne checks the connection, builds a Code 128
 * image, lays out and draws a TemplatePrintStyleOne view off screen, then hands the bitmap to
 * printCopies. printCopies starts each copy from the previous copy's completion callback.
 */
package com.galnotra.module_bluetooth_print.utils;

import android.app.Activity;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Color;
import android.text.TextUtils;
import android.view.View;
import android.widget.Toast;

import com.evlario.printersdk.constant.PrinterConstants;
import com.evlario.printersdk.utils.BarcodeCreater;
import com.galnotra.module_bluetooth_print.R;
import com.galnotra.module_bluetooth_print.contract.PrintCallback;

import izm.com.PrinterManager;

/**
 * Prints the style-one label (TemplatePrintStyleOne) on the connected Bluetooth printer, with the
 * label settings the screen had when it was created, as many times as the print-count setting
 * (prefs "config" print_count) says.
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
        if (!PrinterManager.getInstance().isConnected()) {
            Toast.makeText(activity, R.string.bt_not_connected, Toast.LENGTH_SHORT).show();
            return;
        }
        // An empty or null barcode falls back to the user code: barcode "" with usercode "A12"
        // encodes and prints "A12".
        String code = TextUtils.isEmpty(barcode) ? usercode : barcode;
        Bitmap barcodeImage = null;
        try {
            // The bars are 40 dots narrower than the paper and 48 high. On 384-dot paper they are
            // 344 wide. If the image can't be built, barcodeImage stays null.
            barcodeImage = BarcodeCreater.createCode(false, BarcodeCreater.CODE_128, code, paperWidthDots - 40, 48, 0, null);
        } catch (Exception e) {
            // the label is printed without bars
        }
        TemplatePrintStyleOne label = new TemplatePrintStyleOne(activity);
        label.bindData(barcodeImage, code, productName, unitprice, discount, unit, firstPrintUnit, shopName, paperWidthDots);
        // The view is never attached to a window, so it must be measured and laid out at the exact
        // label size before draw. Without this it would have no size and draw nothing.
        label.measure(View.MeasureSpec.makeMeasureSpec(paperWidthDots, View.MeasureSpec.EXACTLY),
                View.MeasureSpec.makeMeasureSpec(height, View.MeasureSpec.EXACTLY));
        label.layout(0, 0, paperWidthDots, height);
        Bitmap image = Bitmap.createBitmap(paperWidthDots, height, Bitmap.Config.ARGB_8888);
        Canvas canvas = new Canvas(image);
        // A new ARGB_8888 bitmap starts transparent, so it is filled white first to give the label
        // a white background.
        canvas.drawColor(Color.WHITE);
        label.draw(canvas);

        // The SDK's static paper width is set to this label's width before printing.
        PrinterConstants.paperWidth = paperWidthDots;
        // A stored count of 0 or less still prints one copy.
        printCopies(image, Math.max(1, PrefUtils.getInt(activity, "print_count", 1)));
    }

    /** One copy after the other, so the copies' bytes never mix on the link. */
    private void printCopies(Bitmap image, int copies) {
        PrinterManager.getInstance().printBitmap(activity, image, new PrintCallback() {
            @Override
            public void onComplete(int retCode) {
                // For 3 copies: copy 1 completes and calls with 2, copy 2 calls with 1, and copy 3
                // ends the chain. A failure shows its message and prints none of the remaining
                // copies.
                if (copies > 1) printCopies(image, copies - 1);
            }

            @Override
            public void onFailure(String message) {
                Toast.makeText(activity, message, Toast.LENGTH_SHORT).show();
            }
        });
    }
}
