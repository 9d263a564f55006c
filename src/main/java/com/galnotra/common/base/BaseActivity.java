/*
 * Base activity that tints the status bar with colorPrimary after the AppCompat onCreate has run.
 * Subclasses can override setStatusBarColor or call it with another color.
 */
package com.galnotra.common.base;

import android.os.Bundle;

import androidx.appcompat.app.AppCompatActivity;

import com.galnotra.common.R;
import com.galnotra.common.utils.StatusBarUtils;

public class BaseActivity extends AppCompatActivity {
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
