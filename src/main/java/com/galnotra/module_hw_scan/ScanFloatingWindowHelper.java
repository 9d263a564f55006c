/*
 * Process-wide front for the floating scan button: it shares the FloatingWindowHelper singleton
 * and turns its view clicks into a no-argument scan callback. The constructor installs one click
 * listener that reads scanButtonClickListener at click time, so Activities can register and clear
 * themselves as they come and go.
 */
package com.galnotra.module_hw_scan;

import android.content.Context;
import android.view.View;

/**
 * 扫码悬浮窗帮助类
 * 封装悬浮窗相关逻辑，简化使用
 * 使用单例模式，方便跨页面使用
 */
public class ScanFloatingWindowHelper {
    private static ScanFloatingWindowHelper instance;
    private FloatingWindowHelper floatingWindowHelper;
    private OnScanButtonClickListener scanButtonClickListener;
    
    /**
     * 扫码按钮点击监听器
     */
    public interface OnScanButtonClickListener {
        void onScanButtonClick();
    }

    /**
     * 私有构造函数
     * 
     * @param context 上下文，可以是Application上下文
     */
    private ScanFloatingWindowHelper(Context context) {
        // 确保使用Application上下文，避免Activity相关问题
        floatingWindowHelper = FloatingWindowHelper.getInstance(context.getApplicationContext());
        // This replaces any click listener set earlier on the shared FloatingWindowHelper.
        floatingWindowHelper.setFloatingWindowClickListener(new FloatingWindowHelper.FloatingWindowClickListener() {
            @Override
            public void onFloatingWindowClick(View view) {
                if (scanButtonClickListener != null) {
                    scanButtonClickListener.onScanButtonClick();
                }
            }
        });
    }
    
    /**
     * 获取单例实例
     * 
     * @param context 上下文，可以是任何Activity或Application
     * @return ScanFloatingWindowHelper实例
     */
    public static synchronized ScanFloatingWindowHelper getInstance(Context context) {
        // As with FloatingWindowHelper, only the first context is used.
        if (instance == null) {
            instance = new ScanFloatingWindowHelper(context);
        }
        return instance;
    }

    /**
     * 启用扫码悬浮窗功能
     * 初始化并显示扫码悬浮窗
     */
    public void enableFloatingWindow() {
        floatingWindowHelper.enableFloatingWindow();
    }
    
    /**
     * 禁用扫码悬浮窗功能
     * 取消并隐藏扫码悬浮窗
     */
    public void disableFloatingWindow() {
        floatingWindowHelper.disableFloatingWindow();
    }
    
    /**
     * 设置扫码按钮点击监听器
     */
    public void setOnScanButtonClickListener(OnScanButtonClickListener listener) {
        // Null is allowed and makes clicks do nothing.
        this.scanButtonClickListener = listener;
    }
}
