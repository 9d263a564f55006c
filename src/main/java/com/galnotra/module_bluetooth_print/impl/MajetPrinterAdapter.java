/*
 * Connects to a Bluetooth printer through the Printer class and prints bitmaps as graphic labels,
 * pairing the device first when it is not yet bonded. connect checks the adapter and address, then
 * reuses or drops an existing session. It then either starts the connection thread directly, or
 * registers mPairingReceiver and requests a bond, in which case the receiver moves on to
 * startConnectionThread once bonding completes. Connection results from the worker thread are
 * posted to the main looper and reported to mConnectCallback, the callback of the latest connect
 * call. printBitmap runs synchronously on the calling thread.
 */
package com.galnotra.module_bluetooth_print.impl;

import android.bluetooth.BluetoothAdapter;
import android.bluetooth.BluetoothDevice;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.graphics.Bitmap;
import android.os.Handler;
import android.os.Looper;
import android.util.Log;

import com.evlario.printersdk.core.Printer;
import com.evlario.printersdk.utils.ImageUtils;
import com.galnotra.module_bluetooth_print.contract.ConnectCallback;
import com.galnotra.module_bluetooth_print.contract.IPrinterStrategy;
import com.galnotra.module_bluetooth_print.contract.PrintCallback;

public class MajetPrinterAdapter implements IPrinterStrategy {
    private static final String TAG = "MajetPrinterAdapter";

    /**
     * Created for each connection attempt by startConnectionThread and released by disconnect.
     * printBitmap requires it to be non-null.
     */
    private Printer printer;
    private boolean isConnected = false;
    private String connectedName;
    private String connectedAddress;

    // 蓝牙配对监听相关
    private Context mContext;
    /**
     * Device of the latest connect call. The receiver ignores bond events for any other address.
     */
    private BluetoothDevice mTargetDevice;
    private BluetoothAdapter mBtAdapter;
    /**
     * Replaced by each connect call, so a pairing or connection that finishes late reports to
     * whichever callback was stored last.
     */
    private ConnectCallback mConnectCallback;
    private volatile int connectAttempt;

    public MajetPrinterAdapter() {
        mBtAdapter = BluetoothAdapter.getDefaultAdapter();
    }

    // 蓝牙广播接收器：监听配对状态变化
    private final BroadcastReceiver mPairingReceiver = new BroadcastReceiver() {
        @Override
        public void onReceive(Context context, Intent intent) {
            String action = intent.getAction();
            if (BluetoothDevice.ACTION_BOND_STATE_CHANGED.equals(action)) {
                BluetoothDevice device = intent.getParcelableExtra(BluetoothDevice.EXTRA_DEVICE);

                // Bond broadcasts arrive for every device, so events are matched by address
                // against the current target.
                if (device == null || mTargetDevice == null || !device.getAddress().equals(mTargetDevice.getAddress())) {
                    return;
                }

                final int state = intent.getIntExtra(BluetoothDevice.EXTRA_BOND_STATE, BluetoothDevice.ERROR);

                // Only BOND_BONDED and BOND_NONE end the wait, while BOND_BONDING and other states
                // leave the receiver registered. Both final branches unregister first, so later
                // bond changes are no longer delivered to it.
                if (state == BluetoothDevice.BOND_BONDED) {
                    Log.d(TAG, "配对成功，开始连接");
                    try {
                        context.unregisterReceiver(this);
                    } catch (Exception e) {}

                    if (mConnectCallback != null) {
                        mConnectCallback.onProgress("配对成功，正在连接...");
                    }
                    startConnectionThread(mTargetDevice); // 启动连接线程
                } else if (state == BluetoothDevice.BOND_NONE) {
                    Log.d(TAG, "配对失败");
                    try {
                        context.unregisterReceiver(this);
                    } catch (Exception e) {}
                    if (mConnectCallback != null) {
                        mConnectCallback.onFailure("配对失败");
                    }
                }
            }
        }
    };

