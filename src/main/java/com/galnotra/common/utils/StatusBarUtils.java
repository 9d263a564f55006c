/*
 * Colours an activity's status bar from a colour resource, then picks dark or light status bar
 * icons so they stay readable on that colour.
 */
package com.galnotra.common.utils;

import android.app.Activity;
import android.graphics.Color;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;

/**
 * 状态栏工具类
 */
public class StatusBarUtils {

    /**
     * 设置状态栏颜色
     * @param activity 当前Activity
     * @param colorResId 颜色资源ID
     */
    public static void setStatusBarColor(Activity activity, int colorResId) {
        Window window = activity.getWindow();
        
        // 确保Window可以绘制系统栏背景
        window.addFlags(WindowManager.LayoutParams.FLAG_DRAWS_SYSTEM_BAR_BACKGROUNDS);
        
        // 设置状态栏颜色
        window.setStatusBarColor(activity.getColor(colorResId));
        
        // 根据颜色深浅设置状态栏文字颜色
        if (isLightColor(activity.getColor(colorResId))) {
            // 浅色背景，使用深色文字
            window.getDecorView().setSystemUiVisibility(View.SYSTEM_UI_FLAG_LIGHT_STATUS_BAR);
        } else {
            // 深色背景，使用浅色文字
            window.getDecorView().setSystemUiVisibility(0);
        }
    }

    /**
     * 判断颜色是否为浅色
     * @param color 颜色值
     * @return 是否为浅色
     */
    private static boolean isLightColor(int color) {
        // 计算颜色的亮度
        double darkness = 1 - (0.299 * Color.red(color) + 
                             0.587 * Color.green(color) + 
                             0.114 * Color.blue(color)) / 255;
        // Darkness is one minus the weighted luminance. White gives 0 and counts as light; pure
        // red gives 1 - 0.299 = 0.701 and counts as dark, so the icons turn light.
        return darkness < 0.5;
    }
}
