/*
 * Sets up the scanner and label printer for the running device and turns scans, key presses and
 * printed labels into one base activity for subclasses. onCreate checks DeviceManager.isS60Device
 * and starts either the S60 ScanDevice and one of two S60 print SDKs, or the K60 Scanner and
 * PrinterManager. onResume reads the saved scan mode from the "savedata" preferences into
 * BaseConfig.currentScanMode and registers mScanReceiver for that mode's broadcast actions, plus
 * mbitmapReceiver; onPause unregisters them using the registration flags. Codes from either
 * receiver reach the abstract onCodeBroadcastReceived, and a released Enter key reaches
 * onEnterKeyPressed. The print methods read layout settings from sp on every call and write to
 * whichever SDK onCreate prepared, so they rely on onCreate having run first.
 */
package com.galnotra.common.base;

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
import android.widget.Toast;

import com.example.lc_print_sdk.PrintUtil;
import com.example.print_sdk.enums.ALIGN_MODE;
import com.example.print_sdk.enums.BARCODE_1D_TYPE;
import com.example.print_sdk.enums.MODE_ENLARGE;
import com.galnotra.common.DeviceManager;
import com.galnotra.common.R;
import com.galnotra.common.utils.BitmapDeleteNoUseSpaceUtil;
import com.galnotra.common.utils.PriceFormatter;
import com.galnotra.common.utils.PrinterUtils;
import com.galnotra.common.utils.StatusBarUtils;
import com.jallelin.printerlibrary.PrinterManager;
import com.jallelin.printerlibrary.common.Printer_Params;
import com.jallelin.scandemon6603.Scanner;

import java.math.BigDecimal;

public abstract class BaseScanPrintActivity extends BaseHwScanActivity {
    /**
     * Created only on the S60 path and stays null on K60, so the S60 broadcast and input-mode
     * branches of onResume do nothing there.
     */
    private ScanDevice scanDevice;
    /**
     * Set only after a registerReceiver call succeeds in onResume and cleared in onPause, so
     * unregisterReceiver is never called for a receiver that is not registered; Android throws
     * IllegalArgumentException in that case.
     */
    private boolean isScanReceiverRegistered = false;
    private boolean isBitmapReceiverRegistered = false;

    /**
     * The only action mbitmapReceiver is registered for in onResume.
     */
    public static final String ACTION_SCAN_SEND_IMAGE = "android.bld.scan.action.SEND_IMAGE";
    public static final String ACTION_SCAN_SAVE_IMAGE = "android.bld.scan.action.SAVE_IMAGE";
    public static final String EXTRA_SCAN_SAVE_IMAGE = "enable";
    public static final String EXTRA_IMAGE_BITMAPBYTES = "BitmapBytes";
    /**
     * These four actions appear both in the IntentFilters built in onResume and in the action
     * checks of mScanReceiver, so renaming one means changing both places.
     */
    private static final String SCAN_ACTION_A12_TYPE_ONE = "com.kte.scan.result";
    private static final String SCAN_ACTION_A12_TYPE_TWO = "com.android.server.scannerservice.broadcast"; //获取的是该动作广播
    private static final String SCAN_ACTION_K60 = "com.scanner.result";
    private static final String SCAN_ACTION_S60 = "scan.rcv.message"; //收到广播的动作action

    //新版本的打印sdk
    public PrintUtil newPrintUtil;
    //老版本打印sdk
    public com.example.print_sdk.PrintUtil oldPrintUtil;
    //K60打印管理器
    public PrinterManager printerManager;
    //K60扫码管理器
    public Scanner scanManager;
    //获取本地存储工具类
    public SharedPreferences sp;

    /**
     * Public default sizes; the parameters of compressPicWithScale share these names and hide the
     * fields, so that method uses only the values passed to it.
     */
    public int baseBarWidth = 300;
    public int baseBarHeight = 100;
    public int basePrintWidth = 700;
    public int basePrintHeight = 450;

    //s60打印版本判断，s60有打印新版本也有打印老版本
    public enum S60PrintSDKVersion {
        /**
         * Maps the integer returned by PrintUtil.getSupportPrint to the S60 SDK to use: 0 selects
         * the old SDK and 1 selects the new one.
         */
        OLD_SDK(0),    // 老打印sdk
        NEW_SDK(1);    // 新打印sdk

        private final int value;

        S60PrintSDKVersion(int value) {
            this.value = value;
        }

        public int getValue() {
            return value;
        }

