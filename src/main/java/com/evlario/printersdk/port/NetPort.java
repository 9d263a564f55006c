/*
 * Connects to a TCP endpoint given by host and port and exposes it through the BasePort contract.
 * open() closes any earlier connection, connects with a 3-second connect timeout and the same read
 * timeout, and keeps the socket's two streams. write() and read() work only on those streams and
 * report -2 until open() has succeeded. close() releases everything and is also run by open() on
 * failure, so a failed open leaves no half-open socket; isServerClose() probes the link with an
 * urgent byte.
 */
package com.evlario.printersdk.port;

import com.evlario.printersdk.utils.Logs.ILog;

import java.io.InputStream;
import java.io.OutputStream;
import java.net.InetSocketAddress;
import java.net.Socket;
import java.net.SocketAddress;

public class NetPort implements BasePort {
    private static String TAG = "NetPort";
    /**
     * Milliseconds; used both as the connect timeout and as SO_TIMEOUT, so a blocking read on
     * inputStream throws SocketTimeoutException after 3 s.
     */
    private static final int TIME_OUT = 3000;
    private String address;
    private int port;
    private Socket mSocket;
    private OutputStream outputStream;
    private InputStream inputStream;
    private boolean isConnected = false;

    public NetPort(String address, int port) {
        this.address = address;
        this.port = port;
    }

    /**
     * 打开端口
     * @return true：打开成功 ;   false:打开失败
     */
    @Override
    public boolean open() {
        if (this.isConnected) {
            this.close();
        }
        // An unresolvable host gives an unresolved address; connect() then throws, and the catch
        // below turns that into a false return.
        SocketAddress socketAddress = new InetSocketAddress(address, port);
        try {
            mSocket = new Socket();
            mSocket.setSoTimeout(TIME_OUT);
            mSocket.connect(socketAddress, TIME_OUT);
            outputStream = mSocket.getOutputStream();
            inputStream = mSocket.getInputStream();
            // Set only after both streams are obtained, so any earlier exception leaves it false
            // and triggers close() below.
            isConnected = true;
        } catch (Exception e) {
            ILog.e(TAG, "NetPort.java open() Exception:" + e.getMessage());
            e.printStackTrace();
        }
        if (!isConnected) {
            this.close();
        }
        return isConnected;
    }

    /**
     * 关闭端口
     *
     */
    @Override
    public void close() {
        // Streams are closed before the socket; the fields are still nulled after the try even if
        // a close throws.
        try {
            if (outputStream != null) {
                outputStream.close();
            }
            if (inputStream != null) {
                inputStream.close();

            }
            if (mSocket != null) {
                mSocket.close();
            }
        } catch (Exception e) {
            ILog.e(TAG, "NetPort.java close() Exception:" + e.getMessage());
            e.printStackTrace();
        }
        outputStream = null;
        inputStream = null;
        mSocket = null;
        if (this.isConnected) {
            this.isConnected = false;
        }
    }

    /**
     * 写数据
     * @param byteArray 要写入的byte数据
     * @return  -1:参数错误
     *          -2:端口类是空对象
     *          -3:操作异常
     *          >0  操作成功，返回值为写入长度
     */
    @Override
    public int write(byte[] byteArray) {
        try {
            // -1 for empty input is checked before -2 for a port that is not open.
            if (byteArray == null || byteArray.length == 0) {

                return -1;
            }
            if (outputStream == null) {
                return -2;
            }
            // The full length is returned because OutputStream.write either sends all bytes or
            // throws.
            outputStream.write(byteArray);
            outputStream.flush();
        } catch (Exception e) {
            e.printStackTrace();
            ILog.e(TAG, "NetPort.java write() Exception:" + e.getMessage());
            return -3;
        }
        return byteArray.length;
    }

    /**
     * 读数据
     * @param byteArray  参数：要读取的byte数据
     * @return  -1:参数错误
     *          -2:端口类是空对象
     *          -3:异常
     *          >0  操作成功，返回值为读取长度
     */
    @Override
    public int read(byte[] byteArray) {
        int len;
        try {
            if (byteArray == null || byteArray.length == 0) {
                return -1;
            }
            if (inputStream == null) {
                return -2;
            }
            // Only bytes already received are read, so this returns 0 at once when nothing is
            // pending instead of blocking for SO_TIMEOUT.
            len = inputStream.available();
            if (len > 0) {
                len = inputStream.read(byteArray);
            }
        } catch (Exception e) {
            ILog.e(TAG, "NetPort.java write() read error：" + e.getMessage());
            e.printStackTrace();
            return -3;
        }
        ILog.d(TAG, "NetPort.java read() read length:" + len);
        return len;
    }

    /**
     * 服务端对象是否关闭
     * @return true:关闭
     *         false:未关闭
     */
    public Boolean isServerClose() {
        // Sends one TCP urgent byte; if the connection has been reset the send throws and the
        // server is reported closed. Before open() or after close() mSocket is null, and that
        // exception also yields true.
        try {
            mSocket.sendUrgentData(0xFF);
            return false;
        } catch (Exception se) {
            return true;
        }
    }
}
