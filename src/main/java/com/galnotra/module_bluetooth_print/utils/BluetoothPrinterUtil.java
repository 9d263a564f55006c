/*
 * Connects to a Bluetooth printer by MAC address through the Printer SDK, pairing first when the
 * device has no bond. connectToDevice checks the address and, on Android 12 and later, the
 * BLUETOOTH_CONNECT permission, then shows a loading dialog. It then either calls pairDevice,
 * whose bond-state receiver starts startConnectionThread once bonding succeeds, or calls
 * startConnectionThread directly. The worker thread connects, saves the device address and name to
 * preferences, and posts the result to the listener on the main looper. mPrinter and isConnected
 * are shared by the worker thread, getPrinter and disconnect.
 */
package com.galnotra.module_bluetooth_print.utils;

import android.Manifest;
import android.app.Activity;
import android.bluetooth.BluetoothAdapter;
import android.bluetooth.BluetoothDevice;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.content.pm.PackageManager;
import android.os.Build;
import android.os.Handler;
import android.os.Looper;
import android.util.Log;

import androidx.core.app.ActivityCompat;

import com.evlario.printersdk.core.Printer;

import java.lang.ref.WeakReference;
import java.lang.reflect.Method;

public class BluetoothPrinterUtil {

    private static final String TAG = "BluetoothPrinterUtil";

    /**
     * Null on hardware without Bluetooth, which isBluetoothAvailable reports; connectToDevice
     * calls it without a null check, so that check has to come first.
     */
    private final BluetoothAdapter mBtAdapter;
    /**
     * Assigned by the connection thread before the connect result is known, so it can hold a
     * printer that never connected; getPrinter gates it with isConnected.
     */
    private Printer mPrinter;
    /**
     * The application context, so receiver registration and preference writes do not depend on the
     * activity staying alive.
     */
    private final Context mContext;
    private final PrinterConnectionListener mListener;

    /**
     * Held weakly and used only for the loading dialog, so the activity can be collected while a
     * connection is pending; get() may then return null.
     */
    private final WeakReference<Activity> activityRef;

    /**
     * Becomes true only after connectToPrinter succeeds and false on failure or disconnect;
     * getPrinter and disconnect both depend on it.
     */
    private boolean isConnected = false;

    private BluetoothDevice mDevice; // 当前正在连接的设备
    /**
     * All loading-dialog calls and listener callbacks are posted here so they run on the main
     * thread, whichever thread produced them.
     */
    private final Handler mUiHandler = new Handler(Looper.getMainLooper());

    // 监听回调
    public interface PrinterConnectionListener {
        void onConnectionSuccess(Printer printer, String name, String address);
        /**
         * Called on the main thread from the async paths, but synchronously on the caller's thread
         * for an invalid address or a missing permission.
         */
        void onConnectionFailed(String error);
        void onDisconnected(String message);
        void onDeviceFoundForPairing(BluetoothDevice device);
    }

    public BluetoothPrinterUtil(Activity activity, PrinterConnectionListener listener) {
        this.mContext = activity.getApplicationContext();
        this.activityRef = new WeakReference<>(activity);
        this.mListener = listener;
        this.mBtAdapter = BluetoothAdapter.getDefaultAdapter();
    }

    public boolean isBluetoothAvailable() {
        return mBtAdapter != null;
    }

    public boolean isBluetoothEnabled() {
        return mBtAdapter != null && mBtAdapter.isEnabled();
    }

    /**
     * The result goes to the activity's onActivityResult with requestCode; this class does not
     * observe it.
     */
    public void requestEnableBluetooth(Activity activity, int requestCode) {
        Intent enableIntent = new Intent(BluetoothAdapter.ACTION_REQUEST_ENABLE);
        activity.startActivityForResult(enableIntent, requestCode);
    }

    /**
     * 连接到指定 MAC 地址的蓝牙打印机
     */
    public void connectToDevice(String address) {
        // checkBluetoothAddress accepts only upper-case hex pairs separated by colons, so a
        // lower-case address is rejected here.
        if (!BluetoothAdapter.checkBluetoothAddress(address)) {
            mListener.onConnectionFailed("无效的蓝牙地址");
            return;
        }

        mDevice = mBtAdapter.getRemoteDevice(address);

        // From API 31, getName, getBondState and createBond need BLUETOOTH_CONNECT, so this check
        // runs before any of them.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.S) {
            if (ActivityCompat.checkSelfPermission(mContext, Manifest.permission.BLUETOOTH_CONNECT) != PackageManager.PERMISSION_GRANTED) {
                mListener.onConnectionFailed("缺少 BLUETOOTH_CONNECT 权限");
                return;
            }
        }

        String name = (mDevice != null && mDevice.getName() != null) ? mDevice.getName() : "未知设备";

        Activity activity = activityRef.get();
        // Posted so the dialog is shown on the main thread even if connectToDevice is called from
        // another thread; the success and failure paths dismiss it later.
        mUiHandler.post(() -> {
            LoadingUtils.showLoading(activity, "正在连接..." + name + "\n" + address, false);
        });

