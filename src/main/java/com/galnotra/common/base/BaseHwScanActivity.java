/*
 * Applies the same colorPrimary status bar tint as BaseActivity, on top of SimpleHwScanActivity,
 * after the parent onCreate. setStatusBarColor stays overridable for hardware-scan screens.
 */
package com.galnotra.common.base;

import android.os.Bundle;

import com.galnotra.common.R;
import com.galnotra.common.utils.StatusBarUtils;
import com.galnotra.module_hw_scan.SimpleHwScanActivity;

public class BaseHwScanActivity extends SimpleHwScanActivity {
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        // 设置状态栏颜色
        setStatusBarColor(R.color.colorPrimary);
    }

    /**
     * 设置状态栏颜色
     * @param colorResId 颜色资源ID
     */
    protected void setStatusBarColor(int colorResId) {
        StatusBarUtils.setStatusBarColor(this, colorResId);
    }
}
