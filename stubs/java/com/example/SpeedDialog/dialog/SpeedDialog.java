// Stand-in for the SpeedDialog library's dialog (com.example.SpeedDialog, in no registry): only the
// members this app calls, i.e. its input dialog. show() opens an android.app.AlertDialog with the
// title, an EditText as its view, a cancel button and the "sure" button, which hands the typed text
// to the listener. A test finds it with ShadowAlertDialog.getLatestAlertDialog().
package com.example.SpeedDialog.dialog;

import android.app.AlertDialog;
import android.content.Context;
import android.widget.EditText;

import com.example.SpeedDialog.listener.OnInputDialogButtonClickListener;

public class SpeedDialog {
    private final Context context;
    private String title;
    private String sureText;
    private OnInputDialogButtonClickListener listener;

    /** type selects the dialog kind in the library; only the input dialog (2) is used here. */
    public SpeedDialog(Context context, int type) {
        this.context = context;
    }

    public SpeedDialog setTitle(String title) {
        this.title = title;
        return this;
    }

    public SpeedDialog setSureText(String sureText) {
        this.sureText = sureText;
        return this;
    }

    public SpeedDialog setInputDialogSureClickListener(OnInputDialogButtonClickListener listener) {
        this.listener = listener;
        return this;
    }

    public void show() {
        final EditText input = new EditText(context);
        final AlertDialog[] dialog = new AlertDialog[1];
        dialog[0] = new AlertDialog.Builder(context)
                .setTitle(title)
                .setView(input)
                .setNegativeButton(android.R.string.cancel, null)
                .setPositiveButton(sureText != null ? sureText : context.getString(android.R.string.ok),
                        (d, which) -> {
                            if (listener != null) {
                                listener.onClick(dialog[0], input.getText().toString());
                            }
                        })
                .create();
        dialog[0].show();
    }
}