        /**
         * Linear search over the constants; any other value throws IllegalArgumentException, which
         * initS60PrintSDK catches, leaving s60PrintSDKVersion null.
         */
        public static S60PrintSDKVersion fromValue(int value) {
            for (S60PrintSDKVersion version : S60PrintSDKVersion.values()) {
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
     * Stays null on K60 and when S60 detection or setup fails; the S60 print paths return early
     * without printing when it is null.
     */
    public S60PrintSDKVersion s60PrintSDKVersion;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // sp has to be assigned here, before the init methods, because initS60PrintSDK reads
        // "remin" and "unwind_paper_len" from it.
        sp = getSharedPreferences("savedata", MODE_PRIVATE);
        StatusBarUtils.setStatusBarColor(this, R.color.colorPrimary);

        // 根据设备类型加载对应的扫码和打印SDK
        if (DeviceManager.isS60Device(this)) {
            // Scan setup runs before print setup on both device types; any device not reported as
            // S60 takes the K60 path.
            initS60ScanSDK();
            initS60PrintSDK();
        } else {
            initK60ScanSDK();
            initK60PrintSDK();
        }
    }

    @Override
    protected void onDestroy() {
        // Runs for both device types; any exception from releasing the printer is printed and
        // swallowed so the rest of teardown is not interrupted.
        super.onDestroy();
        try {
            PrinterUtils.getInstance().destroy();
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    private void initK60ScanSDK() {
        // setScanMode(0) is called only inside the onConnected callback, so the scan mode is set
        // once the connection reports success and not at this point.
        scanManager = com.jallelin.scandemon6603.Scanner.getInstance();
        Scanner.getInstance().connect(this, new com.jallelin.scandemon6603.Scanner.ScannerConnection() {
            @Override
            public void onConnected() {
                scanManager.setScanMode(0);
            }
        });
    }

    private void initK60PrintSDK() {
        // init is called before the manager is fetched, and the density is set to 35, the same
        // value both S60 SDKs receive.
        PrinterUtils.getInstance().init();
        printerManager = PrinterUtils.getManager();
        PrinterUtils.getManager().printConcentration(35);
    }

    /**
     * 初始化S60的扫码SDK
     */
    private void initS60ScanSDK() {
        try {
            // If creating or opening the device throws, a toast is shown and onCreate carries on;
            // scanDevice may then be left null.
            scanDevice = new ScanDevice();
            scanDevice.openScan();
            scanDevice.setOutScanMode(0); // 广播模式
        } catch (Exception e) {
            e.printStackTrace();
            Toast.makeText(this, getString(R.string.error_device_not_supported), Toast.LENGTH_SHORT).show();
        }
    }

    private void initS60PrintSDK() {
        // "remin" defaults to true; black mark search is enabled only when it is false, and every
        // print method uses the same flag to choose between blank line feed and mark search.
        boolean remin = sp.getBoolean("remin", true);

        try {
            // The value reported here picks the SDK; an unexpected value throws from fromValue and
            // falls into the catch below.
            int supportPrintValue = PrintUtil.getSupportPrint();
            s60PrintSDKVersion = S60PrintSDKVersion.fromValue(supportPrintValue);

            if (s60PrintSDKVersion.isNewSdk()) {
                // 如果是新SDK
                newPrintUtil = PrintUtil.getInstance(this);
                // 设置退纸长度
                PrintUtil.setUnwindPaperLen(sp.getInt("unwind_paper_len", 60));
                // 打印查找设置
                PrintUtil.printEnableMark(!remin);
                PrintUtil.printConcentration(35);
            } else {
                // 如果是老SDK
                oldPrintUtil = com.example.print_sdk.PrintUtil.getInstance();
                // The old SDK receives a fixed sequence of setup calls, with values passed as
                // given; automatic mark search is turned off and the manual setting follows
                // "remin".
                oldPrintUtil.printEnableCertificate(true);
                // 打印查找设置
                oldPrintUtil.printEnableMark(!remin);
                oldPrintUtil.printAutoEnableMark(false);
                oldPrintUtil.printLanguage(15);
                oldPrintUtil.printEncode(3);
                oldPrintUtil.setPrintDefLineSpacing();
                oldPrintUtil.printConcentration(35);
            }
        } catch (Exception e) {
            e.printStackTrace();
            Toast.makeText(this, R.string.error_device_not_supported_toast, Toast.LENGTH_SHORT).show();
        }
    }

    @Override
    protected void onResume() {
        super.onResume();
        // getLocalScanMode returns null for a stored value outside 0 to 3; then none of the
        // branches below match and no scan receiver is registered, though the image receiver still
        // is.
        BaseConfig.currentScanMode = getLocalScanMode();
        //广播模式才需要注册监听器
        if (BaseConfig.currentScanMode == BaseConfig.ScanMode.BROADCAST_MODE) {
            // 注册K60广播接收器
            if (mScanReceiver != null) {
                IntentFilter scanFilter = new IntentFilter();
                scanFilter.addAction(SCAN_ACTION_K60);
                // From Android 13 the receiver is registered with RECEIVER_EXPORTED so broadcasts
                // sent by the scanner service, which runs outside this app, can reach it.
                if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.TIRAMISU) {
                    registerReceiver(mScanReceiver, scanFilter, Context.RECEIVER_EXPORTED);
                } else {
                    registerReceiver(mScanReceiver, scanFilter);
                }
                // Set only inside the null check, so the flag stays false whenever nothing was
                // registered.
                isScanReceiverRegistered = true;
            }
        } else if (BaseConfig.currentScanMode == BaseConfig.ScanMode.A12_BROADCAST_MODE) {
            // 注册A12广播接收器
            if (mScanReceiver != null) {
                IntentFilter scanFilter = new IntentFilter();
                // A12 mode registers the same receiver twice with two filters; the single
                // unregisterReceiver call in onPause removes both registrations.
                scanFilter.addAction(SCAN_ACTION_A12_TYPE_ONE);
                if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.TIRAMISU) {
                    registerReceiver(mScanReceiver, scanFilter, Context.RECEIVER_EXPORTED);
                } else {
                    registerReceiver(mScanReceiver, scanFilter);
                }

                // This second action carries its code under different extras, handled in
                // mScanReceiver.
                IntentFilter codeFilter = new IntentFilter(SCAN_ACTION_A12_TYPE_TWO);
                if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.TIRAMISU) {
                    registerReceiver(mScanReceiver, codeFilter, Context.RECEIVER_EXPORTED);
                } else {
                    registerReceiver(mScanReceiver, codeFilter);
                }
                isScanReceiverRegistered = true;
            }
        } else if (BaseConfig.currentScanMode == BaseConfig.ScanMode.S60_BROADCAST_MODE) {
            // 注册S60广播接收器
            if (scanDevice != null) {
                // The output mode is reset to broadcast on each resume, because the input-mode
                // branch may have switched the device to 1 during an earlier resume.
                scanDevice.setOutScanMode(0); //广播模式
                IntentFilter s60Filter = new IntentFilter(SCAN_ACTION_S60);
                if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.TIRAMISU) {
                    registerReceiver(mScanReceiver, s60Filter, Context.RECEIVER_EXPORTED);
                } else {
                    registerReceiver(mScanReceiver, s60Filter);
                }
                isScanReceiverRegistered = true;
            }
        } else if (BaseConfig.currentScanMode == BaseConfig.ScanMode.INPUT_MODE) {
            // INPUT 模式：通过监听键盘输入实现
            if (scanDevice != null) {
                // In input mode the scanner types into the focused view and no receiver is
                // registered, so isScanReceiverRegistered stays false and the scan result arrives
                // through key events, ending with Enter in onKeyUp.
                scanDevice.setOutScanMode(1); // 设置为输入模式
            }
        }

