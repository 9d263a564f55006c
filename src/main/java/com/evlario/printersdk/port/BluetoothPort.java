/*
 * Wraps a Bluetooth RFCOMM client connection to a printer behind the BasePort contract. open()
 * tears down any previous link, then connectBTDevice() tries a secure socket and, if that throws,
 * waits two seconds and falls back to an insecure one through ReTryConnect(). Success leaves
 * inputStream and outputStream taken from the connected socket. write() and both read() overloads
 * use only those streams, so they report -2 or fail until open() succeeds, and close() nulls them
 * again. The isConneted flag is what open() checks to decide whether an earlier connection must be
 * closed first.
 */
package com.evlario.printersdk.port;

import android.bluetooth.BluetoothAdapter;
import android.bluetooth.BluetoothDevice;
import android.bluetooth.BluetoothSocket;
import android.os.Build;

import com.evlario.printersdk.utils.Logs.ILog;

import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.util.UUID;

public class BluetoothPort implements BasePort {
    private static final String TAG = "BluetoothPort";
    private InputStream inputStream;
    private OutputStream outputStream;
    /**
     * Service UUID used by both the secure first attempt and the insecure retry, so both look up
     * the same service record.
     */
    private final UUID PRINTER_UUID = UUID.fromString("00001101-0000-1000-8000-00805f9b34fb");
    private BluetoothDevice mDevice;
    private BluetoothAdapter mAdapter;
    private BluetoothSocket mSocket;

    /**
     * Set only from the result of connectBTDevice() in open() and cleared by close();
     * package-private, so other classes in this package can read it.
     */
    boolean isConneted = false;

    /**
     * Uses the device as given; mAdapter comes from the system default and is needed later to
     * cancel discovery before connecting.
     */
    public BluetoothPort(BluetoothDevice device) {
        this.mAdapter = BluetoothAdapter.getDefaultAdapter();
        this.mDevice = device;
    }

    /**
     * Resolves the device from a MAC string, upper-cased because checkBluetoothAddress rejects
     * lowercase hex digits. A null or malformed address leaves mDevice null, so both socket
     * creations in connectBTDevice() throw inside their try blocks and open() returns false after
     * the two-second pause.
     */
    public BluetoothPort(String macAddress) {
        // get BluetoothAdapter
        if (this.mAdapter == null) {
            this.mAdapter = BluetoothAdapter.getDefaultAdapter();
        }
        if (this.mAdapter != null && macAddress != null) {
            String mac = macAddress.toUpperCase(java.util.Locale.ROOT);
            if (BluetoothAdapter.checkBluetoothAddress(mac)) {
                this.mDevice = this.mAdapter.getRemoteDevice(mac);
            }
        }
    }

    /**
     * 打开端口
     * @return true:打开成功 ;   false:打开失败
     */
    @Override
    public boolean open() {
        // Reopening drops the old socket first so streams from a previous connection are never
        // reused.
        if (isConneted) {
            this.close();
        }
        isConneted = connectBTDevice();
        return isConneted;
    }

    /**
     * 连接设备
     * @return true:连接成功 ;  false:失败
     */
    private boolean connectBTDevice() {
        // True means the connection failed; the method returns its inverse.
        boolean connectError = false;

        // 如果当前正在检索设备,则取消检索
        if (this.mAdapter.isDiscovering()) {
            // Android documents discovery as slowing connection attempts, so it is stopped before
            // connect().
            this.mAdapter.cancelDiscovery();
        }
        try {
            // First attempt uses a secure (authenticated) RFCOMM socket; connect() blocks until it
            // succeeds or throws.
            this.mSocket = mDevice.createRfcommSocketToServiceRecord(PRINTER_UUID);
            this.mSocket.connect();
        } catch (Exception e) {
            ILog.d(TAG, "BluetoothPort.java connectBTDevice() Exception e.getMessage" + e.getMessage());
            // Records an interrupt during the pause so the retry is skipped and the thread's
            // interrupt status is restored for the caller.
            boolean interrupted = false;
            try {
                if (this.mSocket != null) {
                    this.mSocket.close();
                }
                // The failed socket is closed and the thread waits two seconds before the insecure
                // retry.
                Thread.sleep(2000);
            } catch (IOException e1) {

                e1.printStackTrace();
            } catch (InterruptedException e1) {

                e1.printStackTrace();
                Thread.currentThread().interrupt();
                interrupted = true;
            }
            // Short-circuit: when interrupted the retry is never attempted and the open counts as
            // failed; otherwise ReTryConnect() returns true on failure, matching connectError's
            // meaning.
            connectError = interrupted || ReTryConnect();
        }
        if (!connectError) {
            try {
                // Streams are taken only after some attempt connected; mSocket holds whichever
                // socket was created last, so the retry's socket is used when the first attempt
                // failed.
                inputStream = mSocket.getInputStream();
                outputStream = mSocket.getOutputStream();
            } catch (IOException e) {
                ILog.e(TAG, "BluetoothPort.java connectBTDevice() Get Stream failed");
                e.printStackTrace();
                connectError = true;
            }
        }
        // Any failure runs close(), leaving the socket and streams null and isConneted false.
        if (connectError) {
            this.close();
        }
        return !connectError;
    }

