/*
 * Shows one shared loading dialog, a spinner plus a message built in code, and lets callers update
 * its text or close it. The dialog and its TextView live in static fields, so only one loading
 * dialog exists at a time, and showing a new one first closes the old one. Text updates are posted
 * to the main looper tagged with UPDATE_TOKEN, which lets closing discard updates that are still
 * queued.
 */
package com.galnotra.common.utils;

import android.app.Activity;
import android.graphics.Color;
import android.graphics.PorterDuff;
import android.graphics.drawable.GradientDrawable;
import android.os.Handler;
import android.os.Looper;
import android.os.SystemClock;
import android.util.Log;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.TextView;

import androidx.appcompat.app.AlertDialog;
import androidx.core.content.ContextCompat;

import com.galnotra.common.R;

/**
 * 简单的加载动画工具类
 */
public class LoadingUtils {
    /**
     * Holds the dialog currently shown, or null. It is set only inside the UI-thread block of
     * showLoading and cleared by dismissLoadingSync.
     */
    private static AlertDialog loadingDialog;
    private static TextView messageTextView;

    private static final Handler mainHandler = new Handler(Looper.getMainLooper());
    /**
     * A tag object attached to posted text updates so they can be removed as a group.
     */
    private static final Object UPDATE_TOKEN = new Object();

    /**
     * 显示加载对话框（使用默认消息）
     */
    public static void showLoading(Activity activity) {
        showLoading(activity, activity.getString(com.galnotra.common.R.string.loading_processing), false);
    }

    /**
     * 显示加载对话框
     * @param activity 上下文
     * @param message 提示消息
     * @param cancelable 是否可取消
     */
    public static void showLoading(Activity activity, String message, boolean cancelable) {
        // A finishing activity can no longer host a dialog, so the call is ignored.
        if (activity == null || activity.isFinishing()) {
            return;
        }

        // Runs on the calling thread before the new dialog is posted. It closes any earlier dialog
        // and drops that dialog's pending text updates.
        dismissLoadingSync();

        activity.runOnUiThread(() -> {
            if (loadingDialog != null && loadingDialog.isShowing()) {
                loadingDialog.dismiss();
            }
            LinearLayout layout = new LinearLayout(activity);
            layout.setOrientation(LinearLayout.VERTICAL);
            layout.setGravity(android.view.Gravity.CENTER_HORIZONTAL);
            // Converting from dp keeps the spacing similar across screens; at density 2.0, 24dp
            // becomes 48px.
            int padding = dpToPx(activity, 24);
            layout.setPadding(padding, padding, padding, padding);

            GradientDrawable background = new GradientDrawable();
            background.setColor(Color.parseColor("#FFFFFF"));
            background.setCornerRadius(dpToPx(activity, 8));
            layout.setBackground(background);

            ProgressBar progressBar = new ProgressBar(activity);
            progressBar.setIndeterminate(true);
            // Tints the spinner with colorPrimary. SRC_IN keeps the drawable's shape and replaces
            // its colour.
            progressBar.getIndeterminateDrawable().setColorFilter(
                    ContextCompat.getColor(activity, com.galnotra.common.R.color.colorPrimary),
                    PorterDuff.Mode.SRC_IN
            );

            messageTextView = new TextView(activity);
            messageTextView.setText(message);
            messageTextView.setTextColor(Color.BLACK);
            messageTextView.setTextSize(16);
            LinearLayout.LayoutParams textParams = new LinearLayout.LayoutParams(
                    LinearLayout.LayoutParams.WRAP_CONTENT,
                    LinearLayout.LayoutParams.WRAP_CONTENT
            );
            textParams.topMargin = dpToPx(activity, 16);
            messageTextView.setLayoutParams(textParams);

            layout.addView(progressBar);
            layout.addView(messageTextView);

            AlertDialog.Builder builder = new AlertDialog.Builder(activity);
            builder.setView(layout);
            builder.setCancelable(cancelable);

            loadingDialog = builder.create();

            // A transparent window background lets the rounded white layout background act as the
            // dialog's visible edge.
            loadingDialog.getWindow().setBackgroundDrawableResource(android.R.color.transparent);

            loadingDialog.show();
        });
    }

    public static void updateLoadingMessage(String message) {
        Runnable update = () -> {
            // Skips the update when no dialog is showing, so a late update after closing changes
            // nothing.
            if (loadingDialog != null && loadingDialog.isShowing() && messageTextView != null) {
                try {
                    messageTextView.setText(message);
                } catch (Exception e) {
                    Log.w("LoadingUtils", "更新Loading消息失败: " + e.getMessage());
                }
            }
        };
        // Posting for the current uptime runs the update as soon as the main queue reaches it. The
        // token lets dismissLoadingSync remove the update if the dialog closes first.
        mainHandler.postAtTime(update, UPDATE_TOKEN, SystemClock.uptimeMillis());
    }

    /**
     * 隐藏加载对话框
     */
    public static void dismissLoading() {
        // Off the main thread, closing is posted to the main looper, so this method can be called
        // from any thread.
        if (Looper.myLooper() == Looper.getMainLooper()) {
            dismissLoadingSync();
        } else {
            mainHandler.post(() -> dismissLoadingSync());
        }
    }

    /**
     * Also called directly by showLoading on whatever thread that method runs. If dismissing
     * throws, both references are still cleared so the next showLoading starts fresh.
     */
    private static void dismissLoadingSync() {
        try {
            if (loadingDialog != null) {
                if (loadingDialog.isShowing()) {
                    loadingDialog.dismiss();
                }
                loadingDialog = null;
            }
            messageTextView = null;
            mainHandler.removeCallbacksAndMessages(UPDATE_TOKEN);
        } catch (Exception e) {
            Log.w("LoadingUtils", "关闭Loading对话框失败: " + e.getMessage());
            loadingDialog = null;
            messageTextView = null;
        }
    }

    /**
     * dp转px
     */
    private static int dpToPx(Activity activity, float dp) {
        float density = activity.getResources().getDisplayMetrics().density;
        // Rounds to the nearest pixel; at density 1.5, 8dp becomes 12px.
        return Math.round(dp * density);
    }
}