        //注册绘制图像接收器
        if (mbitmapReceiver != null) {
            // The image receiver is registered whatever the scan mode is, including when the mode
            // is null.
            IntentFilter intentFilter = new IntentFilter();
            intentFilter.addAction(ACTION_SCAN_SEND_IMAGE);
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.TIRAMISU) {
                registerReceiver(mbitmapReceiver, intentFilter, Context.RECEIVER_EXPORTED);
            } else {
                registerReceiver(mbitmapReceiver, intentFilter);
            }
            isBitmapReceiverRegistered = true;
        }
    }

    @Override
    protected void onPause() {
        super.onPause();
        // Only the broadcast modes can have registered mScanReceiver; the flag check still guards
        // against unregistering twice.
        if (BaseConfig.currentScanMode == BaseConfig.ScanMode.BROADCAST_MODE || BaseConfig.currentScanMode == BaseConfig.ScanMode.A12_BROADCAST_MODE || BaseConfig.currentScanMode == BaseConfig.ScanMode.S60_BROADCAST_MODE) {
            // 注销扫码广播接收器
            if (mScanReceiver != null && isScanReceiverRegistered) {
                unregisterReceiver(mScanReceiver);
                isScanReceiverRegistered = false;
            }
        }

        // 图像接收器在所有模式下都会注册
        if (mbitmapReceiver != null && isBitmapReceiverRegistered) {
            // Unregistered in every mode, matching its registration in onResume.
            unregisterReceiver(mbitmapReceiver);
            isBitmapReceiverRegistered = false;
        }
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        // Key down events pass through unchanged, so only the key up of Enter is intercepted.
        return super.onKeyDown(keyCode, event);
    }

    //回车键统一在onKeyUp中处理
    @Override
    public boolean onKeyUp(int keyCode, KeyEvent event) {
        // Returning true consumes the Enter key up, so the superclass never sees it; every other
        // key goes to super.onKeyUp.
        if (keyCode == KeyEvent.KEYCODE_ENTER) {
            onEnterKeyPressed();
            return true;
        }
        return super.onKeyUp(keyCode, event);
    }

    /**
     * 从SharedPreferences中获取本地存储的扫描模式
     *
     * @return 本地存储的扫描模式
     */
    private BaseConfig.ScanMode getLocalScanMode() {
        // Stored integers map to modes as 0 broadcast, 1 input, 2 A12, 3 S60; with nothing stored
        // the default 0 gives BROADCAST_MODE, and for example a stored 5 gives null.
        int localSize = sp.getInt("currentScanMode", 0);
        //判断存储的是哪一个值
        switch (localSize) {
            case 3:
                return BaseConfig.ScanMode.S60_BROADCAST_MODE;
            case 2:
                return BaseConfig.ScanMode.A12_BROADCAST_MODE;
            case 1:
                return BaseConfig.ScanMode.INPUT_MODE;
            case 0:
                return BaseConfig.ScanMode.BROADCAST_MODE;
            default:
                return null;
        }
    }

    /**
     * 打印六位样式
     *
     * @param productName 商品名称
     * @param barcode     商品条码
     * @param price       商品价格
     */
    public void printSixStyle(String productName, String barcode, BigDecimal price) {
        // Line feeds are removed and trim then drops edge whitespace, so a scanned "123\r\n"
        // becomes "123".
        if (barcode.contains("\n") || barcode.contains("\r")) {
            barcode = barcode.replace("\n", "").trim();
        }
        // Settings are read again on every call, so a changed unit, decimal switch or feed length
        // applies to the next label without restarting the activity.
        boolean firstPrintUnit = sp.getBoolean("firstPrintUnit", true);
        String unit = sp.getString("unit", "");
        String formatPrice = PriceFormatter.formatPrice(price, 0, firstPrintUnit, sp.getBoolean("switchPoint", true), unit);
        boolean remin = sp.getBoolean("remin", true);
        int printLines = sp.getInt("printLines", 3);
        if (DeviceManager.isS60Device(this)) {
            // If SDK detection failed during onCreate, nothing is printed and no message is shown.
            if (s60PrintSDKVersion == null) return;
            if (s60PrintSDKVersion.isNewSdk()) {
                if (newPrintUtil != null) {
                    PrintUtil.printTextBold(true);
                    //商品名称
                    if (productName.length() > 27) {
                        PrintUtil.printText(productName.substring(0, 27));
                        PrintUtil.printLine(1);
                        PrintUtil.printText(productName.substring(27));
                        PrintUtil.printLine(1);
                    } else {
                        PrintUtil.printText(productName); // 打印商品名称
                        PrintUtil.printLine(1);
                    }

                    //商品条码
                    if (barcode.length() > 12) {
                        String truncatedBarcode = barcode;
                        PrintUtil.printBarcode(80, truncatedBarcode, BARCODE_1D_TYPE.CODE128.Get());
                    } else {
                        PrintUtil.printBarcode(80, barcode, BARCODE_1D_TYPE.CODE128.Get());
                    }

                    //商品价格
                    PrintUtil.printText(ALIGN_MODE.ALIGN_CENTER.Get(), 7, true, false, getString(R.string.price_prefix_pvp) + formatPrice);
                    PrintUtil.printLine(1);

                    // Without "remin" the paper feeds to the next black mark; with it, printLines
                    // blank lines are fed and start() is called, which happens only in that
                    // branch.
                    if (!remin) {
                        newPrintUtil.printGoToNextMark();
                    } else {
                        PrintUtil.printLine(printLines);
                        PrintUtil.start();
                    }
                } else {
                    Toast.makeText(this, R.string.error_print_sdk_uninitialized, Toast.LENGTH_SHORT).show();
                }
            } else {
                // 使用老版本的打印SDK
                if (oldPrintUtil != null) {
                    // The old SDK sets bold, left alignment and normal size before the name, then
                    // switches to centered for the barcode and double size for the price.
                    oldPrintUtil.printState();
                    oldPrintUtil.printTextBold(true);
                    oldPrintUtil.printAlignment(ALIGN_MODE.ALIGN_LEFT);
                    oldPrintUtil.printFontSize(MODE_ENLARGE.NORMAL);
                    //商品名称
                    if (productName.length() > 27) {
                        oldPrintUtil.printText(productName.substring(0, 27));
                        oldPrintUtil.printLine();
                        oldPrintUtil.printText(productName.substring(27));
                        oldPrintUtil.printLine();
                    } else {
                        oldPrintUtil.printText(productName);
                        oldPrintUtil.printLine();
                    }

                    //商品条码
                    oldPrintUtil.printAlignment(ALIGN_MODE.ALIGN_CENTER);
                    // The last argument is 1 for barcodes longer than 12 characters and 2
                    // otherwise, so a 13-digit code gets 1 and an 8-digit code gets 2.
                    if (barcode.length() > 12) {
                        oldPrintUtil.printBarcode(barcode, BARCODE_1D_TYPE.CODE128, 80, 1);
                    } else {
                        oldPrintUtil.printBarcode(barcode, BARCODE_1D_TYPE.CODE128, 80, 2);
                    }

                    //商品价格
                    oldPrintUtil.printFontSize(MODE_ENLARGE.HEIGHT_WIDTH_DOUBLE);
                    oldPrintUtil.printText(getString(R.string.price_prefix_pvp) + formatPrice);
                    oldPrintUtil.printLine();

                    if (!remin) {
                        oldPrintUtil.printGoToNextMark();
                    } else {
                        oldPrintUtil.printLine(printLines);
                    }

                    // Called after either feed choice, ending the old SDK job in both cases.
                    oldPrintUtil.printEndNumber();
                } else {
                    Toast.makeText(this, R.string.error_print_sdk_uninitialized, Toast.LENGTH_SHORT).show();
                }
            }
        } else { // K60 环境
            // K60 keeps no state between calls, so black mark search is switched on or off at the
            // start of every label from "remin".
            if (remin) {
                printerManager.closeBlackSearch();
            } else {
                printerManager.OpenBlackSearch();
            }
            //商品名称
            printerManager.PrintSetLayout(Printer_Params.ALIGN.LEFT);
            printerManager.PrintFontMagnify(Printer_Params.TEXT_ENLARGE.NORMAL);
            if (productName.length() > 27) {
                printerManager.PrintChars(productName.substring(0, 27));
                printerManager.PrintLines(1);
                printerManager.PrintChars(productName.substring(27));
                printerManager.PrintLines(1);

            } else {
                printerManager.PrintChars(productName);
                printerManager.PrintLines(1);
            }
            // 商品条码
            printerManager.PrintSet1DHeight(80);
            if (barcode.length() > 12) {
                String truncatedBarcode = barcode;
                printerManager.PrintCode128(truncatedBarcode); // 使用CODE128条码类型
            } else {
                printerManager.PrintCode128(barcode); // 使用CODE128条码类型
            }

            // 商品价格
            printerManager.PrintSetLayout(Printer_Params.ALIGN.CENTER);
            // The price line is centered and doubled in height only, unlike the old S60 path that
            // doubles both height and width.
            printerManager.PrintFontMagnify(Printer_Params.TEXT_ENLARGE.HEIGHT_DOUBLE);
            printerManager.PrintChars(getString(R.string.price_prefix_pvp) + formatPrice);
            printerManager.PrintLines(1);

            // With "remin" the label ends with 4 fixed blank lines plus printLines newline
            // characters, so the default of 3 feeds 4 lines followed by "\n\n\n".
            if (remin) {
                //打印 空白行
                printerManager.PrintLines(4);
                printerManager.PrintChars(generateNewLines(printLines));
            } else {
                //查找黑标
                printerManager.PrintBlackSearch();
            }
        }
    }

    /**
     * 打印九位样式
     *
     * @param productName 商品名称
     * @param barcode     商品条码
     * @param price       商品价格
     */
    public void printNineStyle(String productName, String barcode, BigDecimal price) {
        // 商店名称
        String sharedShopName = sp.getString("shopName", "");
        // Follows the same flow as printSixStyle, adds a first line with the stored "shopName"
        // (empty by default but still sent), and uses barcode height 100 instead of 80.
        if (barcode.contains("\n") || barcode.contains("\r")) {
            barcode = barcode.replace("\n", "").trim();
        }
        boolean firstPrintUnit = sp.getBoolean("firstPrintUnit", true);
        String unit = sp.getString("unit", "");
        String formatPrice = PriceFormatter.formatPrice(price, 0, firstPrintUnit, sp.getBoolean("switchPoint", true), unit);
        boolean remin = sp.getBoolean("remin", true);
        int printLines = sp.getInt("printLines", 3);

        if (DeviceManager.isS60Device(this)) { // S60 环境
            if (s60PrintSDKVersion == null) return;
            if (s60PrintSDKVersion.isNewSdk()) {
                if (newPrintUtil != null) {
                    PrintUtil.printTextBold(true);
                    //商店名称
                    PrintUtil.printText(sharedShopName);
                    // The shop name is printed bold, because bold was switched on just before it.
                    PrintUtil.printLine(1);

                    //商品名称
                    if (productName.length() > 27) {
                        PrintUtil.printText(productName.substring(0, 27));
                        PrintUtil.printLine(1);
                        PrintUtil.printText(productName.substring(27));
                        PrintUtil.printLine(1);
                    } else {
                        PrintUtil.printText(productName); // 打印商品名称
                        PrintUtil.printLine(1);
                    }

                    //商品条码
                    if (barcode.length() > 12) {
                        String truncatedBarcode = barcode;
                        // Same full barcode in both branches, at height 100 for this style.
                        PrintUtil.printBarcode(100, truncatedBarcode, BARCODE_1D_TYPE.CODE128.Get());
                    } else {
                        PrintUtil.printBarcode(100, barcode, BARCODE_1D_TYPE.CODE128.Get());
                    }

                    //商品价格
                    PrintUtil.printText(ALIGN_MODE.ALIGN_CENTER.Get(), 7, true, false, getString(R.string.price_prefix_pvp) + formatPrice);
                    PrintUtil.printLine(1);

                    if (!remin) {
                        newPrintUtil.printGoToNextMark();
                    } else {
                        PrintUtil.printLine(printLines);
                        PrintUtil.start();
                    }
                } else {
                    Toast.makeText(this, R.string.error_print_sdk_uninitialized, Toast.LENGTH_SHORT).show();
                }
            } else {
                // 使用老版本的打印SDK
                if (oldPrintUtil != null) {
                    oldPrintUtil.printState();
                    oldPrintUtil.printTextBold(true);
                    oldPrintUtil.printAlignment(ALIGN_MODE.ALIGN_LEFT);
                    oldPrintUtil.printFontSize(MODE_ENLARGE.NORMAL);
                    //商店名称
                    oldPrintUtil.printText(sharedShopName);
                    oldPrintUtil.printLine();
                    //商品名称
                    if (productName.length() > 27) {
                        oldPrintUtil.printText(productName.substring(0, 27));
                        oldPrintUtil.printLine();
                        oldPrintUtil.printText(productName.substring(27));
                        oldPrintUtil.printLine();
                    } else {
                        oldPrintUtil.printText(productName);
                        oldPrintUtil.printLine();
                    }

                    //商品条码
                    oldPrintUtil.printAlignment(ALIGN_MODE.ALIGN_CENTER);
                    if (barcode.length() > 12) {
                        // Same width rule as the six style: 1 for barcodes over 12 characters, 2
                        // otherwise, at height 100.
                        oldPrintUtil.printBarcode(barcode, BARCODE_1D_TYPE.CODE128, 100, 1);
                    } else {
                        oldPrintUtil.printBarcode(barcode, BARCODE_1D_TYPE.CODE128, 100, 2);
                    }

                    //商品价格
                    oldPrintUtil.printFontSize(MODE_ENLARGE.HEIGHT_WIDTH_DOUBLE);
                    oldPrintUtil.printText(getString(R.string.price_prefix_pvp) + formatPrice);
                    oldPrintUtil.printLine();

                    if (!remin) {
                        oldPrintUtil.printGoToNextMark();
                    } else {
                        oldPrintUtil.printLine(printLines);
                    }

                    oldPrintUtil.printEndNumber();
                } else {
                    Toast.makeText(this, R.string.error_print_sdk_uninitialized, Toast.LENGTH_SHORT).show();
                }
            }
        } else { // K60 环境
            if (remin) {
                printerManager.closeBlackSearch();
            } else {
                printerManager.OpenBlackSearch();
            }

            // 商店名称
            printerManager.PrintSetLayout(Printer_Params.ALIGN.LEFT);
            printerManager.PrintFontMagnify(Printer_Params.TEXT_ENLARGE.NORMAL);
            // On K60 the shop name uses left alignment and normal size, the settings also used for
            // the product name below.
            printerManager.PrintChars(sharedShopName);
            printerManager.PrintLines(1);

            //商品名称
            if (productName.length() > 27) {
                printerManager.PrintChars(productName.substring(0, 27));
                printerManager.PrintLines(1);
                printerManager.PrintChars(productName.substring(27));
                printerManager.PrintLines(1);

            } else {
                printerManager.PrintChars(productName);
                printerManager.PrintLines(1);
            }
            // 商品条码
            printerManager.PrintSet1DHeight(100);
            // The height of 100 set just before applies to both branches.
            if (barcode.length() > 12) {
                String truncatedBarcode = barcode;
                printerManager.PrintCode128(truncatedBarcode); // 使用CODE128条码类型
            } else {
                printerManager.PrintCode128(barcode); // 使用CODE128条码类型
            }

            //商品价格
            printerManager.PrintSetLayout(Printer_Params.ALIGN.CENTER);
            printerManager.PrintFontMagnify(Printer_Params.TEXT_ENLARGE.HEIGHT_DOUBLE);
            printerManager.PrintChars(getString(R.string.price_prefix_pvp) + formatPrice);
            printerManager.PrintLines(1);

            // Ends the label the same way as printSixStyle: blank lines with "remin", black mark
            // search without it.
            if (remin) {
                //打印 空白行
                printerManager.PrintLines(4);
                printerManager.PrintChars(generateNewLines(printLines));
            } else {
                //查找黑标
                printerManager.PrintBlackSearch();
            }
        }
    }

    /**
     * 执行打印等操作
     *
     * @param bitmap 待打印图像
     * @param width  打印宽度
     * @param height 打印高度
     */
    public void executePrint(Bitmap bitmap, int width, int height) {
        // S60 receives a bitmap scaled onto a fixed white canvas first; K60 receives the original
        // bitmap and relies on PrintBitmapScale to fit it.
        boolean remin = sp.getBoolean("remin", true);
        if (DeviceManager.isS60Device(this)) {
            // 压缩图片
            Bitmap result = compressPicWithScale(bitmap, width, height);
            printBitmapByS60(remin, result);
        } else { // K60 环境
            printBitmapByK60(remin, bitmap);
        }
    }

    /**
     * 使用 scale 参数进行图片压缩
     *
     * @param bitmap 原始图片
     * @return 压缩后的图片
     */
    public Bitmap compressPicWithScale(Bitmap bitmap, int basePrintWidth, int basePrintHeight) {
        // Worked case: with a top margin of 20, a 700x450 target becomes 700x470; a 1400x700
        // source gives scales 0.5 and about 0.67, so it is drawn at 700x350 with offsets 0 and 60,
        // which splits the margin evenly above and below.
        int topMargin = sp.getInt("printMarginTop", BaseConfig.SP_DEFAULT_PRINT_MARGIN_TOP);
        //目标高度加上顶部边距
        basePrintHeight += topMargin;
        // 获取原始图片的宽度和高度
        int width = bitmap.getWidth();
        int height = bitmap.getHeight();

        // 计算最小的缩放比例
        float scaleWidth = basePrintWidth / (float) width;
        float scaleHeight = basePrintHeight / (float) height;
        // Taking the smaller ratio keeps the aspect ratio and fits both sides; images smaller than
        // the target are enlarged, for example a 350x225 source with no margin gets scale 2.
        float scale = Math.min(scaleWidth, scaleHeight);

        // 计算缩放后的目标宽度和高度
        int targetWidth = Math.round(width * scale);
        int targetHeight = Math.round(height * scale);

        // 缩放图像
        Bitmap resizedBitmap = Bitmap.createScaledBitmap(bitmap, targetWidth, targetHeight, true);
        // 创建宽度为 basePrintWidth 且高度为 basePrintHeight 的新 Bitmap
        Bitmap finalBitmap = Bitmap.createBitmap(basePrintWidth, basePrintHeight, Bitmap.Config.ARGB_8888);
        Canvas finalCanvas = new Canvas(finalBitmap);
        // White fills the bands the scaled image does not cover, so those areas print blank.
        finalCanvas.drawColor(Color.WHITE); // 设置背景色为白色

        // 计算居中坐标
        int xOffset = (basePrintWidth - targetWidth) / 2;
        int yOffset = (basePrintHeight - targetHeight) / 2;

        // 在新的 Bitmap 上居中绘制缩放后的图像
        finalCanvas.drawBitmap(resizedBitmap, xOffset, yOffset, null);
        return finalBitmap;
    }

    private void printBitmapByK60(boolean remin, Bitmap bitmap) {
        // Returns without printing if the K60 manager was never set up, for example on an S60
        // device.
        if (printerManager == null) return;
        int printLines = sp.getInt("printLines", 3);
        // Both branches center and print the same bitmap; they differ only in the mark search
        // setting and in what happens after the image.
        if (remin) {
            // 关闭黑标查找
            printerManager.closeBlackSearch();
            //打印设置居中
            printerManager.PrintSetLayout(Printer_Params.ALIGN.CENTER);
            // 打印图像
            printerManager.PrintBitmapScale(bitmap);
            //打印 空白行
            printerManager.PrintLines(4);
            //打印指定数量的空白行
            printerManager.PrintChars(generateNewLines(printLines));
        } else {
            // 开启黑标查找
            printerManager.OpenBlackSearch();
            //打印设置居中
            printerManager.PrintSetLayout(Printer_Params.ALIGN.CENTER);
            // 打印图像
            printerManager.PrintBitmapScale(bitmap);
            //开始查找黑标
            printerManager.PrintBlackSearch();
        }
    }

    private void printBitmapByS60(boolean remin, Bitmap bitmap) {
        // Returns silently when S60 detection failed in onCreate.
        if (s60PrintSDKVersion == null) return;
        int printLines = sp.getInt("printLines", 3);

        if (s60PrintSDKVersion.isNewSdk()) {
            if (newPrintUtil != null) {
                // Blank white space is cut from the bitmap by BitmapDeleteNoUseSpaceUtil before it
                // is sent, so the centered padding added by compressPicWithScale may be removed
                // again.
                PrintUtil.printBitmap(2, BitmapDeleteNoUseSpaceUtil.deleteNoUseWhiteSpace(bitmap));
                if (!remin) {
                    // 走纸到下一个黑标
                    newPrintUtil.printGoToNextMark();
                } else {
                    PrintUtil.printLine(printLines);
                    PrintUtil.start();
                }
            } else {
                Toast.makeText(this, R.string.error_print_sdk_uninitialized, Toast.LENGTH_SHORT).show();
            }
        } else {
            // 使用老版本的打印SDK
            if (oldPrintUtil != null) {
                // As in the label methods, printEndNumber closes the old SDK job after either feed
                // choice.
                oldPrintUtil.printState();
                oldPrintUtil.printAlignment(ALIGN_MODE.ALIGN_CENTER);
                oldPrintUtil.printBitmap(BitmapDeleteNoUseSpaceUtil.deleteNoUseWhiteSpace(bitmap));
                if (!remin) {
                    // 走纸到下一个黑标
                    oldPrintUtil.printGoToNextMark();
                } else {
                    oldPrintUtil.printLine(printLines);
                }
                oldPrintUtil.printEndNumber();

            } else {
                Toast.makeText(this, R.string.error_print_sdk_uninitialized, Toast.LENGTH_SHORT).show();
            }
        }
    }

    /**
     * 创建换行符拼接的参数
     *
     * @param rows 换行数量
     * @return 由换行符组成的字符串
     */
    private String generateNewLines(int rows) {
        // Zero or negative counts give an empty string; 3 gives "\n\n\n", which PrintChars turns
        // into three blank lines.
        if (rows <= 0) {
            return "";
        }
        StringBuilder sb = new StringBuilder();
        for (int i = 0; i < rows; i++) {
            sb.append("\n");
        }
        return sb.toString();
    }


    // 转换为灰度图像并生成缩略图
    public static Bitmap convertToBlackWhite(Bitmap bmp) {
        // Each pixel becomes gray using weights 0.3, 0.59 and 0.11 for red, green and blue; pure
        // red (255,0,0) gives 76 because the product 76.5 is truncated.
        int width = bmp.getWidth();
        int height = bmp.getHeight();
        int[] pixels = new int[width * height];
        bmp.getPixels(pixels, 0, width, 0, 0, width, height);

        // 将 ARGB_8888 转换为黑白图像
        for (int i = 0; i < height; i++) {
            for (int j = 0; j < width; j++) {
                int pixel = pixels[width * i + j];
                int red = (pixel & 0x00FF0000) >> 16;
                int green = (pixel & 0x0000FF00) >> 8;
                int blue = (pixel & 0x000000FF);

                // 计算灰度值
                int gray = (int) (red * 0.3 + green * 0.59 + blue * 0.11);
                // Alpha is forced to fully opaque and the same gray value is written into all
                // three color channels.
                pixels[width * i + j] = 0xFF000000 | gray << 16 | gray << 8 | gray;
            }
        }

        // RGB_565 has no alpha channel and stores fewer bits per channel, so the gray levels are
        // quantized; the result is then scaled and center-cropped to 460x460.
        Bitmap dest = Bitmap.createBitmap(width, height, Bitmap.Config.RGB_565);
        dest.setPixels(pixels, 0, width, 0, 0, width, height);
        return ThumbnailUtils.extractThumbnail(dest, 460, 460);
    }


    /**
     * Called from onKeyUp when Enter is released, for example at the end of a scan typed in input
     * mode.
     */
    protected abstract void onEnterKeyPressed();

    /**
     * Receives codes from both receivers; codes from mScanReceiver are trimmed and never blank.
     */
    protected abstract void onCodeBroadcastReceived(String code);

    /*=====================================================扫码结果广播接收器===================================================*/
    public BroadcastReceiver mScanReceiver = new BroadcastReceiver() {
        @Override
        public void onReceive(Context context, Intent intent) {
            // Intents without an action are ignored.
            String action = intent.getAction();
            if (action == null) return;

            String scanResult = "";
            if (action.equals(SCAN_ACTION_K60)) {
                // K60 broadcasts carry the code in "data" and A12 type one in "code"; both are
                // trimmed right away.
                scanResult = intent.getStringExtra("data");
                scanResult = scanResult.trim();
            } else if (action.equals(SCAN_ACTION_A12_TYPE_ONE)) {
                scanResult = intent.getStringExtra("code");
                scanResult = scanResult.trim();
            } else if (action.equals(SCAN_ACTION_A12_TYPE_TWO)) {
                // The second A12 action sends the code in "scannerdata", and "inputdata" is read
                // when that extra is missing.
                scanResult = intent.getStringExtra("scannerdata");
                if (scanResult == null) {
                    scanResult = intent.getStringExtra("inputdata");
                }
            } else if (action.equals(SCAN_ACTION_S60)) {
                // S60 sends raw bytes plus a length; only the first length bytes are turned into a
                // String with the platform default charset, and a missing length of 0 gives an
                // empty string that is then ignored.
                byte[] barocode = intent.getByteArrayExtra("barocode");
                int barocodelen = intent.getIntExtra("length", 0);
                scanResult = new String(barocode, 0, barocodelen);
            }

            // Null, empty and whitespace-only results are dropped, and the code is trimmed once
            // more before the callback.
            if (scanResult != null && !scanResult.isEmpty() && !scanResult.trim().isEmpty()) {
                onCodeBroadcastReceived(scanResult.trim());
            }
        }
    };

    /*===========================================================图像广播接收器=================================================*/

    private BroadcastReceiver mbitmapReceiver = new BroadcastReceiver() {
        @Override
        public void onReceive(Context context, Intent intent) {
            // The image receiver reads a "data" string and forwards it untrimmed;
            // TextUtils.isEmpty treats both null and empty as nothing to forward.
            String scanResult = intent.getStringExtra("data");
            if (!TextUtils.isEmpty(scanResult)) {
                onCodeBroadcastReceived(scanResult);
            }
        }
    };
}
