/*
 * Wraps the FloatingX library as one process-wide helper for a draggable floating scan button.
 * initFloatingWindow builds the FloatingX app helper once from the application context; show and
 * cancel hand that helper to FloatingX.install and do nothing before it exists. Clicks and
 * tag-activity lifecycle events go through callbacks that read the listener fields when each event
 * fires, so listeners can be set, swapped or cleared at any time, before or after the build.
 */
package com.galnotra.module_hw_scan;

import android.app.Activity;
import android.content.Context;
import android.os.Bundle;
import android.view.View;

import com.huawei.hms.hmsscankit.ScanKitActivity;
import com.petterp.floatingx.FloatingX;
import com.petterp.floatingx.assist.FxGravity;
import com.petterp.floatingx.assist.helper.FxAppHelper;
import com.petterp.floatingx.listener.IFxProxyTagActivityLifecycle;

/**
 * 悬浮窗帮助类，封装 FloatingX 库的功能
 */
public class FloatingWindowHelper {
    private static FloatingWindowHelper instance;
    private Context context;
    /**
     * Null until initFloatingWindow runs; built once and never rebuilt.
     */
    private FxAppHelper helper;
    
    /**
     * Optional; each lifecycle event is dropped when this is null.
     */
    private IFxProxyTagActivityLifecycle lifecycle;
    
    /**
     * 悬浮窗点击回调接口
     */
    public interface FloatingWindowClickListener {
        void onFloatingWindowClick(View view);
    }
    
    private FloatingWindowClickListener clickListener;
    
    private FloatingWindowHelper(Context context) {
        // Only the application context is kept, so this singleton holds no Activity.
        this.context = context.getApplicationContext();
    }
    
    /**
     * 获取单例实例
     */
    public static synchronized FloatingWindowHelper getInstance(Context context) {
        // The context of the first call is used; contexts passed to later calls are ignored.
        if (instance == null) {
            instance = new FloatingWindowHelper(context);
        }
        return instance;
    }
    
    /**
     * 初始化悬浮窗
     */
    public void initFloatingWindow() {
        // Repeat calls keep the first helper, so the builder options here cannot change after the
        // first call.
        if (helper == null) {
            // Starts at right-center with edge snapping, half-hiding and animation, and
            // ScanKitActivity is added to the install blacklist so the button is kept off the scan
            // screen.
            helper = FxAppHelper.builder()
                    .setContext(context)
                    .setLayout(R.layout.layout_floating_scan)
                    .setEnableAnimation(true)
                    .setEnableEdgeAdsorption(true)
                    .setEnableHalfHide(true)
                    .addInstallBlackClass(ScanKitActivity.class)
                    .setEnableScrollOutsideScreen(true)
                    .setGravity(FxGravity.RIGHT_OR_CENTER)
                    .setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            // Reads the field at click time, so the listener set most recently is
                            // the one called.
                            if (clickListener != null) {
                                clickListener.onFloatingWindowClick(v);
                            }
                        }
                    })
                    .setTagActivityLifecycle(new IFxProxyTagActivityLifecycle() {
                        // Each lifecycle method forwards the same arguments to the custom
                        // lifecycle field when one is set.
                        @Override
                        public void onCreated(Activity activity, Bundle savedInstanceState) {
                            if (lifecycle != null) {
                                lifecycle.onCreated(activity, savedInstanceState);
                            }
                        }

                        @Override
                        public void onStarted(Activity activity) {
                            if (lifecycle != null) {
                                lifecycle.onStarted(activity);
                            }
                        }

                        @Override
                        public void onResumes(Activity activity) {
                            if (lifecycle != null) {
                                lifecycle.onResumes(activity);
                            }
                        }

                        @Override
                        public void onPaused(Activity activity) {
                            if (lifecycle != null) {
                                lifecycle.onPaused(activity);
                            }
                        }

                        @Override
                        public void onStopped(Activity activity) {
                            if (lifecycle != null) {
                                lifecycle.onStopped(activity);
                            }
                        }

                        @Override
                        public void onSaveInstanceState(Activity activity, Bundle outState) {
                            if (lifecycle != null) {
                                lifecycle.onSaveInstanceState(activity, outState);
                            }
                        }

                        @Override
                        public void onDestroyed(Activity activity) {
                            if (lifecycle != null) {
                                lifecycle.onDestroyed(activity);
                            }
                        }
                    })
                    .build();
        }
    }
    
    /**
     * 显示悬浮窗
     */
    public void show() {
        if (helper != null) {
            // install is called again with the same helper on every show and cancel.
            FloatingX.install(helper).show();
        }
    }
    
    /**
     * 隐藏悬浮窗
     */
    public void cancel() {
        if (helper != null) {
            FloatingX.install(helper).cancel();
        }
    }
    
    /**
     * 启用扫码悬浮窗功能
     * 初始化并显示扫码悬浮窗
     */
    public void enableFloatingWindow() {
        // Can be called repeatedly: only the first call builds, every call shows.
        initFloatingWindow();
        show();
    }
    
    /**
     * 禁用扫码悬浮窗功能
     * 取消并隐藏扫码悬浮窗
     */
    public void disableFloatingWindow() {
        // Only cancels; the built helper and listeners are kept, so a later enable shows it again
        // without rebuilding.
        cancel();
    }
    
    /**
     * 设置悬浮窗点击监听器
     */
    public void setFloatingWindowClickListener(FloatingWindowClickListener listener) {
        this.clickListener = listener;
    }
    
    /**
     * 设置自定义生命周期回调
     */
    public void setIFxProxyTagActivityLifecycle(IFxProxyTagActivityLifecycle lifecycle) {
        this.lifecycle = lifecycle;
    }
}
