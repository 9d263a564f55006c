/*
 * Finds a server on the local network by broadcasting one UDP datagram and parsing the first reply
 * of the form prefix plus "ip:port" into a DiscoveryResult. discover runs the send and receive on
 * the IO dispatcher, bounded by both a coroutine timeout and a socket read timeout. It returns
 * null on timeout, a malformed reply or an exception. The Java entry points launch discover in a
 * caller-supplied scope and deliver the result through DiscoveryCallback on the Main dispatcher.
 */
package com.galnotra.changepriceandprint.udp

import java.net.DatagramPacket
import java.net.DatagramSocket
import java.net.InetAddress
import kotlin.jvm.JvmStatic
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext
import kotlinx.coroutines.withTimeoutOrNull

object UdpDiscoveryClient {

    interface DiscoveryCallback { fun onResult(result: DiscoveryResult?) }

    const val DEFAULT_MAGIC_WORD = "DISCOVER_STANDARD_EDITION"
    const val DEFAULT_TIMEOUT_MS = 3000L
    const val DEFAULT_TARGET_PORT = 8888
    const val DEFAULT_BROADCAST_IP = "255.255.255.255"
    const val DEFAULT_RESPONSE_PREFIX = "SERVER_IP:"
    private const val BUFFER_SIZE = 1024

    suspend fun discover(
        magicWord: String = DEFAULT_MAGIC_WORD,
        timeoutMs: Long = DEFAULT_TIMEOUT_MS,
        targetPort: Int = DEFAULT_TARGET_PORT,
        broadcastIp: String = DEFAULT_BROADCAST_IP,
        responsePrefix: String = DEFAULT_RESPONSE_PREFIX
    ): DiscoveryResult? = withContext(Dispatchers.IO) {
        // Declared outside the timeout block so the finally clause can close the socket even when
        // the timeout or an exception ends the block early.
        var socket: DatagramSocket? = null
        try {
            withTimeoutOrNull(timeoutMs) {
                // The blocking receive is not cancellable, so the socket timeout bounds it as well
                socket = DatagramSocket().apply { broadcast = true; soTimeout = timeoutMs.toInt() }
                val sendData = magicWord.toByteArray()
                val broadcastAddr = InetAddress.getByName(broadcastIp)

                socket?.send(DatagramPacket(sendData, sendData.size, broadcastAddr, targetPort))

                val receiveBuffer = ByteArray(BUFFER_SIZE)
                val receivePacket = DatagramPacket(receiveBuffer, BUFFER_SIZE)
                // Only the first datagram is read, so a non-matching reply from another device
                // ends discovery with null instead of waiting for another one.
                socket?.receive(receivePacket)

                // Decoding stops at the received length; a reply longer than 1024 bytes is cut
                // off.
                val responseMsg = String(receivePacket.data, 0, receivePacket.length).trim()

                if (responseMsg.startsWith(responsePrefix)) {
                    val content = responseMsg.removePrefix(responsePrefix)
                    val parts = content.split(":")
                    if (parts.size >= 2) {
                        val ip = parts[0]
                        // A non-numeric port makes the whole timed block yield null.
                        val port = parts[1].toIntOrNull() ?: return@withTimeoutOrNull null
                        return@withTimeoutOrNull DiscoveryResult(ip = ip, port = port, baseUrl = "http://$ip:$port")
                    }
                }
                null
            }
        } catch (e: Exception) {
            // Send errors, an unresolvable broadcast address and the socket read timeout all
            // become null, the same as getting no usable reply.
            null
        } finally {
            socket?.close()
        }
    }

    /**
     * Gọi từ Java mà không cần truyền tham số tùy chỉnh.
     * Tất cả tham số kỹ thuật dùng giá trị mặc định bên trong UdpDiscoveryClient.
     */
    @JvmStatic
    fun discoverFromJava(scope: CoroutineScope, callback: DiscoveryCallback) {
        // Passes the same constants that Kotlin callers get as defaults, so both languages behave
        // alike.
        discoverFromJava(
            scope, DEFAULT_MAGIC_WORD, DEFAULT_TIMEOUT_MS, DEFAULT_TARGET_PORT,
            DEFAULT_BROADCAST_IP, DEFAULT_RESPONSE_PREFIX, callback
        )
    }

    /**
     * Gọi từ Java VỚI đầy đủ tham số tùy chỉnh (tùy chọn khi cần).
     */
    @JvmStatic
    fun discoverFromJava(
        scope: CoroutineScope,
        magicWord: String,
        timeoutMs: Long,
        targetPort: Int,
        broadcastIp: String,
        responsePrefix: String,
        callback: DiscoveryCallback
    ) {
        scope.launch {
            val result = discover(magicWord, timeoutMs, targetPort, broadcastIp, responsePrefix)
            // The callback runs on the Main dispatcher, so it may update the UI; this needs a Main
            // dispatcher to be available.
            withContext(Dispatchers.Main) { callback.onResult(result) }
        }
    }
}
