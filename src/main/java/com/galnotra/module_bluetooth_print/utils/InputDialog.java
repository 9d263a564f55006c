/*
 * Shows a modal AlertDialog with a numeric EditText inside a padded container that has rounded
 * corners and the theme's surface color. On confirm, the text is parsed into a positive int,
 * falling back to defaultValue, and the result is passed to the listener; cancel only dismisses
 * the dialog. Button colors are set in the show listener, once the dialog's buttons exist.
 */
package com.galnotra.module_bluetooth_print.utils;

import android.app.AlertDialog;
import android.content.Context;
import android.graphics.drawable.GradientDrawable;
import android.text.InputType;
import android.text.TextUtils;
import android.view.Gravity;
import android.widget.EditText;
import android.widget.LinearLayout;

import com.google.android.material.R;
import com.google.android.material.color.MaterialColors;

public class InputDialog {

    public interface OnConfirmListener {
        void onConfirm(int value);
    }

    public static void showNumberInputDialog(Context context, String title, String hint, int defaultValue, OnConfirmListener listener) {
        EditText input = new EditText(context);
        // Without the signed flag the keyboard offers digits only; the parse below still guards
        // against other input.
        input.setInputType(InputType.TYPE_CLASS_NUMBER);
        input.setHint(hint);
        input.setGravity(Gravity.CENTER);
        // These padding values are raw pixels, not dp, so their size on screen depends on density.
        input.setPadding(40, 40, 40, 40); // 内边距

        // 创建容器布局
        LinearLayout layout = new LinearLayout(context);
        layout.setPadding(50, 40, 50, 10);
        layout.addView(input);

        // 设置背景
        GradientDrawable background = new GradientDrawable();
        background.setCornerRadius(30); // 圆角
        // The string is used only in the exception thrown when the theme lacks colorSurface.
        background.setColor(MaterialColors.getColor(context, R.attr.colorSurface, "DefaultColor")); // 根据主题设置颜色
        layout.setBackground(background);

        AlertDialog dialog = new AlertDialog.Builder(context)
                .setTitle(title)
                .setView(layout)
                .setPositiveButton("确定", (dialogInterface, which) -> {
                    // Examples: empty text gives defaultValue, "0" gives defaultValue, "12" gives
                    // 12, and "99999999999" overflows int, throws, and gives defaultValue.
                    int value = defaultValue;
                    String inputStr = input.getText().toString().trim();
                    if (!TextUtils.isEmpty(inputStr)) {
                        try {
                            int parsed = Integer.parseInt(inputStr);
                            if (parsed > 0) {
                                value = parsed;
                            }
                        } catch (NumberFormatException e) {
                            // 保留默认值
                        }
                    }
                    // A null listener is allowed; the dialog still closes on confirm.
                    if (listener != null) {
                        listener.onConfirm(value);
                    }
                })
                .setNegativeButton("取消", null)
                .create();

        // getButton returns null until the dialog is shown, so the colors are set here and not
        // right after create().
        dialog.setOnShowListener(d -> {
            // 设置按钮文字颜色
            android.widget.Button positiveButton = dialog.getButton(AlertDialog.BUTTON_POSITIVE);
            if (positiveButton != null) {
                positiveButton.setTextColor(context.getResources().getColor(com.galnotra.common.R.color.button_primary));
            }
            android.widget.Button negativeButton = dialog.getButton(AlertDialog.BUTTON_NEGATIVE);
            if (negativeButton != null) {
                negativeButton.setTextColor(context.getResources().getColor(com.galnotra.common.R.color.button_primary));
            }
        });

        dialog.show();
    }
}
