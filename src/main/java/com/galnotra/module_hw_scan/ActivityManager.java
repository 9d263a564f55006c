/*
 * Keeps one static Activity reference that callers set and read; it holds whatever was last passed
 * in, null included, until set again.
 */
package com.galnotra.module_hw_scan;

import android.app.Activity;

/**
 * Activity管理器
 * 用于获取当前活跃的Activity
 */
public class ActivityManager {
    
    private static Activity currentActivity;
    
    /**
     * 设置当前活跃的Activity
     * @param activity 当前Activity
     */
    public static void setCurrentActivity(Activity activity) {
        currentActivity = activity;
    }
    
    /**
     * 获取当前活跃的Activity
     * @return 当前Activity
     */
    public static Activity getCurrentActivity() {
        return currentActivity;
    }
}
