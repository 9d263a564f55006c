/*
 * Talks to a USB printer over bulk transfers. open() closes any earlier connection, refuses
 * devices that isUsbPrinter() rejects, then connectUsbDevice() takes interface 0, records its bulk
 * OUT and IN endpoints, opens the device and claims the interface. write() sends through the OUT
 * endpoint with the shared TIME_OUT, read() pulls from the IN endpoint with a fixed 100 ms
 * timeout, and both return -2 until a connection exists. close() releases the interface and closes
 * the connection.
 */
package com.evlario.printersdk.port;

import android.content.Context;
import android.hardware.usb.UsbConstants;
import android.hardware.usb.UsbDevice;
import android.hardware.usb.UsbDeviceConnection;
import android.hardware.usb.UsbEndpoint;
import android.hardware.usb.UsbInterface;
import android.hardware.usb.UsbManager;

import com.evlario.printersdk.utils.Logs.ILog;

public class USBPort implements BasePort {
    private static final String TAG = "USBPort";
    private final String ACTION_USB_PERMISSION = "com.android.usb.USB_PERMISSION";
    private UsbManager mUsbManager;
    private UsbDevice mUsbDevice;
    private UsbDeviceConnection connection;
    private UsbInterface usbInterface;
    private UsbEndpoint inEndpoint;                                                            // 输入节点
    private UsbEndpoint outEndpoint;                                                        // 输出节点
    /**
     * Static, so setTimeOut() changes the write timeout for every USBPort at once; it starts at 0,
     * which bulkTransfer treats as no timeout.
     */
    private static int TIME_OUT;
    private boolean isConnected = false;
    private Context mContext;

    @SuppressWarnings("static-access")
    public static synchronized void setTimeOut(int time) {
        TIME_OUT = time;
    }

    public USBPort(Context context, UsbDevice device) {
        this.mContext = context;
        this.mUsbManager = (UsbManager) context.getSystemService(Context.USB_SERVICE);
        this.mUsbDevice = device;
    }

    @Override
    public boolean open() {
        if (this.isConnected) {
            this.close();
        }
        // The ID check runs after any old connection is closed, so a rejected device also leaves
        // the port closed.
        if (!isUsbPrinter(mUsbDevice)) {
            // 这里不是USB打印设备
            return false;
        }
        this.isConnected = connectUsbDevice();
        return this.isConnected;
    }

    private boolean connectUsbDevice() {
        // true 表示连接失败
        boolean isConnected = false;
        // 判断USB是否有权限
        if (!mUsbManager.hasPermission(mUsbDevice)) {
            ILog.d(TAG, "USBPort.java connectUsbDevice() usb device doesn't has permission.");
            isConnected = true;
        }
        try {
            // 枚举设备的接口
            usbInterface = mUsbDevice.getInterface(0);
            // 枚举接口的端点
            for (int i = 0; i < usbInterface.getEndpointCount(); i++) {
                // Only interface 0 is scanned; among its bulk endpoints the last OUT and last IN
                // found are kept and other transfer types are ignored. Without a bulk OUT
                // endpoint, outEndpoint keeps its previous value, which is null on a first open.
                UsbEndpoint usbEndpoint = usbInterface.getEndpoint(i);
                // 批量传输端点
                if (usbEndpoint.getType() == UsbConstants.USB_ENDPOINT_XFER_BULK) {
                    if (usbEndpoint.getDirection() == UsbConstants.USB_DIR_OUT) {
                        outEndpoint = usbEndpoint;
                    } else if (usbEndpoint.getDirection() == UsbConstants.USB_DIR_IN) {
                        inEndpoint = usbEndpoint;
                    }
                }
            }
            // 打开设备
            connection = mUsbManager.openDevice(mUsbDevice);

            // claimInterface with force true detaches any kernel driver from the interface first;
            // a null connection from openDevice or a refused claim counts as failure.
            if (connection != null && connection.claimInterface(usbInterface, true)) {
                ILog.d(TAG, "USBPort.java connect() open success.");
                isConnected = false;
            } else {
                isConnected = true;
            }
        } catch (Exception e) {
            e.printStackTrace();
            ILog.e(TAG, "USBPort.java connect() open exception:" + e.getMessage());
            isConnected = true;
        }
        // Failure runs close(), which releases the interface and closes any connection that was
        // opened.
        if (isConnected) {
            this.close();
        }
        return !isConnected;
    }

    @Override
    public void close() {
        try {
            // The interface is released before the connection is closed; the endpoint fields are
            // left as they are and are overwritten on the next open.
            if (null != connection) {
                connection.releaseInterface(usbInterface);
                connection.close();
                connection = null;
            }
            if (this.isConnected) {
                this.isConnected = false;
            }
        } catch (Exception e) {
            e.printStackTrace();
            ILog.e(TAG, "USBPort.java connect() close exception:" + e.getMessage());
        }

    }

    @Override
    public int write(byte[] buffer) {
        if (buffer == null || buffer.length == 0) {
            return -1;
        }
        if (null == connection) {
            return -2;
        }
        try {
            // Returns bulkTransfer's result directly: the number of bytes sent, or a negative
            // value when the transfer fails, so a negative result is not limited to the -1, -2 and
            // -3 codes.
            return connection.bulkTransfer(outEndpoint, buffer, buffer.length, TIME_OUT);
        } catch (Exception e) {
            ILog.e(TAG, "USBPort.java write()  write failed:" + e.getMessage());
            e.printStackTrace();
        }
        return -3;
    }

    @Override
    public int read(byte[] buffer) {
        if (buffer == null || buffer.length == 0) {
            return -1;
        }
        if (null == connection) {
            return -2;
        }
        // Uses a fixed 100 ms timeout instead of TIME_OUT and returns the transfer result
        // directly, negative when the transfer fails.
        int len = connection.bulkTransfer(inEndpoint, buffer, buffer.length, 100);
        ILog.d(TAG, "yxz at USBPort.java read() read length:" + len);
        return len;
    }

    /**
     * Accepts only two hard-coded vendor/product ID pairs; any other device makes open() return
     * false before a connection is tried.
     */
    public static boolean isUsbPrinter(UsbDevice usbDevice) {
        int vendorId = usbDevice.getVendorId();
        int productId = usbDevice.getProductId();
        if ((1155 == vendorId && 22304 == productId) || (1659 == vendorId && 8965 == productId)) {
            return true;
        }
        return false;
    }

}
