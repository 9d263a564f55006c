/*
 * Base activity for price-label screens that takes barcodes from the device's scanner, a camera
 * scan or the keyboard, and prints labels on the built-in printer. onCreate loads settings from
 * the "savedata" preferences. It then picks the S60 path (ScanDevice plus an old or new print SDK,
 * chosen by PrintUtil.getSupportPrint) or the other path (Scanner plus PrinterManager). onResume
 * registers broadcast receivers for the stored scan mode and onPause unregisters them. Scanned
 * codes reach subclasses through onCodeBroadcastReceived or onEnterKeyPressed; a camera scan
 * instead fills an "et_key" field and clicks a query view. printSixStyle, printNineStyle and
 * executePrint reread the preferences on every call, so changed settings take effect without
 * recreating the activity.
 */
package com.galnotra.changepriceandprint.common;

import android.app.Activity;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.content.SharedPreferences;
import android.device.ScanDevice;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Color;
import android.media.ThumbnailUtils;
import android.os.Build;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.KeyEvent;
import android.view.View;
import android.widget.EditText;
import android.widget.Toast;

import androidx.activity.result.ActivityResultLauncher;
import androidx.activity.result.contract.ActivityResultContracts;

import com.example.lc_print_sdk.PrintUtil;
import com.example.print_sdk.enums.ALIGN_MODE;
import com.example.print_sdk.enums.BARCODE_1D_TYPE;
import com.example.print_sdk.enums.MODE_ENLARGE;
import com.huawei.hms.ml.scan.HmsScan;
import com.galnotra.changepriceandprint.result.GetPriceSuccess;
import com.galnotra.common.DeviceManager;
import com.galnotra.common.R;
import com.galnotra.common.base.BaseConfig;
import com.galnotra.common.utils.BitmapDeleteNoUseSpaceUtil;
import com.galnotra.common.utils.PriceFormatter;
import com.galnotra.common.utils.PrinterUtils;
import com.galnotra.common.utils.StatusBarUtils;
import com.galnotra.module_bluetooth_print.utils.BluetoothPrintHelper;
import com.galnotra.module_hw_scan.HWScanHelper;
import com.galnotra.module_hw_scan.ScanFloatingWindowHelper;
import com.jallelin.printerlibrary.PrinterManager;
import com.jallelin.printerlibrary.common.Printer_Params;
import com.jallelin.scandemon6603.Scanner;

import izm.com.BluetoothPrintActivity;

import java.math.BigDecimal;

/**
 * Implements the floating window's scan-button listener, so a tap on that button starts an HMS
 * camera scan through HWScanHelper; subclasses supply the two abstract callbacks that receive
 * codes and Enter presses.
 */
public abstract class SimpleHwScanWithPrintActivity extends BluetoothPrintActivity implements ScanFloatingWindowHelper.OnScanButtonClickListener {
    /**
     * These two flags record what onResume actually registered, so onPause only unregisters those
     * receivers; calling unregisterReceiver on a receiver that is not registered throws
     * IllegalArgumentException.
     */
    private boolean isScanReceiverRegistered = false;
    private boolean isBitmapReceiverRegistered = false;
    /**
     * Assigned in onCreate and read by almost every method here, so nothing that touches sp may
     * run before onCreate.
     */
    public SharedPreferences sp;
    /**
     * Set only on the non-S60 path; it stays null on S60 devices, and printBitmapByK60 checks for
     * that before printing.
     */
    public PrinterManager printerManager;
    public BluetoothPrintHelper bluetoothPrintHelper;
    //打印
    public S60PrintSDKVersion s60PrintSDKVersion;
    /**
     * On S60 devices at most one of these two is set, matching s60PrintSDKVersion; the other stays
     * null.
     */
    public com.example.print_sdk.PrintUtil oldPrintUtil;
    public PrintUtil newPrintUtil;
    //条码大小
    public int baseBarWidth = 300;
    public int baseBarHeight = 100;
    //虚拟内存打印时限制大小
    public int basePrintWidth = 700;
    public int basePrintHeight = 450;

    /**
     * Maps the int returned by PrintUtil.getSupportPrint to the SDK in use: 0 selects the old SDK,
     * 1 the new one.
     */
    public enum S60PrintSDKVersion {

        OLD_SDK(0),
        NEW_SDK(1);

        private final int value;

        S60PrintSDKVersion(int value) {
            this.value = value;
        }

        public int getValue() {
            return value;
        }
        /**
         * Linear search over the two constants; any other value throws IllegalArgumentException,
         * which the catch in initS60PrintSDK turns into a toast while leaving s60PrintSDKVersion
         * null.
         */
        public static S60PrintSDKVersion fromValue(int value) {
            for (S60PrintSDKVersion version : values()) {
                if (version.value == value) {
                    return version;
                }
            }
            throw new IllegalArgumentException("Unknown SDK version: " + value);
        }
        public boolean isNewSdk() {
            return this == NEW_SDK;
        }
    }
    /**
     * Assigned only in initK60ScanSDK, so it is null on S60 devices.
     */
    public Scanner scanManager;
    /**
     * Assigned in initS60ScanSDK; onResume checks it for null before registering the S60 receiver
     * or changing the output mode.
     */
    private ScanDevice scanDevice;
    /**
     * Each of these four actions is matched in mScanReceiver, and each carries the scanned text
     * under its own extra key.
     */
    private static final String SCAN_ACTION_K60 = "com.scanner.result";
    private static final String SCAN_ACTION_A12_TYPE_ONE = "com.kte.scan.result";
    private static final String SCAN_ACTION_A12_TYPE_TWO = "com.android.server.scannerservice.broadcast";
    private static final String SCAN_ACTION_S60 = "scan.rcv.message";
    public static final String EXTRA_SCAN_SAVE_IMAGE = "enable";
    public static final String ACTION_SCAN_SAVE_IMAGE = "android.bld.scan.action.SAVE_IMAGE";
    public static final String ACTION_SCAN_SEND_IMAGE = "android.bld.scan.action.SEND_IMAGE";
    public static final String EXTRA_IMAGE_BITMAPBYTES = "BitmapBytes";
    /**
     * Receives the trimmed, non-empty code from mScanReceiver, and also the non-empty "data"
     * string delivered by the image broadcast.
     */
    protected abstract void onCodeBroadcastReceived(String code);