    /**
     * 关闭端口
     */
    @Override
    public void close() {
        // The socket is closed before its streams; an IOException from one close skips the
        // remaining closes, though the fields below are still reset.
        try {
            if (this.mSocket != null) {
                this.mSocket.close();
            }
            if (outputStream != null) {
                outputStream.close();
            }
            if (inputStream != null) {
                inputStream.close();
            }

        } catch (IOException e) {
            ILog.e(TAG, "BluetoothPort.java close() close socket failed");
            e.printStackTrace();
        }
        this.mSocket = null;
        outputStream = null;
        inputStream = null;
        isConneted = false;
    }

    /**
     * 写数据
     * @param byteArray : 要写入的数据
     * @return -1:参数错误
     * -2:端口类是空对象
     * -3:操作异常
     * >0  操作成功，返回值为写入长度
     */
    @Override
    public int write(byte[] byteArray) {
        try {
            // Empty or null input is checked before the stream, so -1 takes precedence over -2.
            if (byteArray == null || byteArray.length == 0) {
                return -1;
            }
            if (outputStream == null) {
                return -2;
            }
            // flush() pushes the bytes out now; the full array length is returned because
            // OutputStream.write either writes everything or throws.
            outputStream.write(byteArray);
            outputStream.flush();
        } catch (Exception e) {
            ILog.e(TAG, "BluetoothPort.java write() write error:" + e.getMessage());
            e.printStackTrace();
            return -3;
        }
        return byteArray.length;
    }

    /**
     * 读数据
     * @param byteArray:读取的数据存放在该参数里
     * @return 　-1:参数错误
     * -2:端口类是空对象
     * -3:异常
     * >0  操作成功，返回值为读取长度
     */
    @Override
    public int read(byte[] byteArray) {
        int length;
        try {
            if (byteArray == null || byteArray.length == 0) {
                return -1;
            }
            if (inputStream == null) {
                return -2;
            }
            // Reads only what is already buffered, so the call does not wait: with nothing pending
            // it returns 0, otherwise read() fills at most byteArray.length bytes.
            length = inputStream.available();
            if (length > 0) {
                length = inputStream.read(byteArray);
            }
        } catch (Exception e) {
            ILog.e(TAG, "BluetoothPort.java write() read error：" + e.getMessage());
            e.printStackTrace();
            return -3;
        }
        ILog.d(TAG, "BluetoothPort.java read() read length:" + length);
        return length;
    }

    /**
     * Polling read: checks available() every 50 ms until data arrives or timeOut milliseconds are
     * used up, then reads once. For example timeOut 120 checks at about 0, 50 and 100 ms (budget
     * 70, then 20, then -30 ends the loop). Returns 0 when nothing arrived in time, otherwise the
     * number of bytes read.
     */
    public int read(int timeOut, byte[] byteArray) {
        int len = -1;
        try {
            while (true) {
                len = inputStream.available();
                if (len > 0) {
                    break;
                }
                timeOut -= 50;
                if (timeOut <= 0) {
                    break;
                }
                try {
                    Thread.sleep(50);
                } catch (InterruptedException e) {
                    e.printStackTrace();
                    // An interrupt ends the wait early and restores the interrupt status for the
                    // caller.
                    Thread.currentThread().interrupt();
                    break;
                }
            }
            if (len > 0) {
                len = inputStream.read(byteArray);
            }
        } catch (IOException e) {
            ILog.e(TAG, "read error1");
            e.printStackTrace();
        }
        return len;
    }

    /**
     * 重连设备
     * @return true:失败 ;   false:连接成功
     */
    private boolean ReTryConnect() {
        boolean result = false;
        ILog.d(TAG, "BluetoothPort.java RetryConnect() android SDK version is:" + android.os.Build.VERSION.SDK_INT);
        try {
            // Fallback uses an insecure RFCOMM socket, which skips link authentication and
            // encryption; mSocket is replaced so connectBTDevice() takes its streams from this
            // socket.
            this.mSocket = mDevice.createInsecureRfcommSocketToServiceRecord(PRINTER_UUID);
            this.mSocket.connect();
        } catch (Exception e) {
            ILog.e(TAG, "BluetoothPort.java RetryConnect() connect failed");
            if (this.mSocket != null) {
                try {
                    this.mSocket.close();

                } catch (IOException e1) {

                    e1.printStackTrace();
                }
            }
            e.printStackTrace();
            result = true;
        }
        return result;
    }

}
