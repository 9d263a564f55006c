/*
 * Lists the three alignment keywords, and each constant's string matches its name exactly.
 */
package com.common.sdk.constant

enum class CPCLAlignEnum(val align: String) {
    CENTER("CENTER"),
    LEFT("LEFT"), RIGHT("RIGHT")
}
