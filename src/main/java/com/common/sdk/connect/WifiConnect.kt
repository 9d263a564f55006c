/*
 * Connects over TCP to port 9100 of the given host and exchanges raw bytes on the socket's
 * streams. Each socket operation runs on a newly started thread that the caller joins at once, so
 * every call still blocks its caller. Results come back through the isResult, writeResult and
 * readResult fields written by that thread. readData and writeData return empty or false until
 * connectWifi has produced an open socket, and the USB and Bluetooth connect methods return -1.
 */
package com.common.sdk.connect

import android.hardware.usb.UsbDevice

import com.common.sdk.PrinterHelper
import com.common.sdk.util.Log
import com.common.sdk.util.LogUtil

import java.io.InputStream
import java.io.OutputStream
import java.io.Serializable
import java.net.InetSocketAddress
import java.net.Socket

import kotlin.concurrent.thread

class WifiConnect : BaseConnection(), Serializable {
    private var socket: Socket? = null

    private var inputStream: InputStream? = null
    private var outputStream: OutputStream? = null

    private var writeResult = false
    private var isResult = -1
    private var readResult = ByteArray(0)

    /**
     * Returns 0 on success, -2 for an empty host, -3 without a context, and -1 when the connect
     * fails. Android raises NetworkOnMainThreadException for network calls on the main thread, and
     * the worker thread keeps these calls off the caller's thread.
     */
    override fun connectWifi(ip: String): Int {
        try {
            if (ip.isEmpty()) {
                return -2
            }
            if (PrinterHelper.getmContext() == null) {
                return -3
            }
            // socket work runs on a separate thread and is awaited
            thread {
                try {
                    // Reset first so a failure inside the thread reports -1 rather than a previous
                    // success.
                    isResult = -1
                    runCatching { socket?.close() }
                    socket = Socket()
                    // A 5000 ms connect timeout applies; a timeout or refusal throws into the
                    // catch, leaving isResult at -1.
                    socket?.connect(InetSocketAddress(ip, 9100), 5000)
                    inputStream = socket?.getInputStream()
                    outputStream = socket?.getOutputStream()
                    isResult = 0
                } catch (e: Exception) {
                    runCatching { socket?.close() }
                    socket = null
                    Log.e("wifi connect error:" + e.message)
                }
            }.join()
            return isResult
        } catch (e: Exception) {
            Log.e("wifi connect error:" + e.message)
            return -1
        }
    }

    /**
     * Shuts down output and input before closing. Errors inside the thread are only logged, so the
     * join still returns and true is reported.
     */
    override fun disConnect(): Boolean {
        try {
            thread {
                try {
                    if (socket?.isOutputShutdown != true) {
                        socket?.shutdownOutput()
                    }
                    if (socket?.isInputShutdown != true) {
                        socket?.shutdownInput()
                    }
                    socket?.close()
                    socket = null
                } catch (e: Exception) {
                    Log.e("wifi disconnect error:" + e.message)
                }
            }.join()
            return true
        } catch (e: Exception) {
            return false
        }
    }

    /**
     * Socket.isConnected stays true once a connect has succeeded, so this holds until disConnect
     * sets the field to null.
     */
    override fun isConnect(): Boolean {
        return if (socket != null) {
            socket!!.isConnected
        } else {
            false
        }
    }

    /**
     * Polls available() every 10 ms and returns the first non-empty read, so a timeout of 100
     * allows about 10 polls. Exceptions are logged and readResult is returned as it stands.
     */
    override fun readData(timeout: Long): ByteArray {
        if (inputStream == null || socket == null || socket?.isClosed == true) {
            return ByteArray(0)
        }
        try {
            thread {
                try {
                    readResult = ByteArray(0)
                    var time = 0L
                    while (time < timeout) {
                        val length = inputStream?.available()
                        if (length != null) {
                            if (length > 0) {
                                readResult = ByteArray(length)
                                val len = inputStream?.read(readResult)
                                // When read returns fewer bytes than available() reported, the
                                // array is shrunk to the count read; for example, 8 available and
                                // 5 read gives a 5-byte result.
                                if (length > len!!) {
                                    val result = readResult.clone()
                                    readResult = ByteArray(len)
                                    System.arraycopy(result, 0, readResult, 0, len)
                                }
                                time = timeout
                                LogUtil.writeLog("Wifi read:",readResult)
                            } else {
                                Thread.sleep(10)
                                time += 10
                            }
                        }
                    }
                } catch (e: Exception) {
                    Log.e("wifi read error:" + e.message)
                }
            }.join()
            return readResult
        } catch (e: Exception) {
            return readResult
        }
    }

    /**
     * Empty data or no open socket returns false without starting a thread. writeResult is reset
     * so that true comes back only after both write and flush complete.
     */
    override fun writeData(data: ByteArray): Boolean {
        if (data.isEmpty() || outputStream == null || socket == null || socket?.isClosed == true) {
            return false
        }
        try {
            thread {
                try {
                    writeResult = false
                    outputStream?.write(data)
                    outputStream?.flush()
                    writeResult = true
                    LogUtil.writeLog("Wifi write:",data)
                } catch (e: Exception) {
                    Log.e("wifi write error:" + e.message)
                }
            }.join()
            return writeResult
        } catch (e: Exception) {
            return false
        }
    }

    /**
     * Not supported by this transport.
     */
    override fun connectBT(mac: String): Int {
        return -1
    }

    override fun connectUSB(usbDevice: UsbDevice): Int {
        return -1
    }
}
