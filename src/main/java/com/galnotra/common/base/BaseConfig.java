/*
 * Holds process-wide mutable settings: the scan mode, which starts as broadcast mode, and a
 * default top print margin of 100. Both are public static fields that any code can reassign.
 */
package com.galnotra.common.base;

public class BaseConfig {

    public static enum ScanMode {
        BROADCAST_MODE(0), // 广播模式
        INPUT_MODE(1),     // 输入模式
        A12_BROADCAST_MODE(2), // A12广播模式
        S60_BROADCAST_MODE(3); // S60广播模式

        private final int value;

        ScanMode(int value) {
            this.value = value;
        }

        public int getValue() {
            return value;
        }
    }

    public static ScanMode currentScanMode = ScanMode.BROADCAST_MODE;

    public static int SP_DEFAULT_PRINT_MARGIN_TOP = 100;
}
