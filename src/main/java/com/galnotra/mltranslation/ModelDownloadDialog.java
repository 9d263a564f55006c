/*
 * Shows a progress dialog for a model download that the user cannot dismiss by back press or
 * outside tap, and lets the caller change its text from any thread. show builds and displays the
 * dialog, then binds the views and the button. updateStatus, showDownloadSuccess and
 * showDownloadFailed post their changes to the main thread and do nothing unless the dialog is
 * showing. The single button tells the listener of a cancel and closes the dialog.
 */
package com.galnotra.mltranslation;

import android.app.Dialog;
import android.content.Context;
import android.os.Handler;
import android.os.Looper;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.Button;
import android.widget.ProgressBar;
import android.widget.TextView;

import androidx.appcompat.app.AlertDialog;

public class ModelDownloadDialog {
    
    private Dialog dialog;
    private ProgressBar progressBar;
    private TextView tvStatus;
    private Button btnCancel;
    private Context context;
    private OnDownloadDialogListener listener;
    /**
     * Main-looper handler, so background download callbacks can update the views.
     */
    private Handler mainHandler;
    
    public interface OnDownloadDialogListener {
        void onDownloadCancelled();
    }
    
    public ModelDownloadDialog(Context context) {
        this.context = context;
        this.mainHandler = new Handler(Looper.getMainLooper());
    }
    
    /**
     * Must be called before the update methods, which use the views bound here.
     */
    public void show(OnDownloadDialogListener listener) {
        this.listener = listener;
        
        AlertDialog.Builder builder = new AlertDialog.Builder(context);
        LayoutInflater inflater = LayoutInflater.from(context);
        View view = inflater.inflate(R.layout.dialog_model_download, null);
        builder.setView(view);

        dialog = builder.create();
        // Only the button or dismiss can close the dialog.
        dialog.setCancelable(false);
        dialog.show();

        // The views come from the inflated layout that the dialog now shows, so they can be bound
        // after show.
        initViews(view);
        setupClickListeners();
    }
    
    private void initViews(View view) {
        progressBar = view.findViewById(R.id.progress_bar);
        tvStatus = view.findViewById(R.id.tv_status);
        btnCancel = view.findViewById(R.id.btn_cancel);

        progressBar.setIndeterminate(true);
        tvStatus.setText(R.string.downloading_translation_model_status);
    }
    
    private void setupClickListeners() {
        btnCancel.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (listener != null) {
                    // Also runs after success or failure, when the button reads OK, so the
                    // listener is told of a cancel in those cases too.
                    listener.onDownloadCancelled();
                }
                dismiss();
            }
        });
    }
    
    public void updateStatus(String status) {
        if (dialog != null && dialog.isShowing()) {
            mainHandler.post(new Runnable() {
                @Override
                public void run() {
                    tvStatus.setText(status);
                }
            });
        }
    }

    public void showDownloadSuccess() {
        if (dialog != null && dialog.isShowing()) {
            mainHandler.post(new Runnable() {
                @Override
                public void run() {
                    progressBar.setIndeterminate(false);
                    // Changes the endless spinner into a full bar; the button is relabelled but
                    // keeps its click action.
                    progressBar.setProgress(100);
                    tvStatus.setText(R.string.model_download_complete);
                    btnCancel.setText(R.string.ok);
                }
            });
        }
    }

    public void showDownloadFailed(String errorMessage) {
        if (dialog != null && dialog.isShowing()) {
            mainHandler.post(new Runnable() {
                @Override
                public void run() {
                    progressBar.setIndeterminate(false);
                    tvStatus.setText(context.getString(R.string.download_failed_with_reason, errorMessage));
                    btnCancel.setText(R.string.ok);
                }
            });
        }
    }

    public void dismiss() {
        // Calls made after the dialog has closed, or before show, do nothing.
        if (dialog != null && dialog.isShowing()) {
            dialog.dismiss();
        }
    }
}
