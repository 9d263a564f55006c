package com.common.sdk.constant

enum class PaperTypeEnum(val value: Int) {
    CONTINUOUS(0), //  连续打印
    LABEL(2),    // 标签打印
    TWO_FORMER_BLACK_LABEL(7), // 前2点黑标签纸
    THREE_FORMER_BLACK_LABEL(8), // 前3点黑标签纸
    TWO_AFTER_BLACK_LABEL(13), // 后2点黑标签纸
    THREE_AFTER_BLACK_LABEL(14) // 后3点黑标签纸
}
