/*
 * Opens an insecure RFCOMM socket to a Bluetooth device by MAC address and exchanges raw bytes
 * through that socket's streams. connectBT creates the socket and stores its input and output
 * streams, which readData and writeData then use. While no stream is held, readData returns an
 * empty array and writeData returns false. disConnect closes and clears all three so a later
 * connectBT starts fresh, and the USB and Wi‑Fi connect calls return -1.
 */
package com.common.sdk.connect

import android.bluetooth.BluetoothAdapter
import android.bluetooth.BluetoothSocket
import android.hardware.usb.UsbDevice

import com.common.sdk.PrinterHelper
import com.common.sdk.util.LogUtil

import java.io.InputStream
import java.io.OutputStream
import java.io.Serializable
import java.util.UUID

class BTConnection : BaseConnection(), Serializable {

    /**
     * Fixed service UUID passed to createInsecureRfcommSocketToServiceRecord when the socket is
     * created.
     */
    private val MY_UUID: UUID = UUID.fromString("00001101-0000-1000-8000-00805F9B34FB")

    private var mBluetoothAdapter: BluetoothAdapter? = null
    private var socket: BluetoothSocket? = null

    init {
        mBluetoothAdapter = BluetoothAdapter.getDefaultAdapter()
    }

    private var inputStream: InputStream? = null
    private var outputStream: OutputStream? = null

    /**
     * Returns 0 on success, -2 for a malformed address, -3 when PrinterHelper has no context, and
     * -1 when the adapter is missing or any step throws.
     */
    override fun connectBT(mac: String): Int {
        try {
            if (mBluetoothAdapter != null && mBluetoothAdapter!!.isDiscovering) {
                mBluetoothAdapter?.cancelDiscovery()
            }
            // Only a 17-character string that contains a colon passes, so "AA:BB:CC:DD:EE:FF" is
            // accepted, while an empty string or "AABBCCDDEEFF" gives -2.
            if (mac.isEmpty() || !(mac.contains(":") && mac.length == 17)) {
                return -2
            }
            if (PrinterHelper.getmContext() == null) {
                return -3
            }
            // Any earlier socket and streams are closed first, so a reconnect does not keep the
            // old ones open.
            disConnect()
            socket = mBluetoothAdapter?.getRemoteDevice(mac.uppercase())
                ?.createInsecureRfcommSocketToServiceRecord(MY_UUID) ?: return -1
            // connect() blocks until the link is up or throws; the catch below closes the partial
            // state and returns -1.
            socket?.connect()
            inputStream = socket?.inputStream
            outputStream = socket?.outputStream
            return 0
        } catch (e: Exception) {
            disConnect()
            return -1
        }
    }

    /**
     * Streams are closed before the socket; if any close throws, the fields after it keep their
     * values and false is returned.
     */
    override fun disConnect(): Boolean {
        return try {
            inputStream?.close()
            inputStream = null
            outputStream?.close()
            outputStream = null
            socket?.close()
            socket = null
            true
        } catch (e: Exception) {
            false
        }
    }

    override fun isConnect(): Boolean {
        return socket?.isConnected == true
    }


    /**
     * Polls available() and returns only the first non-empty read, because time += timeout ends
     * the loop. For a timeout of 500 the step is 50, so there are at most 10 sleeps. A thrown
     * exception stops polling and returns what was read so far.
     */
    override fun readData(timeout: Long): ByteArray {
        var readResult = ByteArray(0)
        if (inputStream == null) {
            return readResult
        }
        var time = 0L
        while (time < timeout) {
            try {
                val length = inputStream!!.available()
                if (length > 0) {
                    val bytes = ByteArray(length)
                    val n = inputStream!!.read(bytes)
                    time += timeout
                    // read may return fewer bytes than available() reported, so the buffer is
                    // trimmed; a negative count gives an empty array.
                    readResult = if (n < 0) ByteArray(0) else if (n < length) bytes.copyOf(n) else bytes
                    LogUtil.writeLog("BT read:",readResult)
                } else {
                    // poll in tenths of the timeout, at least 1 ms so the loop always advances
                    val step = (timeout / 10).coerceAtLeast(1)
                    Thread.sleep(step)
                    time += step
                }
            } catch (e: Exception) {
                break
            }
        }
        return readResult
    }

    /**
     * Sends data in chunks of at most 1024 bytes, flushing after each one; data.size - len is the
     * offset of the next unsent byte. For example, 2500 bytes go out as 1024, 1024 and 452.
     */
    override fun writeData(data: ByteArray): Boolean {
        return try {
            if (outputStream == null) {
                return false
            }
            val bytes = ByteArray(1024)
            var len = data.size
            while (len > 0) {
                val i = len.coerceAtMost(bytes.size)
                System.arraycopy(data, data.size - len, bytes, 0, i)
                outputStream?.write(bytes, 0, i)
                outputStream?.flush()
                len -= i
            }
            LogUtil.writeLog("BT writer:",data)
            true
        } catch (e: Exception) {
            false
        }
    }

    /**
     * Not supported by this transport.
     */
    override fun connectUSB(usbDevice: UsbDevice): Int {
        return -1
    }

    override fun connectWifi(ip: String): Int {
        return -1
    }
}