    @Override
    public void connect(Context context, String deviceName, String deviceAddress, ConnectCallback callback) {
        unregisterPairingReceiver();
        synchronized (this) { connectAttempt++; }
        this.mContext = context;
        this.mConnectCallback = callback;

        if (mBtAdapter == null) {
            callback.onFailure("设备不支持蓝牙");
            return;
        }
        // Checks the address format before getRemoteDevice is called, so a malformed string fails
        // with a message instead of an exception.
        if (!BluetoothAdapter.checkBluetoothAddress(deviceAddress)) {
            callback.onFailure("无效的蓝牙地址");
            return;
        }

        // 防止重复连接已连接的设备
        if (isConnected && deviceAddress.equals(connectedAddress) && printer != null) {
            Log.d(TAG, "已连接到该设备，无需重复连接");
            new Handler(Looper.getMainLooper()).post(() -> {
                if (callback != null) callback.onSuccess();
            });
            return;
        }

        // A session with a different device is closed first, followed by a 200 ms pause on the
        // calling thread before the new attempt.
        if (isConnected) {
            disconnect();
            try { Thread.sleep(200); } catch (Exception e) { }
        }

        BluetoothDevice device;

        try {
            mTargetDevice = mBtAdapter.getRemoteDevice(deviceAddress);
            device = mTargetDevice;
        } catch (IllegalArgumentException e) {
            callback.onFailure("无效的蓝牙地址格式");
            return;
        }

        // 1. 安全获取设备名称
        String finalDeviceName = "未知设备";
        // A non-empty deviceName takes priority over the system name. Reading the system name can
        // throw SecurityException when permission is missing, in which case the fallback name
        // stays.
        try {
            if (deviceName != null && !deviceName.isEmpty()) {
                finalDeviceName = deviceName;
            } else if (device.getName() != null) {
                finalDeviceName = device.getName();
            }
        } catch (SecurityException e) {
            Log.w(TAG, "获取设备名称失败，可能缺少权限");
        } catch (Exception e) {
            // ignore
        }

        callback.onProgress("正在连接..." + finalDeviceName);

        // An unbonded device goes through pairing, and its connection starts only from the
        // receiver after BOND_BONDED. A device that is bonded or still bonding connects directly.
        try {
            // 2. 安全判断配对状态
            if (device.getBondState() == BluetoothDevice.BOND_NONE) {
                Log.d(TAG, "设备未配对，开始配对...");
                callback.onProgress("正在配对..." + finalDeviceName);
                pairDevice(device); // 注册广播，等待配对结果
            } else {
                Log.d(TAG, "设备已配对，直接连接...");
                startConnectionThread(device);
            }
        } catch (SecurityException e) {
            Log.e(TAG, "缺少蓝牙权限", e);
            callback.onFailure("缺少蓝牙连接权限，请检查设置");
        } catch (Exception e) {
            callback.onFailure("连接初始化失败: " + e.getMessage());
        }
    }

    // 启动连接线程
    private void startConnectionThread(final BluetoothDevice device) {
        final int attempt = connectAttempt;
        new Thread(() -> {
            try {
                // initPrinter and connectToPrinter block, so they run off the main thread. A null
                // printer or a false result is reported as a failure.
                Printer p = Printer.initPrinter(device);
                boolean connected = p != null && p.connectToPrinter();
                synchronized (MajetPrinterAdapter.this) {
                    if (attempt != connectAttempt) return;
                    printer = p;
                    if (connected) {
                        isConnected = true;

                        // 安全获取已连接设备的名称
                        try {
                            connectedName = device.getName();
                        } catch (SecurityException e) {
                            connectedName = "未知设备";
                        }

                        connectedAddress = device.getAddress();

                        new Handler(Looper.getMainLooper()).post(() -> {
                            if (mConnectCallback != null) mConnectCallback.onSuccess();
                        });
                    } else {
                        isConnected = false;
                        new Handler(Looper.getMainLooper()).post(() -> {
                            if (mConnectCallback != null) mConnectCallback.onFailure("连接打印机失败，请确保设备开机并靠近");
                        });
                    }
                }
            } catch (Exception e) {
                synchronized (MajetPrinterAdapter.this) {
                    if (attempt != connectAttempt) return;
                    isConnected = false;
                }
                Log.e(TAG, "连接异常", e);
                new Handler(Looper.getMainLooper()).post(() -> {
                    if (mConnectCallback != null) mConnectCallback.onFailure("连接异常: " + e.getMessage());
                });
            }
        }).start();
    }

