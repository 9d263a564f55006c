/*
 * Maps integer verification codes to statuses and their display text, with DEFAULT as the
 * fallback.
 */
package com.galnotra.changepriceandprint;

public enum OrderVerificationStatus {
    PENDING(0, "未审核"),
    APPROVED(1, "已审核"),
    DEFAULT(-1, "未审核")
    ;

    private final int value;
    private final String statusText;

    OrderVerificationStatus(int value, String statusText) {
        this.value = value;
        this.statusText = statusText;
    }

    public int getValue() {
        return value;
    }

    public String getStatusText() {
        return statusText;
    }

    /**
     * 根据数值获取对应的枚举类型
     *
     * @param value 数值
     * @return 对应的枚举类型
     */
    public static OrderVerificationStatus fromValue(int value) {
        // A linear scan over values(): any code other than 0 or 1, such as 5, yields DEFAULT, as
        // does -1 itself. PENDING and DEFAULT share the same text.
        for (OrderVerificationStatus status : OrderVerificationStatus.values()) {
            if (status.getValue() == value) {
                return status;
            }
        }
        // 如果没有找到对应的值，返回默认值DEFAULT
        return DEFAULT;
    }

}
