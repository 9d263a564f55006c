package com.common.sdk.data

/**
 * 条码中加数字
 */
data class BarcodeUnderText(
    val number: String, // 数字
    val size: String, // 字体大小
    val offset: String, // 字符与条形码的距离
)
