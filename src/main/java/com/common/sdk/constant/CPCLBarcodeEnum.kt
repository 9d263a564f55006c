/*
 * Holds the two barcode command words, and each value is identical to its constant name.
 */
package com.common.sdk.constant

enum class CPCLBarcodeEnum(val value: String) {
    BARCODE("BARCODE"),
    VBARCODE("VBARCODE")
}
