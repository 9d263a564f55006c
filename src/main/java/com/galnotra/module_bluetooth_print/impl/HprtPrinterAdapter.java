/*
 * Drives a Bluetooth printer through a BTConnection and a PrinterCPCLHelper behind the
 * IPrinterStrategy interface. connect tears down any earlier session and opens the link on a
 * worker thread. Only on a zero result does it record the device and create the CPCL helper that
 * printBitmap needs, and disconnect clears all of that state again. printBitmap scales the image
 * to the paper width and sends one CPCL page on its own worker thread. Every callback from the
 * worker threads is posted to the main looper, so listeners run on the UI thread.
 */
package com.galnotra.module_bluetooth_print.impl;

import android.bluetooth.BluetoothAdapter;
import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Matrix;
import android.graphics.Rect;
import android.os.Handler;
import android.os.Looper;
import android.util.Log;

import com.common.sdk.command.cpcl.PrinterCPCLHelper;
import com.common.sdk.connect.BTConnection;
import com.common.sdk.constant.ImageTypeEnum;
import com.evlario.printersdk.constant.PrinterConstants;
import com.galnotra.module_bluetooth_print.contract.ConnectCallback;
import com.galnotra.module_bluetooth_print.contract.IPrinterStrategy;
import com.galnotra.module_bluetooth_print.contract.PrintCallback;

public class HprtPrinterAdapter implements IPrinterStrategy {
    private static final String TAG = "HprtPrinterAdapter";

    /**
     * Assigned on the connect worker thread and cleared by disconnect. isConnected() also asks it
     * whether the link is still up.
     */
    private BTConnection connection;
    /**
     * Non-null only after a successful connect, and printBitmap refuses to print while it is null.
     */
    private PrinterCPCLHelper cpclHelper;
    private boolean isConnected = false;

    private String connectedName;
    private String connectedAddress;

    /**
     * Delivers every callback raised on a background thread to the main thread.
     */
    private final Handler mainHandler = new Handler(Looper.getMainLooper());

    /**
     * Advanced by disconnect, so a connect attempt that completes after it leaves the state alone.
     */
    private volatile int connectAttempt;

    /**
     * Keeps the CPCL command sequence of one print job from mixing with another.
     */
    private final Object printLock = new Object();

    @Override
    public void connect(Context context, String deviceName, String deviceAddress, ConnectCallback callback) {
        // A repeat connect to the same address, while the link still reports connected, answers
        // success without reconnecting.
        if (isConnected && deviceAddress.equals(connectedAddress) && connection != null && connection.isConnect()) {
            mainHandler.post(() -> {
                if (callback != null) callback.onSuccess();
            });
            return;
        }

        // Any other request drops the current session first, then waits 200 ms on the calling
        // thread before dialing the new device.
        disconnect();
        final int attempt = connectAttempt;

        try { Thread.sleep(200); } catch (InterruptedException e) { }

        String nameToShow = (deviceName != null) ? deviceName : deviceAddress;
        callback.onProgress("正在连接..." + nameToShow);

        new Thread(() -> {
            try {
                BTConnection conn = new BTConnection();
                synchronized (this) {
                    if (attempt != connectAttempt) return;
                    connection = conn;
                }
                // connectBT blocks, which is why it runs off the main thread. Only a result of 0
                // counts as connected, and any other code is placed in the onFailure message.
                int result = conn.connectBT(deviceAddress);

                synchronized (this) {
                    if (attempt != connectAttempt) {
                        try { conn.disConnect(); } catch (Exception e) { e.printStackTrace(); }
                        return;
                    }
                    if (result == 0) {
                        isConnected = true;

                        if (deviceName != null && !deviceName.isEmpty()) {
                            this.connectedName = deviceName;
                        } else {
                            // 尝试从系统获取名称，如果失败则使用默认值
                            try {
                                String sysName = BluetoothAdapter.getDefaultAdapter()
                                        .getRemoteDevice(deviceAddress).getName();
                                this.connectedName = (sysName != null) ? sysName : "未知设备";
                            } catch (Exception e) {
                                this.connectedName = "未知设备";
                            }
                        }

                        this.connectedAddress = deviceAddress;
                        // The helper is created only after success, so the null check in printBitmap
                        // also serves as a connected check.
                        cpclHelper = new PrinterCPCLHelper(conn);
                        mainHandler.post(() -> {
                            if (callback != null) callback.onSuccess();
                        });
                    } else {
                        isConnected = false;
                        mainHandler.post(() -> {
                            if (callback != null) callback.onFailure("连接失败, Code: " + result);
                        });
                    }
                }
            } catch (Exception e) {
                synchronized (this) {
                    if (attempt == connectAttempt) isConnected = false;
                }
                Log.e(TAG, "Connect Error", e);
                mainHandler.post(() -> {
                    if (callback != null) callback.onFailure("连接异常: " + e.getMessage());
                });
            }
        }).start();
    }

