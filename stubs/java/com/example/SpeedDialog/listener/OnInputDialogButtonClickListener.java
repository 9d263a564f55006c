// Stand-in for the SpeedDialog library's input listener (com.example.SpeedDialog, in no
// registry): only the member this app implements.
package com.example.SpeedDialog.listener;

import android.app.Dialog;

public interface OnInputDialogButtonClickListener {
    void onClick(Dialog dialog, String inputText);
}