    private void pairDevice(BluetoothDevice device) {
        // The receiver is registered before the bond is requested, so the first bond-state
        // broadcast cannot be missed. If either step throws, the failure is reported and the
        // receiver is removed again, and the inner catch covers the case where registration never
        // happened.
        IntentFilter filter = new IntentFilter(BluetoothDevice.ACTION_BOND_STATE_CHANGED);
        try {
            // 注册广播监听
            mContext.registerReceiver(mPairingReceiver, filter);
            // 反射调用 createBond
            if (Boolean.FALSE.equals(device.getClass().getMethod("createBond").invoke(device))) {
                throw new IllegalStateException("createBond returned false");
            }
        } catch (Exception e) {
            Log.e(TAG, "配对启动失败", e);
            if (mConnectCallback != null) {
                mConnectCallback.onFailure("配对失败: " + e.getMessage());
            }
            unregisterPairingReceiver();
        }
    }

    private void unregisterPairingReceiver() {
        if (mContext != null) {
            try { mContext.unregisterReceiver(mPairingReceiver); } catch (Exception e) {}
        }
    }

    @Override
    public synchronized void disconnect() {
        connectAttempt++;
        // Clears the session fields and stops listening for a pending pairing. The pairing state
        // in mTargetDevice and mConnectCallback is left as it is.
        unregisterPairingReceiver();
        if (printer != null) {
            try { printer.disConnect(); } catch (Exception e) { e.printStackTrace(); }
        }
        isConnected = false;
        connectedName = null;
        connectedAddress = null;
        printer = null;
    }

    /**
     * Returns the bare flag, without asking the printer whether the link is still up.
     */
    @Override public boolean isConnected() { return isConnected; }
    @Override public String getConnectedDeviceName() { return connectedName; }
    @Override public String getConnectedDeviceAddress() { return connectedAddress; }
    public Printer getPrinter() { return printer; }

    @Override
    public void printBitmap(Bitmap bitmap, PrintCallback callback) {
        if (!isConnected || printer == null) {
            if (callback != null) callback.onFailure("Printer not connected");
            return;
        }
        // Unlike the connect path, these callbacks run on the calling thread and are not posted to
        // the main looper.
        try {
            byte[] data = ImageUtils.compressPrinterBytes18(bitmap, 0, 0, 128);
            // Row width is given in bytes at eight pixels each, so a 576-pixel-wide bitmap gives
            // 72 bytes per row. Integer division drops any pixels left over beyond a multiple of
            // eight.
            int widthBytes = bitmap.getWidth() / 8;
            int heightBit = bitmap.getHeight();
            if (!printer.drawGraphicLabel(data, 1, widthBytes, heightBit, 0, 1, 1)) {
                if (callback != null) callback.onFailure("Transfer failed");
                return;
            }
            // Once the graphic is sent, a single 0x0C form-feed byte follows it, and its
            // transferData result decides the outcome. A negative value means failure, and a non-negative value is
            // passed on to onComplete.
            byte[] formFeed = new byte[]{0x0C};
            int res = printer.transferData(formFeed);
            if (res < 0) {
                if (callback != null) callback.onFailure("Transfer failed code: " + res);
            } else {
                if (callback != null) callback.onComplete(res);
            }
        } catch (Exception e) {
            Log.e(TAG, "Print error", e);
            if (callback != null) callback.onFailure(e.getMessage());
        }
    }
}