    @Override
    public synchronized void disconnect() {
        connectAttempt++;
        if (connection != null) try { connection.disConnect(); } catch (Exception e) { e.printStackTrace(); }
        isConnected = false;
        connectedName = null;
        connectedAddress = null;
        connection = null;
        cpclHelper = null;
    }

    /**
     * Unlike the bare flag, this also requires the connection to report a live link, so it turns
     * false when isConnect() does even if disconnect was never called.
     */
    @Override public boolean isConnected() { return isConnected && connection != null && connection.isConnect(); }
    @Override public String getConnectedDeviceName() { return connectedName; }
    @Override public String getConnectedDeviceAddress() { return connectedAddress; }

    @Override
    public void printBitmap(Bitmap bitmap, PrintCallback callback) {
        if (!isConnected || cpclHelper == null) {
            if (callback != null) callback.onFailure("Printer not connected");
            return;
        }

        new Thread(() -> {
            try {
                int maxWidth = PrinterConstants.paperWidth;
                // A paperWidth of 0 falls back to 576 pixels.
                if (maxWidth == 0) maxWidth = 576;

                Bitmap sizedBitmap = bitmap;
                // A bitmap that is already exactly maxWidth wide is sent unchanged. A narrower or
                // wider one is scaled to maxWidth with its aspect ratio kept.
                if (sizedBitmap.getWidth() != maxWidth) {
                    int height = this.getHeight(maxWidth, bitmap.getWidth(), bitmap.getHeight());
                    sizedBitmap = this.toBitmap(bitmap, maxWidth, height);
                }

                // The height passed to printAreaSize is the scaled bitmap's height, so the printed
                // area follows the image. The calls run in a fixed order: area, bitmap, form,
                // print.
                synchronized (printLock) {
                    cpclHelper.printAreaSize("0", "200", "200", String.valueOf(sizedBitmap.getHeight()), "1");
                    cpclHelper.printBitmapCPCL(sizedBitmap, 0, 0, ImageTypeEnum.RASTERMONO, 0, 0);
                    cpclHelper.form();
                    cpclHelper.print();
                }

                mainHandler.post(() -> {
                    // onComplete always receives 0. Success here means only that none of the
                    // helper calls threw.
                    if (callback != null) callback.onComplete(0);
                });
            } catch (Exception e) {
                Log.e(TAG, "Print Error", e);
                mainHandler.post(() -> {
                    if (callback != null) callback.onFailure("Print Error: " + e.getMessage());
                });
            }
        }).start();
    }

    private int getHeight(int maxWidth, int originalWidth, int originalHeight) {
        // Scales the height by maxWidth / originalWidth in double precision and truncates the
        // result. For example, a 384 x 200 bitmap with maxWidth 576 gives 200 x 1.5 = 300.
        return (int) (originalHeight * ((double) maxWidth / originalWidth));
    }

    private Bitmap toBitmap(Bitmap bitmap, int width, int height) {
        // Keeps the source pixel config when it has one and uses ARGB_8888 otherwise. Drawing with
        // a null source rectangle into a full-size destination rectangle stretches the whole
        // source onto the new bitmap.
        Bitmap resizedBitmap = Bitmap.createBitmap(width, height, bitmap.getConfig() != null ? bitmap.getConfig() : Bitmap.Config.ARGB_8888);
        Canvas canvas = new Canvas(resizedBitmap);

        Rect dstRect = new Rect(0, 0, resizedBitmap.getWidth(), resizedBitmap.getHeight());

        canvas.drawBitmap(bitmap, null, dstRect, null);

        return resizedBitmap;
    }

    private Bitmap rotateBitmap(Bitmap source, int angle) {
        if (angle == 0) return source;
        Matrix matrix = new Matrix();
        matrix.setRotate(angle);
        return Bitmap.createBitmap(source, 0, 0, source.getWidth(), source.getHeight(), matrix, true);
    }
}
