/*
 * Maps each text command to its string; TEXT and TEXT90 use the short forms T and T90.
 */
package com.common.sdk.constant

enum class CPCLTextEnum(val value: String) {
    TEXT("T"),
    TEXT90("T90"),
    TEXT180("TEXT180"),
    TEXT270("TEXT270")
}
