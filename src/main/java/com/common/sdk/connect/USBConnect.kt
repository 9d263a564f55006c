/*
 * Opens a printer-class USB device through the system UsbManager, picks bulk endpoints from its
 * first interface and moves bytes with bulkTransfer. connectUSB stores the open connection and the
 * two endpoints that readData and writeData use. The isConnect flag is set on success and cleared
 * by disConnect, by a failed or throwing write, or by a read that throws. isConnect() reports the
 * flag only while a connection object is held, and the Bluetooth and Wi‑Fi connect methods return
 * -1.
 */
package com.common.sdk.connect

import android.content.Context
import android.hardware.usb.UsbConstants
import android.hardware.usb.UsbDevice
import android.hardware.usb.UsbDeviceConnection
import android.hardware.usb.UsbEndpoint
import android.hardware.usb.UsbManager

import com.common.sdk.PrinterHelper
import com.common.sdk.util.LogUtil

import java.io.Serializable

class USBConnect : BaseConnection(), Serializable {
    private var openDevice: UsbDeviceConnection? = null
    // inEndpoint is the device's OUT endpoint (used for writing), outEndpoint its IN endpoint (used for reading)
    private var inEndpoint: UsbEndpoint? = null
    private var outEndpoint: UsbEndpoint? = null
    private var isConnect: Boolean = false
    /**
     * Returns 0 on success, -3 without a context, and -1 when openDevice returns null or any step
     * throws. A previously opened connection is closed before the new one is opened.
     */
    override fun connectUSB(usbDevice: UsbDevice): Int {
        return try {
            if (PrinterHelper.getmContext() == null) {
                return -3
            }
            isConnect = false
            val usbManager = PrinterHelper.getmContext()
                .getSystemService(Context.USB_SERVICE) as UsbManager
            openDevice?.close()
            openDevice = null
            val open = usbManager.openDevice(usbDevice)
            if (open == null) {
                return -1
            }
            openDevice = open
            // Only interface 0 is inspected, and endpoints are taken only when its class is
            // printer. When there are several endpoints of one direction, the last one wins. A
            // single-endpoint interface uses that endpoint for both reading and writing.
            val uf = usbDevice.getInterface(0)
            for (ep in 0 until uf.endpointCount) {
                val endpoint = uf.getEndpoint(ep)
                if (UsbConstants.USB_CLASS_PRINTER == uf.interfaceClass && endpoint.direction == UsbConstants.USB_DIR_IN) {
                    outEndpoint = endpoint
                    if (uf.endpointCount == 1) {
                        inEndpoint = endpoint
                    }
                }
                if (UsbConstants.USB_CLASS_PRINTER == uf.interfaceClass && endpoint.direction == UsbConstants.USB_DIR_OUT) {
                    inEndpoint = endpoint
                    if (uf.endpointCount == 1) {
                        outEndpoint = endpoint
                    }
                }
            }
            // Passing true as the force argument lets the claim detach a kernel driver bound to
            // the interface.
            openDevice?.claimInterface(uf, true)
            isConnect = true
            return 0
        } catch (e: Exception) {
            isConnect = false
            openDevice?.close()
            openDevice = null
            return -1
        }
    }

    /**
     * Returns true only when a connection was held; isConnect() then reports false through the
     * cleared flag.
     */
    override fun disConnect(): Boolean {
        var res = false
        isConnect = false
        if (openDevice != null) {
            openDevice?.close()
            res = true
        }
        return res
    }

    override fun isConnect(): Boolean {
        return if (openDevice == null) {
            false
        } else {
            isConnect
        }
    }

    /**
     * Sleeps one step, then tries a bulk read of up to 1024 bytes with the step as the transfer
     * timeout. For a timeout of 1000 the step is 100, giving at most 10 attempts. The first
     * positive result is copied out and ends the loop. With no open connection the safe call
     * yields null and the non-null assertion throws, which the catch turns into a cleared flag and
     * an empty result.
     */
    override fun readData(timeout: Long): ByteArray {
        val bytes = ByteArray(1024)
        var realBytes = ByteArray(0)
        var time = 0L
        val step = (timeout / 10L).coerceAtLeast(1L)
        while (time < timeout) {
            try {
                Thread.sleep(step)
                time += step
                val result = openDevice?.bulkTransfer(
                    outEndpoint, bytes,
                    bytes.size, step.toInt()
                )
                if (result!! > 0) {
                    realBytes = ByteArray(result)
                    System.arraycopy(bytes, 0, realBytes, 0, result)
                    time = timeout
                    LogUtil.writeLog("USB read:",realBytes)
                }
            } catch (e: Exception) {
                isConnect = false
                break
            }
        }
        return realBytes
    }

    /**
     * Writes in chunks of at most 10000 bytes with a bulkTransfer timeout of 0, which means no
     * time limit. For example, 25000 bytes go as 10000, 10000 and 5000. A -1 result marks the
     * device disconnected and stops with false.
     */
    override fun writeData(data: ByteArray): Boolean {
        if (openDevice == null) {
            return false
        }
        try {
            val bytes = ByteArray(10000)
            var len = data.size
            while (len > 0) {
                val realSize = len.coerceAtMost(bytes.size)
                System.arraycopy(data, data.size - len, bytes, 0, realSize)
                if (openDevice?.bulkTransfer(inEndpoint, bytes, realSize, 0) == -1) {
                    isConnect = false
                    return false
                }
                len -= realSize
            }
            LogUtil.writeLog("USB writer:",data)
            return true
        } catch (e: Exception) {
            isConnect = false
            return false
        }
    }

    /**
     * Not supported by this transport.
     */
    override fun connectBT(mac: String): Int {
        return -1
    }

    override fun connectWifi(ip: String): Int {
        return -1
    }
}
