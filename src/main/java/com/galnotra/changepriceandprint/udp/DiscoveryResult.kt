/*
 * Groups an IP, a port and a base URL; equality and copy cover all three together.
 */
package com.galnotra.changepriceandprint.udp

data class DiscoveryResult(
    val ip: String,
    val port: Int,
    val baseUrl: String
)
