/*
 * Handles the per-model differences between S60 and K60 handhelds: opening the scanner, setting up
 * the printer, naming the broadcast actions to listen for and reading the barcode from a received
 * intent. Each method switches on the type given at construction. The scan activity calls
 * initScanManager, then initPrintUtil, then registers for getScanAction and getScanImageAction.
 */
package com.galnotra.common.base;

import android.content.Context;
import android.content.Intent;
import android.device.ScanDevice;
import android.os.Handler;
import android.os.Looper;
import android.widget.Toast;

import com.example.lc_print_sdk.PrintUtil;
import com.galnotra.common.R;
import com.galnotra.common.utils.PrinterUtils;
import com.jallelin.scandemon6603.Scanner;

public class ScanPrintManager {
    private Context context;
    private DeviceType deviceType;
    /**
     * Set only by initS60PrintUtil, either from initPrintUtil or lazily from getS60PrintUtil.
     */
    private PrintUtil s60PrintUtil = null;

    public ScanPrintManager(Context context, DeviceType deviceType) {
        this.context = context;
        this.deviceType = deviceType;
    }

    public void initScanManager(){
        switch (deviceType) {
            case S60:
                initS60ScanManager();
                break;
            case K60:
                initK60ScanManager();
                break;
        }
    }

    private void initS60ScanManager() {
        ScanDevice iScanner = new ScanDevice();
        iScanner.openScan();
        iScanner.setOutScanMode(0);
    }

    private void initK60ScanManager() {
        Scanner mScanner = Scanner.getInstance();
        // The connection callback is empty, so nothing here waits for the connection before scans
        // arrive.
        mScanner.connect(context, new Scanner.ScannerConnection() {
            @Override
            public void onConnected() {

            }
        });
    }

    public void initPrintUtil() {
        switch (deviceType) {
            case S60:
                initS60PrintUtil();
                break;
            case K60:
                initK60PrintUtil();
                break;
        }
    }

    private void initS60PrintUtil() {
        s60PrintUtil = PrintUtil.getInstance(context);
        // Print density is set through a static SDK call to 35, the same value the K60 path uses.
        PrintUtil.printConcentration(35);
    }

    private void initK60PrintUtil() {
        // 在子线程中初始化打印机
        new Thread(() -> {
            boolean ok;
            try {
                ok = PrinterUtils.getInstance().init();
            } catch (Exception e) {
                e.printStackTrace();
                ok = false;
            }
            if (ok) {
                PrinterUtils.getManager().printConcentration(35);
            } else {
                new Handler(Looper.getMainLooper()).post(() ->
                        Toast.makeText(context, R.string.error_print_sdk_uninitialized, Toast.LENGTH_LONG).show());
            }
        }).start();
    }

    public PrintUtil getS60PrintUtil(){
        // Lazily initializes the print util for callers that reach it before initPrintUtil has
        // run.
        if (s60PrintUtil == null) { // 内置保护机制
            initS60PrintUtil();
        }
        return s60PrintUtil;
    }

    /**
     * 根据当前设备类型返回对应的扫码结果广播Action字符串
     * @return 对应的Action字符串，未知设备返回null
     */
    public String getScanAction() {
        // The default branch cannot be reached with the two current enum values; it returns null
        // if another type is added.
        switch (deviceType) {
            case S60:
                return "scan.rcv.message";
            case K60:
                return "com.scanner.result";
            default:
                return null;
        }
    }

    /**
     * 根据当前设备类型返回对应的图片数据广播Action字符串
     * @return 对应的Action字符串，未知设备返回null
     */
    public String getScanImageAction() {
        switch (deviceType) {
            case S60:
            case K60:
                return "android.bld.scan.action.SEND_IMAGE";
            default:
                return null;
        }
    }


    public String getBarcodeFromIntent(Intent intent){
        switch (deviceType) {
            case S60:
                // S60 sends raw bytes under "barocode" with a "length" count, and only the first
                // length bytes are decoded with the platform charset. For example, a length of 13
                // decodes 13 bytes. A missing length gives 0 and an empty string.
                byte[] barocode = intent.getByteArrayExtra("barocode");
                int barocodelen = intent.getIntExtra("length", 0);
                return new String(barocode, 0, barocodelen);
            case K60:
                // K60 sends text under "data", and surrounding whitespace is trimmed. A missing
                // extra makes trim throw NullPointerException.
                return intent.getStringExtra("data").trim();
            default:
                return null;
        }
    }

}
