/*
 * Shows one app-wide modal loading dialog built in code (a spinner above a message line), updates
 * its message and dismisses it. All state is static and guarded by one lock: a request counter
 * decides whether a queued show may still run, and the dialog and its TextView are set together
 * when shown and cleared together when dismissed. showLoading only queues its work on the UI
 * thread, so a dismissLoading call that comes before that work runs cancels it.
 */
package com.galnotra.module_bluetooth_print.utils;

import android.app.Activity;
import android.graphics.PorterDuff;
import android.graphics.drawable.GradientDrawable;
import android.view.Gravity;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.TextView;

import androidx.appcompat.app.AlertDialog;
import androidx.core.content.ContextCompat;

import com.galnotra.common.R;

public class LoadingUtils {
    // 同步锁，保护对话框引用的访问
    private static final Object lock = new Object();
    // 使用volatile确保多线程可见性
    private static volatile AlertDialog loadingDialog = null;
    /**
     * Set alongside loadingDialog; updateLoadingMessage writes to it only while that dialog is
     * showing.
     */
    private static volatile TextView messageTextView = null;
    // 显示请求序号，用于丢弃已被取消的显示任务
    private static int showToken = 0;

    public static void showLoading(Activity activity) {
        showLoading(activity, "处理中...", false);
    }

    // 判断加载是否正在显示的方法
    public static boolean isLoadingShowing() {
        // Reads the field without taking the lock; a show still queued on the UI thread counts as
        // not showing.
        return loadingDialog != null && loadingDialog.isShowing();
    }

    public static void showLoading(Activity activity, String message, boolean cancelable) {
        // A finishing Activity cannot host a new dialog, so the request is dropped without bumping
        // the counter.
        if (activity == null || activity.isFinishing()) {
            return;
        }

        final int token;
        synchronized (lock) {
            // Each call takes a new number and only the newest pending show survives, e.g. two
            // calls take 1 and 2, and the queued work for 1 then sees 2 and returns.
            token = ++showToken;
        }

        // 在主线程执行UI操作
        activity.runOnUiThread(() -> {
            synchronized (lock) {
                // Also true once dismissLoading has incremented the counter after this request was
                // made.
                if (token != showToken) {
                    return;
                }
                // 清除之前的对话框引用，防止内存泄漏
                dismissAndClear();

                LinearLayout container = new LinearLayout(activity);
                container.setOrientation(LinearLayout.VERTICAL);
                container.setGravity(Gravity.CENTER);
                int padding = dpToPx(activity, 24);
                container.setPadding(padding, padding, padding, padding);

                GradientDrawable background = new GradientDrawable();
                background.setColor(activity.getResources().getColor(R.color.surface));
                background.setCornerRadius(dpToPx(activity, 8));
                container.setBackground(background);

                ProgressBar progressBar = new ProgressBar(activity);
                progressBar.setIndeterminate(true);
                progressBar.getIndeterminateDrawable().setColorFilter(
                        ContextCompat.getColor(activity, R.color.colorPrimary),
                        PorterDuff.Mode.SRC_IN
                );

                TextView textView = new TextView(activity);
                textView.setText(message);
                textView.setTextColor(activity.getResources().getColor(R.color.onSurfaceVariant));
                textView.setTextSize(16);
                LinearLayout.LayoutParams textParams = new LinearLayout.LayoutParams(
                        LinearLayout.LayoutParams.WRAP_CONTENT,
                        LinearLayout.LayoutParams.WRAP_CONTENT
                );
                textParams.topMargin = dpToPx(activity, 16);
                textView.setLayoutParams(textParams);

                container.addView(progressBar);
                container.addView(textView);

                // The cancelable flag follows the caller; a cancel by the user does not pass
                // through dismissAndClear, so the fields keep that dialog until the next show or
                // dismiss, while isLoadingShowing already returns false.
                AlertDialog dialog = new AlertDialog.Builder(activity)
                        .setView(container)
                        .setCancelable(cancelable)
                        .create();

                if (dialog.getWindow() != null) {
                    dialog.getWindow().setBackgroundDrawableResource(android.R.color.transparent);
                }

                dialog.show();
                loadingDialog = dialog;
                messageTextView = textView;
            }
        });
    }

    public static void updateLoadingMessage(String message) {
        // 添加双重验证，确保线程安全
        synchronized (lock) {
            // 增加更严格的检查，防止获取失败
            if (loadingDialog == null || !loadingDialog.isShowing() || messageTextView == null) {
                return; // 完全忽略更新请求
            }
            
            // 确保再次验证TextView不为null
            final TextView textView = messageTextView;
            // setText runs later on the UI thread through post, so callers need not be on it.
            if (textView != null) {
                // 在UI线程中安全更新
                textView.post(() -> textView.setText(message));
            }
        }
    }

    public static void dismissLoading() {
        synchronized (lock) {
            // Bumping the counter makes any show still queued from showLoading return without
            // building a dialog.
            showToken++;
            dismissAndClear();
        }
    }

    // 抽取公共方法，避免代码重复
    private static void dismissAndClear() {
        // Called only with the lock held, from the UI-thread show task and from dismissLoading; an
        // exception from dismiss is swallowed so the references are still cleared and the caller
        // carries on.
        if (loadingDialog != null) {
            if (loadingDialog.isShowing()) {
                try {
                    loadingDialog.dismiss();
                } catch (Exception e) {
                    // 捕获并忽略可能的异常
                }
            }
            // 无论dismiss成功与否都清空引用
            loadingDialog = null;
        }
        // 立即清空TextView引用，避免空指针异常
        messageTextView = null;
    }

    private static int dpToPx(Activity activity, float dp) {
        // Rounds dp times screen density, e.g. 24 dp at density 1.5 gives 36 px and 8 dp at 2.75
        // gives 22 px.
        return Math.round(dp * activity.getResources().getDisplayMetrics().density);
    }
}