        // Only BOND_NONE starts pairing; a device already in BOND_BONDING goes to the else branch
        // and is connected directly.
        if (mDevice.getBondState() == BluetoothDevice.BOND_NONE) {
            Log.d(TAG, "设备未配对，开始配对...");
            pairDevice(mDevice);
        } else {
            Log.d(TAG, "设备已配对，直接连接...");
            startConnectionThread(mDevice);
        }
    }

    /**
     * 启动 SDK 连接线程
     */
    private void startConnectionThread(BluetoothDevice device) {
        // The SDK connect call blocks, so it runs on a new thread, and each call creates another
        // thread.
        new Thread(() -> {
            Printer printer = Printer.initPrinter(device);
            this.mPrinter = printer;

            if (printer != null && printer.connectToPrinter()) {
                isConnected = true;

                String name = device.getName() == null ? "未知设备" : device.getName();
                String address = device.getAddress();

                // Preferences are written on the worker thread before the listener is told about
                // the success.
                PrefUtils.setString(mContext, "deviceAddress", address);
                PrefUtils.setString(mContext, "reDevicesName", name);

                mUiHandler.post(() -> {
                    LoadingUtils.dismissLoading();
                    mListener.onConnectionSuccess(mPrinter, name, address);
                });
            } else {
                isConnected = false;
                mUiHandler.post(() -> {
                    LoadingUtils.dismissLoading();
                    mListener.onConnectionFailed("连接打印机失败");
                });
            }
        }).start();
    }

    /**
     * 使用反射触发配对
     */
    private void pairDevice(BluetoothDevice device) {
        IntentFilter filter = new IntentFilter(BluetoothDevice.ACTION_BOND_STATE_CHANGED);
        // Registered before createBond so that no bond-state broadcast can arrive before the
        // receiver is in place.
        mContext.registerReceiver(mPairingReceiver, filter);

        try {
            Method m = BluetoothDevice.class.getMethod("createBond");
            // A false return and any reflection exception both end in the catch block below.
            if (Boolean.FALSE.equals(m.invoke(device))) {
                throw new IllegalStateException("createBond returned false");
            }
        } catch (Exception e) {
            Log.e(TAG, "配对启动失败", e);
            mUiHandler.post(() -> {
                LoadingUtils.dismissLoading(); // ✅ 关闭加载弹窗
                mListener.onConnectionFailed("配对失败: " + e.getMessage());
            });
            // Wrapped because unregistering a receiver that is not registered throws.
            try { mContext.unregisterReceiver(mPairingReceiver); } catch (Exception ignored) {}
        }
    }

    /**
     * 配对广播接收器
     */
    private final BroadcastReceiver mPairingReceiver = new BroadcastReceiver() {
        @Override
        public void onReceive(Context context, Intent intent) {
            if (BluetoothDevice.ACTION_BOND_STATE_CHANGED.equals(intent.getAction())) {
                BluetoothDevice device = intent.getParcelableExtra(BluetoothDevice.EXTRA_DEVICE);
                // Broadcasts for any device other than the one being connected are ignored;
                // BluetoothDevice equality compares addresses.
                if (device == null || !device.equals(mDevice)) {
                    return;
                }

                // A missing extra gives ERROR, which matches neither branch below, so the event is
                // ignored.
                int bondState = intent.getIntExtra(BluetoothDevice.EXTRA_BOND_STATE, BluetoothDevice.ERROR);

                if (bondState == BluetoothDevice.BOND_BONDED) {
                    Log.d(TAG, "配对成功，开始连接");
                    // Unregistered before connecting so that later bond broadcasts cannot start a
                    // second connection; BOND_BONDING events fall through and keep the receiver
                    // registered.
                    mContext.unregisterReceiver(this);
                    startConnectionThread(mDevice);
                } else if (bondState == BluetoothDevice.BOND_NONE) {
                    Log.d(TAG, "配对失败");
                    mContext.unregisterReceiver(this);

                    mUiHandler.post(() -> {
                        LoadingUtils.dismissLoading(); // ✅ 关闭加载弹窗
                        mListener.onConnectionFailed("配对失败");
                    });
                }
            }
        }
    };

    /**
     * 断开连接
     */
    public void disconnect() {
        // A snapshot lets the worker thread disconnect this instance after the field is cleared.
        final Printer printer = mPrinter;
        // When nothing is connected this does nothing, and onDisconnected is not called.
        if (printer != null && isConnected) {
            // The fields are cleared at once, so getPrinter returns null even before the SDK
            // disconnect finishes.
            mPrinter = null;
            isConnected = false;
            new Thread(() -> {
                printer.disConnect();

                mUiHandler.post(() -> mListener.onDisconnected("连接已断开"));
            }).start();
        }
    }

    /**
     * 获取当前打印机对象
     */
    public Printer getPrinter() {
        return isConnected ? mPrinter : null;
    }

    /**
     * 是否已连接
     */
    public boolean isConnected() {
        return isConnected;
    }

}
