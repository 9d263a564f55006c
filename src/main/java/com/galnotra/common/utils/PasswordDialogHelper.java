/*
 * Asks the user for a password in a small dialog built in code and reports the outcome to a
 * listener. When the positive button is pressed, the entered text is compared with a fixed string.
 * A match calls onPasswordVerified; anything else shows an error toast and calls onPasswordFailed.
 * The negative button only cancels the dialog and calls neither listener method.
 */
package com.galnotra.common.utils;

import android.content.Context;
import android.graphics.Color;
import android.graphics.Typeface;
import android.util.TypedValue;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import androidx.appcompat.app.AlertDialog;

import com.galnotra.common.R;

/**
 * 密码验证对话框帮助类
 */
public class PasswordDialogHelper {
    
    public interface OnPasswordVerifiedListener {
        void onPasswordVerified();
        void onPasswordFailed();
    }

    /**
     * 显示密码验证对话框
     * @param context 上下文
     * @param listener 验证结果监听器
     */
    public static void show(Context context, OnPasswordVerifiedListener listener) {
        AlertDialog.Builder builder = new AlertDialog.Builder(context);

        LinearLayout layout = new LinearLayout(context);
        layout.setOrientation(LinearLayout.VERTICAL);
        // These padding values are raw pixels, not dp, so the spacing looks smaller on denser
        // screens.
        layout.setPadding(30, 30, 30, 30);

        TextView tv = new TextView(context);
        tv.setText(context.getString(R.string.password_dialog_title));
        tv.setTextSize(TypedValue.COMPLEX_UNIT_SP, 16);
        tv.setTextColor(Color.BLACK);
        tv.setPadding(30, 30, 30, 30);
        tv.setTypeface(null, Typeface.BOLD);

        // Declared final because the button lambda below reads its text when the button is
        // pressed.
        final EditText etPassword = new EditText(context);
        etPassword.setTextSize(TypedValue.COMPLEX_UNIT_SP, 13);
        etPassword.setInputType(0x00000081);
        etPassword.setPadding(30, 30, 30, 30);
        etPassword.setHint(context.getString(R.string.password_input_hint));

        layout.addView(tv);
        layout.addView(etPassword);

        builder.setView(layout);
        builder.setPositiveButton(context.getString(R.string.confirm_button), (dialog, which) -> {
            // The text is read at click time. The comparison is exact and case-sensitive, and
            // spaces are not trimmed, so any extra space fails.
            String password = etPassword.getText().toString();
            if ("1688".equals(password)) {
                // A null listener is allowed; the dialog still checks the entry and shows the
                // error toast on a wrong entry.
                if (listener != null) {
                    listener.onPasswordVerified();
                }
            } else {
                Toast.makeText(context, context.getString(R.string.password_error_message), Toast.LENGTH_SHORT).show();
                if (listener != null) {
                    listener.onPasswordFailed();
                }
            }
        });

        builder.setNegativeButton(context.getString(R.string.cancel_button), (dialog, which) -> {
            dialog.cancel();
        });
        
        // Builds and displays the dialog in one step; nothing is returned, so callers learn the
        // outcome only through the listener.
        builder.show();
    }
}