    /**
     * Called on the key-up of Enter, which this class consumes so that no default Enter handling
     * runs.
     */
    protected abstract void onEnterKeyPressed();

    /**
     * These fields are read once in onCreate and handed to BluetoothPrintHelper, while the print
     * methods here read fresh values from sp, so a later setting change reaches those methods but
     * not these fields.
     */
    public boolean remin;
    public boolean firstPrintUnit;
    /**
     * Stays null unless the stored value is non-empty, so BluetoothPrintHelper receives null
     * rather than "" when no shop name is saved.
     */
    private String shopName;
    public String unit = "";
    private ScanFloatingWindowHelper floatingWindowHelper;
    private ActivityResultLauncher<Intent> scanLauncher;
    private HWScanHelper helper;
    public GetPriceSuccess.DataBean data;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // 初始化视图
        initFloatingWindowHelper();
        initScanLauncher();
        helper = new HWScanHelper(this, scanLauncher);
        sp = getSharedPreferences("savedata", MODE_PRIVATE);
        remin = sp.getBoolean("remin", true);
        firstPrintUnit = sp.getBoolean("firstPrintUnit", true);
        unit = sp.getString("unit", "");
        // The stored value is read twice; it is assigned only when non-empty.
        if (!TextUtils.isEmpty(sp.getString("shopName", ""))) {
            shopName = sp.getString("shopName", "");
        }
        bluetoothPrintHelper = new BluetoothPrintHelper(this, remin, firstPrintUnit, unit, shopName);
        StatusBarUtils.setStatusBarColor(this, R.color.colorPrimary);
        //判断设备
        if (DeviceManager.isS60Device(this)) {
            initS60ScanSDK();
            initS60PrintSDK();
        } else {
            initK60ScanSDK();
            initK60PrintSDK();
        }
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        try {
            // This runs on every device, including S60 devices where PrinterUtils was never
            // initialised; any exception is only logged.
            PrinterUtils.getInstance().destroy();
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    private void initK60ScanSDK() {
        scanManager = Scanner.getInstance();
        // The connection completes through a callback, so setScanMode(0) runs only once the
        // scanner service reports it is connected, not immediately.
        Scanner.getInstance().connect(this, new Scanner.ScannerConnection() {

            @Override
            public void onConnected() {
                scanManager.setScanMode(0);
            }
        });
    }

    private void initK60PrintSDK() {
        // init has to run before getManager, which supplies the manager that the print methods
        // use; the value 35 is passed to printConcentration here and on both S60 SDKs.
        PrinterUtils.getInstance().init();
        printerManager = PrinterUtils.getManager();
        PrinterUtils.getManager().printConcentration(35);
    }

    private void initS60ScanSDK() {
        try {
            // If the constructor, openScan or setOutScanMode throws, the error is logged and a
            // toast is shown; scanDevice keeps whatever was already assigned to it.
            scanDevice = new ScanDevice();
            scanDevice.openScan();
            // onResume sets the output mode again on each resume, to 0 or 1 depending on the
            // stored scan mode.
            scanDevice.setOutScanMode(0);
        } catch (Exception e) {
            e.printStackTrace();
            Toast.makeText(this, getString(R.string.error_device_not_supported), Toast.LENGTH_SHORT).show();
        }

    }

    private void initS60PrintSDK() {
        // This local copy of remin, read fresh from preferences, shadows the field of the same
        // name.
        boolean remin = sp.getBoolean("remin", true);
        try {
            int sdkVersion = PrintUtil.getSupportPrint();
            // An unknown value throws here, so neither print SDK gets initialised and
            // s60PrintSDKVersion stays null.
            s60PrintSDKVersion = S60PrintSDKVersion.fromValue(sdkVersion);
            if (s60PrintSDKVersion.isNewSdk()) {
                // 新SDK处理
                newPrintUtil = PrintUtil.getInstance(this);
                // The unwind length comes from the "unwind_paper_len" preference, defaulting to
                // 60.
                PrintUtil.setUnwindPaperLen(sp.getInt("unwind_paper_len", 60));
                // Marks are enabled when remin is false, which matches the print methods calling
                // printGoToNextMark in that same case.
                PrintUtil.printEnableMark(!remin);
                PrintUtil.printConcentration(35);
            } else {
                // 老SDK处理
                oldPrintUtil = com.example.print_sdk.PrintUtil.getInstance();
                oldPrintUtil.printEnableCertificate(true);
                oldPrintUtil.printEnableMark(!remin); // 有无go to next mark
                oldPrintUtil.printAutoEnableMark(false);
                oldPrintUtil.printLanguage(15);
                oldPrintUtil.printEncode(3);
                oldPrintUtil.setPrintDefLineSpacing();
                oldPrintUtil.printConcentration(35);
            }
        } catch (Exception e) {
            // The version may already be set when a later call throws. For example, if getInstance
            // fails on the new SDK, the version is NEW_SDK but newPrintUtil is null, so the print
            // methods then show the uninitialised toast.
            e.printStackTrace();
            Toast.makeText(this, R.string.error_device_not_supported_toast, Toast.LENGTH_SHORT).show();
        }
    }

    @Override
    protected void onResume() {
        super.onResume();
        // onPause clears the listener, so it is set again on every resume.
        floatingWindowHelper.setOnScanButtonClickListener(this);
        // The mode is reloaded from preferences on each resume and stored in the static BaseConfig
        // field, which onPause reads to decide what to unregister.
        BaseConfig.currentScanMode = getLocalScanMode();
        if (BaseConfig.currentScanMode == BaseConfig.ScanMode.BROADCAST_MODE) {
            //k60扫码监听
            if (mScanReceiver != null) {
                IntentFilter filter = new IntentFilter();
                filter.addAction(SCAN_ACTION_K60);
                // The RECEIVER_EXPORTED flag exists from API 33; it lets broadcasts sent by
                // another app, such as the scanner service, reach this receiver.
                if (android.os.Build.VERSION.SDK_INT >= android.os.Build.VERSION_CODES.TIRAMISU) {
                    registerReceiver(mScanReceiver, filter, RECEIVER_EXPORTED);
                } else {
                    registerReceiver(mScanReceiver, filter);
                }
                isScanReceiverRegistered = true;
            }
        } else if (BaseConfig.currentScanMode == BaseConfig.ScanMode.A12_BROADCAST_MODE) {
            //a12type One
            if (mScanReceiver != null) {
                // The A12 mode registers the same receiver twice, once for each action, and a
                // single flag covers both registrations.
                IntentFilter filter1 = new IntentFilter();
                filter1.addAction(SCAN_ACTION_A12_TYPE_ONE);
                if (android.os.Build.VERSION.SDK_INT >= android.os.Build.VERSION_CODES.TIRAMISU) {
                    registerReceiver(mScanReceiver, filter1, RECEIVER_EXPORTED);
                } else {
                    registerReceiver(mScanReceiver, filter1);
                }
                //a12type Two
                IntentFilter filter2 = new IntentFilter(SCAN_ACTION_A12_TYPE_TWO);
                if (android.os.Build.VERSION.SDK_INT >= android.os.Build.VERSION_CODES.TIRAMISU) {
                    registerReceiver(mScanReceiver, filter2, RECEIVER_EXPORTED);
                } else {
                    registerReceiver(mScanReceiver, filter2);
                }
                isScanReceiverRegistered = true;
            }
        } else if (BaseConfig.currentScanMode == BaseConfig.ScanMode.S60_BROADCAST_MODE) {
            // The S60 receiver is only registered when a ScanDevice exists, and output mode 0 is
            // set first; input mode below sets mode 1 and registers no scan receiver.
            if (scanDevice != null) {
                scanDevice.setOutScanMode(0);
                IntentFilter filter = new IntentFilter(SCAN_ACTION_S60);
                if (android.os.Build.VERSION.SDK_INT >= android.os.Build.VERSION_CODES.TIRAMISU) {
                    registerReceiver(mScanReceiver, filter, RECEIVER_EXPORTED);
                } else {
                    registerReceiver(mScanReceiver, filter);
                }
                isScanReceiverRegistered = true;
            }

        } else if (BaseConfig.currentScanMode == BaseConfig.ScanMode.INPUT_MODE) {
            //统一模式
            if (scanDevice != null) {
                scanDevice.setOutScanMode(1);
            }
        }
        // The image receiver is registered on every resume, whatever the scan mode, so onPause
        // always checks its own flag.
        if (mbitmapReceiver != null) {
            IntentFilter filter = new IntentFilter();
            filter.addAction(ACTION_SCAN_SEND_IMAGE);
            if (android.os.Build.VERSION.SDK_INT >= android.os.Build.VERSION_CODES.TIRAMISU) {
                registerReceiver(mbitmapReceiver, filter, RECEIVER_EXPORTED);
            } else {
                registerReceiver(mbitmapReceiver, filter);
            }
            isBitmapReceiverRegistered = true;
        }
    }

    @Override
    protected void onPause() {
        super.onPause();
        // Clearing the listener stops floating-button taps from starting a camera scan while this
        // activity is paused.
        floatingWindowHelper.setOnScanButtonClickListener(null);
        // Only the three broadcast modes register mScanReceiver; input mode and a null mode have
        // nothing to unregister.
        if (BaseConfig.currentScanMode == BaseConfig.ScanMode.BROADCAST_MODE || BaseConfig.currentScanMode == BaseConfig.ScanMode.A12_BROADCAST_MODE || BaseConfig.currentScanMode == BaseConfig.ScanMode.S60_BROADCAST_MODE) {
            //取消广播监听
            if (mScanReceiver != null && isScanReceiverRegistered) {
                unregisterReceiver(mScanReceiver);
                isScanReceiverRegistered = false;
            }
        }
        // 图片广播在每次 onResume 都会注册，需无条件取消
        if (mbitmapReceiver != null && isBitmapReceiverRegistered) {
            unregisterReceiver(mbitmapReceiver);
            isBitmapReceiverRegistered = false;
        }
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        // Key-down events pass straight to the superclass; only key-up is intercepted.
        return super.onKeyDown(keyCode, event);
    }

    @Override
    public boolean onKeyUp(int keyCode, KeyEvent event) {
        // 监听扫描枪输入完成的 Enter 键事件
        if (keyCode == KeyEvent.KEYCODE_ENTER) {
            onEnterKeyPressed();
            return true;
        }
        return super.onKeyUp(keyCode, event);
    }

    private BaseConfig.ScanMode getLocalScanMode() {//记录在本地存储中和持有一个内存中的静态变量
        // Stored values 0 to 3 map to broadcast, input, A12 and S60 mode; any other value returns
        // null, which matches no branch in onResume or onPause, so no scan receiver is registered.
        int scanModeType = sp.getInt("currentScanMode", 0);
        if (scanModeType == 0) {
            return BaseConfig.ScanMode.BROADCAST_MODE;
        } else if (scanModeType == 1) {
            return BaseConfig.ScanMode.INPUT_MODE;
        } else if (scanModeType == 2) {
            return BaseConfig.ScanMode.A12_BROADCAST_MODE;
        } else if (scanModeType == 3) {
            return BaseConfig.ScanMode.S60_BROADCAST_MODE;
        }
        return null;
    }

    /**
     * Prints a label with the product name, a CODE128 barcode 80 high, and the price after the
     * price prefix string; names longer than 27 characters wrap once, so a 40-character name
     * prints 27 then 13 characters.
     */
    public void printSixStyle(String name, String code, BigDecimal price) {
        // Newlines are removed and trim then strips a trailing "\r" as well; for example "123\r\n"
        // becomes "123\r" and then "123".
        if (code.contains("\n") || code.contains("\r")) {
            code = code.replace("\n", "").trim();
        }
        boolean firstPrintUnit = sp.getBoolean("firstPrintUnit", true);
        String unit = sp.getString("unit", "");
        boolean switchPoint = sp.getBoolean("switchPoint", true);
        // All formatting options are reread from preferences here, so a changed unit or decimal
        // setting applies from the next label.
        String priceText = PriceFormatter.formatPrice(price, 0, firstPrintUnit, switchPoint, unit);
        boolean remin = sp.getBoolean("remin", true);
        int printLines = sp.getInt("printLines", 3);
        if (DeviceManager.isS60Device(this)) {
            // A failed SDK initialisation returns silently here, while a missing SDK instance
            // below shows a toast.
            if (s60PrintSDKVersion == null) {
                // SDK初始化失败
                return;
            }

            if (s60PrintSDKVersion.isNewSdk()) {
                //  新版SDK特殊处理
                if (newPrintUtil == null) {
                    Toast.makeText(this, R.string.error_print_sdk_uninitialized, Toast.LENGTH_SHORT).show();
                    return;
                }
                // The new SDK is driven through static PrintUtil calls, but the instance check
                // above still gates them, and printGoToNextMark is called on the instance.
                PrintUtil.printTextBold(true);
                if (name.length() > 27) {
                    PrintUtil.printText(name.substring(0, 27));
                    PrintUtil.printLine(1);
                    PrintUtil.printText(name.substring(27));
                    PrintUtil.printLine(1);
                } else {
                    PrintUtil.printText(name);
                    PrintUtil.printLine(1);
                }
                if (code.length() > 12) {
                    PrintUtil.printBarcode(80, code, BARCODE_1D_TYPE.CODE128.Get());
                } else {
                    PrintUtil.printBarcode(80, code, BARCODE_1D_TYPE.CODE128.Get());
                }
                // The price line is centred, printed at size 7 and bold.
                PrintUtil.printText(ALIGN_MODE.ALIGN_CENTER.Get(), 7, true, false, getString(R.string.price_prefix_pvp) + priceText);
                PrintUtil.printLine(1);
                // With remin false the printer advances to the next mark; otherwise it feeds
                // printLines lines and calls PrintUtil.start, which only this branch calls.
                if (!remin) {
                    newPrintUtil.printGoToNextMark();
                } else {
                    PrintUtil.printLine(printLines);
                    PrintUtil.start();
                }

            } else {
                // 老版SDK处理
                if (oldPrintUtil == null) {
                    Toast.makeText(this, R.string.error_print_sdk_uninitialized, Toast.LENGTH_SHORT).show();
                    return;
                }
                // On the old SDK, printState is called before any formatting, and printEndNumber
                // closes the job after either the mark or the feed branch.
                oldPrintUtil.printState();
                oldPrintUtil.printTextBold(true);
                oldPrintUtil.printAlignment(ALIGN_MODE.ALIGN_LEFT);
                oldPrintUtil.printFontSize(MODE_ENLARGE.NORMAL);
                if (name.length() > 27) {
                    oldPrintUtil.printText(name.substring(0, 27));
                    oldPrintUtil.printLine();
                    oldPrintUtil.printText(name.substring(27));
                    oldPrintUtil.printLine();
                } else {
                    oldPrintUtil.printText(name);
                    oldPrintUtil.printLine();
                }

                oldPrintUtil.printAlignment(ALIGN_MODE.ALIGN_CENTER);
                // Both sizes print CODE128 at height 80; codes longer than 12 characters pass 1 as
                // the last argument, and shorter ones pass 2.
                if (code.length() > 12) {
                    oldPrintUtil.printBarcode(code, BARCODE_1D_TYPE.CODE128, 80, 1);
                } else {
                    oldPrintUtil.printBarcode(code, BARCODE_1D_TYPE.CODE128, 80, 2);
                }

                oldPrintUtil.printFontSize(MODE_ENLARGE.HEIGHT_WIDTH_DOUBLE);
                oldPrintUtil.printText(getString(R.string.price_prefix_pvp) + priceText);
                oldPrintUtil.printLine();
                if (!remin) {
                    oldPrintUtil.printGoToNextMark();
                } else {
                    oldPrintUtil.printLine(printLines);
                }
                oldPrintUtil.printEndNumber();
            }
        } else {
            // Black-mark search is closed for continuous paper (remin true) and opened otherwise,
            // and the job must end with the matching branch below.
            if (remin) {
                printerManager.closeBlackSearch();
            } else {
                printerManager.OpenBlackSearch();
            }
            printerManager.PrintSetLayout(Printer_Params.ALIGN.LEFT);
            printerManager.PrintFontMagnify(Printer_Params.TEXT_ENLARGE.NORMAL);
            if (name.length() > 27) {
                printerManager.PrintChars(name.substring(0, 27));
                printerManager.PrintLines(1);
                printerManager.PrintChars(name.substring(27));
                printerManager.PrintLines(1);
            } else {
                printerManager.PrintChars(name);
                printerManager.PrintLines(1);
            }
            printerManager.PrintSet1DHeight(80);
            if (code.length() > 12) {
                printerManager.PrintCode128(code);
            } else {
                printerManager.PrintCode128(code);
            }
            printerManager.PrintSetLayout(Printer_Params.ALIGN.CENTER);
            printerManager.PrintFontMagnify(Printer_Params.TEXT_ENLARGE.HEIGHT_DOUBLE);
            printerManager.PrintChars(getString(R.string.price_prefix_pvp) + priceText);
            printerManager.PrintLines(1);
            // With remin true the job feeds 4 lines and then sends printLines newline characters;
            // for example printLines 3 sends "\n\n\n". Otherwise it runs PrintBlackSearch.
            if (remin) {
                printerManager.PrintLines(4);
                printerManager.PrintChars(generateNewLines(printLines));
            } else {
                printerManager.PrintBlackSearch();
            }
        }
    }

    /**
     * Same flow as printSixStyle, with the stored shop name printed as the first line and a
     * barcode height of 100 instead of 80.
     */
    public void printNineStyle(String name, String code, BigDecimal price) {
        // This local variable reads "" when nothing is saved and shadows the field, which may be
        // null.
        String shopName = sp.getString("shopName", "");
        if (code.contains("\n") || code.contains("\r")) {
            code = code.replace("\n", "").trim();
        }
        boolean firstPrintUnit = sp.getBoolean("firstPrintUnit", true);
        String unit = sp.getString("unit", "");
        boolean switchPoint = sp.getBoolean("switchPoint", true);
        String priceText = PriceFormatter.formatPrice(price, 0, firstPrintUnit, switchPoint, unit);
        boolean remin = sp.getBoolean("remin", true);
        int printLines = sp.getInt("printLines", 3);
        if (DeviceManager.isS60Device(this)) {
            if (s60PrintSDKVersion == null) {
                // SDK初始化失败
                return;
            }

            if (s60PrintSDKVersion.isNewSdk()) {
                //  新版SDK特殊处理
                if (newPrintUtil == null) {
                    Toast.makeText(this, R.string.error_print_sdk_uninitialized, Toast.LENGTH_SHORT).show();
                    return;
                }
                PrintUtil.printTextBold(true);
                PrintUtil.printText(shopName);
                PrintUtil.printLine(1);
                if (name.length() > 27) {
                    PrintUtil.printText(name.substring(0, 27));
                    PrintUtil.printLine(1);
                    PrintUtil.printText(name.substring(27));
                    PrintUtil.printLine(1);
                } else {
                    PrintUtil.printText(name);
                    PrintUtil.printLine(1);
                }
                if (code.length() > 12) {
                    PrintUtil.printBarcode(100, code, BARCODE_1D_TYPE.CODE128.Get());
                } else {
                    PrintUtil.printBarcode(100, code, BARCODE_1D_TYPE.CODE128.Get());
                }
                PrintUtil.printText(ALIGN_MODE.ALIGN_CENTER.Get(), 7, true, false, getString(R.string.price_prefix_pvp) + priceText);
                PrintUtil.printLine(1);
                if (!remin) {
                    newPrintUtil.printGoToNextMark();
                } else {
                    PrintUtil.printLine(printLines);
                    PrintUtil.start();
                }
            } else {
                // 老版SDK处理
                if (oldPrintUtil == null) {
                    Toast.makeText(this, R.string.error_print_sdk_uninitialized, Toast.LENGTH_SHORT).show();
                    return;
                }
                oldPrintUtil.printState();
                oldPrintUtil.printTextBold(true);
                oldPrintUtil.printAlignment(ALIGN_MODE.ALIGN_LEFT);
                oldPrintUtil.printFontSize(MODE_ENLARGE.NORMAL);
                oldPrintUtil.printText(shopName);
                oldPrintUtil.printLine();
                if (name.length() > 27) {
                    oldPrintUtil.printText(name.substring(0, 27));
                    oldPrintUtil.printLine();
                    oldPrintUtil.printText(name.substring(27));
                    oldPrintUtil.printLine();
                } else {
                    oldPrintUtil.printText(name);
                    oldPrintUtil.printLine();
                }

                oldPrintUtil.printAlignment(ALIGN_MODE.ALIGN_CENTER);
                if (code.length() > 12) {
                    oldPrintUtil.printBarcode(code, BARCODE_1D_TYPE.CODE128, 100, 1);
                } else {
                    oldPrintUtil.printBarcode(code, BARCODE_1D_TYPE.CODE128, 100, 2);
                }

                oldPrintUtil.printFontSize(MODE_ENLARGE.HEIGHT_WIDTH_DOUBLE);
                oldPrintUtil.printText(getString(R.string.price_prefix_pvp) + priceText);
                oldPrintUtil.printLine();
                if (!remin) {
                    oldPrintUtil.printGoToNextMark();
                } else {
                    oldPrintUtil.printLine(printLines);
                }
                oldPrintUtil.printEndNumber();
            }
        } else {
            if (remin) {
                printerManager.closeBlackSearch();
            } else {
                printerManager.OpenBlackSearch();
            }
            printerManager.PrintSetLayout(Printer_Params.ALIGN.LEFT);
            printerManager.PrintFontMagnify(Printer_Params.TEXT_ENLARGE.NORMAL);
            printerManager.PrintChars(shopName);
            printerManager.PrintLines(1);
            if (name.length() > 27) {
                printerManager.PrintChars(name.substring(0, 27));
                printerManager.PrintLines(1);
                printerManager.PrintChars(name.substring(27));
                printerManager.PrintLines(1);
            } else {
                printerManager.PrintChars(name);
                printerManager.PrintLines(1);
            }
            printerManager.PrintSet1DHeight(100);
            if (code.length() > 12) {
                printerManager.PrintCode128(code);
            } else {
                printerManager.PrintCode128(code);
            }
            printerManager.PrintSetLayout(Printer_Params.ALIGN.CENTER);
            printerManager.PrintFontMagnify(Printer_Params.TEXT_ENLARGE.HEIGHT_DOUBLE);
            printerManager.PrintChars(getString(R.string.price_prefix_pvp) + priceText);
            printerManager.PrintLines(1);
            if (remin) {
                printerManager.PrintLines(4);
                printerManager.PrintChars(generateNewLines(printLines));
            } else {
                printerManager.PrintBlackSearch();
            }
        }
    }

    /**
     * On S60 devices the bitmap is first fitted into the given box plus the top margin; on other
     * devices the original bitmap goes to PrintBitmapScale unchanged.
     */
    public void executePrint(Bitmap bitmap, int basePrintWidth, int basePrintHeight) {
        boolean remin = sp.getBoolean("remin", true);
        if (DeviceManager.isS60Device(this)) {
            printBitmapByS60(remin, compressPicWithScale(bitmap, basePrintWidth, basePrintHeight));
        } else {
            printBitmapByK60(remin, bitmap);
        }
    }

    /**
     * Scales the bitmap by one ratio to fit a canvas of basePrintWidth by basePrintHeight plus
     * topMargin, then centres it on white. For example, 1400x600 into 700x450 with margin 50 gives
     * a 700x500 canvas; the ratio is min(0.5, 0.833) = 0.5, so the image becomes 700x300, drawn at
     * left 0 and top 100.
     */
    public Bitmap compressPicWithScale(Bitmap bitmap, int basePrintWidth, int basePrintHeight) {
        // 1. 获取上边距设置
        int topMargin = sp.getInt("printMarginTop", BaseConfig.SP_DEFAULT_PRINT_MARGIN_TOP);

        // 2. 计算目标尺寸
        int originalWidth = bitmap.getWidth();
        int originalHeight = bitmap.getHeight();
        int targetWidth = basePrintWidth;
        // The margin enlarges the canvas, but the image is centred vertically, so the extra height
        // is split between the top and the bottom.
        int targetHeight = basePrintHeight + topMargin;

        // 3. 计算缩放比例（保持等比例缩放）
        float scaleWidth = ((float) targetWidth) / originalWidth;
        float scaleHeight = ((float) targetHeight) / originalHeight;
        // Taking the smaller ratio keeps the aspect ratio; a smaller image is enlarged, for
        // example 350x225 into 700x500 uses min(2.0, 2.22) = 2.0.
        float scaleRatio = Math.min(scaleWidth, scaleHeight);

        // 4. 计算缩放后的尺寸
        int newWidth = Math.round(originalWidth * scaleRatio);
        int newHeight = Math.round(originalHeight * scaleRatio);

        // 5. 创建缩放后的Bitmap
        Bitmap scaledBitmap = Bitmap.createScaledBitmap(bitmap, newWidth, newHeight, true);

        // 6. 创建目标尺寸的Bitmap（包含边距空间）
        Bitmap finalBitmap = Bitmap.createBitmap(targetWidth, targetHeight, Bitmap.Config.ARGB_8888);

        // 7. 在画布上绘制
        Canvas canvas = new Canvas(finalBitmap);
        // A new ARGB_8888 bitmap starts transparent, so filling it white makes the area around the
        // image print blank.
        canvas.drawColor(Color.WHITE); // 用白色填充背景

        // 8. 将缩放后的图片居中绘制
        int left = (targetWidth - newWidth) / 2;
        int top = (targetHeight - newHeight) / 2;
        canvas.drawBitmap(scaledBitmap, left, top, null);

        return finalBitmap;
    }

    private void printBitmapByK60(boolean remin, Bitmap bitmap) {

        // On S60 devices printerManager is null, so this method returns without printing anything.
        if (printerManager == null) {
            return;
        }
        int printLines = sp.getInt("printLines", 3);
        if (remin) {
            printerManager.closeBlackSearch();
            printerManager.PrintSetLayout(Printer_Params.ALIGN.CENTER);
            printerManager.PrintBitmapScale(bitmap);
            printerManager.PrintLines(4);
            // Continuous paper feeds 4 lines and then printLines newlines; mark paper opens
            // black-mark search before printing and searches for the mark afterwards.
            printerManager.PrintChars(generateNewLines(printLines));
        } else {
            printerManager.OpenBlackSearch();
            printerManager.PrintSetLayout(Printer_Params.ALIGN.CENTER);
            printerManager.PrintBitmapScale(bitmap);
            printerManager.PrintBlackSearch();
        }
    }

    private void printBitmapByS60(boolean remin, Bitmap bitmap) {
        // A null version means the SDK failed to initialise; this returns silently, as the text
        // print methods do.
        if (s60PrintSDKVersion == null) {
            // SDK初始化失败
            return;
        }
        int printLines = sp.getInt("printLines", 3);
        if (s60PrintSDKVersion.isNewSdk()) {
            //  新版SDK特殊处理
            if (newPrintUtil == null) {
                Toast.makeText(this, R.string.error_print_sdk_uninitialized, Toast.LENGTH_SHORT).show();
                return;
            }
            //去除无用空白
            bitmap = BitmapDeleteNoUseSpaceUtil.deleteNoUseWhiteSpace(bitmap);
            PrintUtil.printBitmap(2, bitmap);
            if (!remin) {
                newPrintUtil.printGoToNextMark();
            } else {
                PrintUtil.printLine(printLines);
                PrintUtil.start();
            }
        } else {
            // 老版SDK处理
            if (oldPrintUtil == null) {
                Toast.makeText(this, R.string.error_print_sdk_uninitialized, Toast.LENGTH_SHORT).show();
                return;
            }
            // On the old SDK, printState and centre alignment come before the bitmap, and
            // printEndNumber closes the job after either branch.
            oldPrintUtil.printState();
            oldPrintUtil.printAlignment(ALIGN_MODE.ALIGN_CENTER);
            //去除无用空白
            bitmap = BitmapDeleteNoUseSpaceUtil.deleteNoUseWhiteSpace(bitmap);
            oldPrintUtil.printBitmap(bitmap);
            if (!remin) {
                oldPrintUtil.printGoToNextMark();
            } else {
                oldPrintUtil.printLine(printLines);
            }
            oldPrintUtil.printEndNumber();
        }
    }

    /**
     * Returns a string of numLines newline characters, for example "\n\n" for 2; zero or a
     * negative count gives an empty string.
     */
    private String generateNewLines(int numLines) {
        if (numLines <= 0) {
            return "";
        }

        StringBuilder lines = new StringBuilder();
        for (int i = 0; i < numLines; i++) {
            lines.append("\n");
        }

        return lines.toString();
    }

    /**
     * Replaces each pixel with a grey level, stores the result as RGB_565, and returns a 460x460
     * thumbnail, which ThumbnailUtils produces by scaling and centre-cropping.
     */
    public static Bitmap convertToBlackWhite(Bitmap bitmap) {
        int width = bitmap.getWidth();
        int height = bitmap.getHeight();
        int[] pixels = new int[width * height];
        bitmap.getPixels(pixels, 0, width, 0, 0, width, height);

        // 遍历像素数组，根据像素亮度值设置对应的灰度色彩
        for (int y = 0; y < height; y++) {
            for (int x = 0; x < width; x++) {
                int pixelIndex = y * width + x;
                int pixel = pixels[pixelIndex];

                // 计算像素的亮度
                int red = (pixel & 0x00ff0000) >> 16;
                int green = (pixel & 0x0000ff00) >> 8;
                int blue = (pixel & 0x000000ff);
                // The weights add up to 1.0, so gray stays within 0 to 255; for example pure red
                // (255, 0, 0) gives 76.
                int gray = (int) (red * 0.3 + green * 0.59 + blue * 0.11);

                // 根据亮度值设置对应的灰度色彩
               int newPixel = 0xff000000 | (gray << 16) | (gray << 8) | gray;
                pixels[pixelIndex] = newPixel;
            }
        }
        Bitmap convertBitmap = Bitmap.createBitmap(width, height, Bitmap.Config.RGB_565);
        convertBitmap.setPixels(pixels, 0, width, 0, 0, width, height);

        return ThumbnailUtils.extractThumbnail(convertBitmap, 460, 460);
    }


    //广播接收
    public BroadcastReceiver mScanReceiver = new BroadcastReceiver() {
        @Override
        public void onReceive(Context context, Intent intent) {
            // One receiver serves all four scan actions and reads the extra key that belongs to
            // the incoming action.
            String action = intent.getAction();
            if (action == null) {
                return;
            }

            String data = "";
            final String scanBaudcastData = "data";

            if (action.equals(SCAN_ACTION_K60)) {
                data = intent.getStringExtra(scanBaudcastData).trim();
            } else if (action.equals(SCAN_ACTION_A12_TYPE_ONE)) {
                data = intent.getStringExtra("code").trim();
            } else if (action.equals(SCAN_ACTION_A12_TYPE_TWO)) {
                // The second A12 action carries the code under "scannerdata" and falls back to
                // "inputdata" when that extra is absent.
                data = intent.getStringExtra("scannerdata");
                if (data == null) {
                    data = intent.getStringExtra("inputdata");
                }
            } else if (action.equals(SCAN_ACTION_S60)) {
                // The S60 broadcast sends raw bytes plus a length, and only the first length bytes
                // are decoded with the default charset; for example, length 8 takes bytes 0 to 7.
                byte[] barcode = intent.getByteArrayExtra("barocode");
                int barcodelen = intent.getIntExtra("length", 0);
                data = new String(barcode, 0, barcodelen);
            }
            // An action matching none of the branches leaves data as "", so nothing is delivered;
            // codes made of whitespace only are dropped too.
            if (data != null && !data.isEmpty() && !data.trim().isEmpty()) {
                // 确保处理条形码时去除首尾空格
                SimpleHwScanWithPrintActivity.this.onCodeBroadcastReceived(data.trim());
            }
        }
    };
    /**
     * Forwards the "data" string extra of the image broadcast to the same callback used for
     * scanned codes, but only when that string is non-empty.
     */
    private BroadcastReceiver mbitmapReceiver = new BroadcastReceiver() {
        @Override
        public void onReceive(Context context, Intent intent) {

            String uri = intent.getStringExtra("data");
            if (!TextUtils.isEmpty(uri)) {
                onCodeBroadcastReceived(uri);
            }
        }
    };

    private void initFloatingWindowHelper() {
        // The helper is obtained through getInstance; its listener is set here and again on each
        // resume after onPause clears it.
        floatingWindowHelper = ScanFloatingWindowHelper.getInstance(this);
        floatingWindowHelper.setOnScanButtonClickListener(this); // 设置点击监听
    }

    private void initScanLauncher() {
        // Only RESULT_OK with a non-null data intent is handled; a cancelled scan is ignored
        // without any message.
        scanLauncher = registerForActivityResult(new ActivityResultContracts.StartActivityForResult(), result -> {
            if (result.getResultCode() == RESULT_OK && result.getData() != null) {
                handleScanResult(result.getData());
            }
        });
    }

    private void handleScanResult(Intent data) {
        // The camera scan returns an HmsScan under "SCAN_RESULT"; if it is missing, a toast is
        // shown and nothing is filled in.
        HmsScan hmsScan = data.getParcelableExtra("SCAN_RESULT");
        if (hmsScan == null) {
            Toast.makeText(this, "扫码组件初始化失败", Toast.LENGTH_SHORT).show();
            return;
        }
        //监听输入框
        EditText editText = existsFillableEditText(this);
        if (editText == null) {
            Toast.makeText(this, "无符合的输入控件", Toast.LENGTH_SHORT).show();
            return;
        }
        // The text is set before the click, so the query handler already sees the new code when it
        // runs.
        editText.setText(hmsScan.getOriginalValue());
        //当存在查询按钮时，自动触发
        View targetView = existsSearchButton(this);
        if (targetView != null) {
            targetView.performClick();
        }
    }

    /**
     * Returns null when "et_key" is not defined, is not in the current layout, or is not an
     * EditText.
     */
    private EditText existsFillableEditText(Activity activity) {
        try {
            View view = getViewById(activity, "et_key");
            if (view instanceof EditText) {
                return (EditText) view;
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
        return null;
    }

    private View existsSearchButton(Activity activity) {
        return findTargetView(activity);
    }

    private static View findTargetView(Activity activity) {
        // "tv_query" is preferred over "iv_query".
        View targetView = getViewById(activity, "tv_query");

        if (targetView != null) {
            return targetView;
        }

        targetView = getViewById(activity, "iv_query");

        if (targetView != null) {
            return targetView;
        }

        return null;
    }

    private static View getViewById(Activity activity, String idName) {
        try {
            int resId = getResIdByName(activity, idName);
            // An id of 0 means the name is not defined; findViewById can also return null when the
            // id exists but is not in the current layout.
            return (resId == 0) ? null : activity.findViewById(resId);
        } catch (Exception e) {
            e.printStackTrace();
        }
        return null;
    }

    private static int getResIdByName(Activity activity, String idName) {
        try {
            String packageName = activity.getPackageName();
            // The id is looked up by name at runtime in the app's own package; getIdentifier
            // returns 0 when no such id exists.
            return activity.getResources().getIdentifier(idName, "id", packageName);
        } catch (Exception e) {
            e.printStackTrace();
        }
        return 0;
    }

    @Override
    public void onScanButtonClick() {
        // helper is null only if onCreate has not yet reached its construction; in that case a
        // toast is shown instead of starting a scan.
        if (helper != null) {
            helper.startScan();
        } else {
            Toast.makeText(this, "扫码组件初始化失败", Toast.LENGTH_SHORT).show();
        }
    }
}
