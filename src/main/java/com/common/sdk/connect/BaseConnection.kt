/*
 * Common contract for the Bluetooth, USB and Wi‑Fi transports: connect with the matching method,
 * then read, write, check and disconnect on the same object.
 */
package com.common.sdk.connect

import android.hardware.usb.UsbDevice

import java.io.Serializable

abstract class BaseConnection : Serializable {

    abstract fun connectBT(mac: String): Int
    abstract fun connectUSB(usbDevice: UsbDevice): Int
    abstract fun connectWifi(ip: String): Int
    abstract fun disConnect(): Boolean
    abstract fun isConnect(): Boolean

    abstract fun readData(timeout: Long): ByteArray

    abstract fun writeData(data: ByteArray): Boolean
}
