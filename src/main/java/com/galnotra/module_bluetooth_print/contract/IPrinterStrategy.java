package com.galnotra.module_bluetooth_print.contract;

import android.content.Context;
import android.graphics.Bitmap;

/**
 * 打印策略接口 (策略模式)
 */
public interface IPrinterStrategy {
    /**
     * 连接打印机
     * @param context 上下文
     * @param address 蓝牙设备地址
     * @param name 设备名称
     * @param callback 连接回调
     */
    void connect(Context context, String address, String name, ConnectCallback callback);

    /**
     * 断开连接
     */
    void disconnect();

    /**
     * 打印位图
     * @param bitmap 要打印的位图
     * @param callback 打印回调
     */
    void printBitmap(Bitmap bitmap, PrintCallback callback);
    
    /**
     * 检查是否已连接
     * @return true if connected
     */
    boolean isConnected();
    
    /**
     * 获取连接的设备名称
     * @return 设备名称
     */
    String getConnectedDeviceName();
    
    /**
     * 获取连接的设备地址
     * @return 设备地址
     */
    String getConnectedDeviceAddress();
}
