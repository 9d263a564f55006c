/*
 * Holds the process-wide device type, which can be set once. Later setDeviceType calls are
 * ignored, getDeviceType throws until a type is set, and isInitialized lets callers check first.
 */
package com.galnotra.common.base;

public class DeviceManager {
    private static DeviceType deviceType;

    public static DeviceType getDeviceType() {
        if (deviceType == null) {
            throw new IllegalStateException("DeviceType 未初始化");
        }
        return deviceType;
    }

    public static void setDeviceType(DeviceType type) {
        if (deviceType == null) { // 仅允许首次赋值
            deviceType = type;
        }
    }

    // 检查是否已初始化
    public static boolean isInitialized() {
        return deviceType != null;
    }
}
