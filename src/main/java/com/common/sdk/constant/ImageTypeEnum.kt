package com.common.sdk.constant

enum class ImageTypeEnum {
    /* 图片二值化 */
    THRESHOLD,

    /* 抖动单色 */
    RASTERMONO,

    /* 聚合单色 */
    POLYMERIZATION
}
