/*
 * Shows toasts from any thread through one application context. A new toast replaces the one on
 * screen, and the same text is dropped if it was shown within the last two seconds. init must run
 * first. show records the message and the time, then hands the toast to the main thread, where
 * showToast cancels the previous one.
 */
package com.galnotra.common.utils;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;
import android.widget.Toast;

/**
 * 统一的Toast工具类
 * 防止重复Toast，提供线程安全的Toast显示
 */
public class ToastUtils {

    /**
     * Application context, so an activity passed to init is not held. It is set only once, and
     * later init calls are ignored.
     */
    private static Context sContext;
    private static Toast sToast;
    private static Handler sHandler = new Handler(Looper.getMainLooper());

    // 防重复显示相关
    private static String sLastMessage;
    /**
     * Time of the last toast actually shown; a dropped duplicate does not move it.
     */
    private static long sLastTime;
    private static final long DUPLICATE_THRESHOLD = 2000; // 2秒内相同消息不重复显示

    /**
     * 初始化工具类
     * 在Application.onCreate()中调用
     */
    public static void init(Context context) {
        if (sContext == null) {
            sContext = context.getApplicationContext();
        }
    }

    /**
     * 显示短Toast
     */
    public static void showShort(CharSequence message) {
        show(message, Toast.LENGTH_SHORT);
    }

    /**
     * 显示短Toast（字符串资源）
     */
    public static void showShort(int resId) {
        show(sContext.getString(resId), Toast.LENGTH_SHORT);
    }

    /**
     * 显示长Toast
     */
    public static void showLong(CharSequence message) {
        show(message, Toast.LENGTH_LONG);
    }

    /**
     * 显示长Toast（字符串资源）
     */
    public static void showLong(int resId) {
        show(sContext.getString(resId), Toast.LENGTH_LONG);
    }

    /**
     * 核心显示方法
     */
    private static void show(CharSequence message, int duration) {
        if (sContext == null) {
            throw new IllegalStateException("ToastUtils must be initialized first");
        }

        // 防重复检查：相同消息在指定时间内不重复显示
        if (message.toString().equals(sLastMessage) && 
            System.currentTimeMillis() - sLastTime < DUPLICATE_THRESHOLD) {
            // For example, the same text at 0 ms and at 1500 ms shows once, and shows again at
            // 2100 ms; any different text shows at once.
            return;
        }

        sLastMessage = message.toString();
        sLastTime = System.currentTimeMillis();

        // 线程安全：确保在主线程中执行
        if (Looper.myLooper() == Looper.getMainLooper()) {
            showToast(message, duration);
        } else {
            // From a worker thread the toast is posted to the main looper; the duplicate check has
            // already run on the calling thread.
            sHandler.post(() -> showToast(message, duration));
        }
    }

    /**
     * 实际显示Toast的方法
     */
    private static void showToast(CharSequence message, int duration) {
        // 取消之前的Toast
        if (sToast != null) {
            sToast.cancel();
        }

        // 创建并显示新Toast
        sToast = Toast.makeText(sContext, message, duration);
        sToast.show();
    }

    /**
     * 取消当前显示的Toast
     */
    public static void cancel() {
        if (sToast != null) {
            sToast.cancel();
            sToast = null;
        }
        // Clearing the last message lets the same text show again straight away.
        sLastMessage = null;
        sLastTime = 0;
    }
}
