/*
 * Runs the device activation flow: showActivationDialog builds a non-cancelable dialog whose
 * buttons start either an activation or a trial, and each posts the device serial, the Android ID
 * and a fixed app identifier as JSON to the activation server. Server replies update the
 * activationStatus integer in the savedata preferences, which this code sets to 1 when a trial
 * starts, 2 when the trial is reported expired and 3 on activation. Results reach the caller
 * through ActivationCallback. The context given to the constructor is used for every dialog, toast
 * and preference access, and it is finished after a trial network error when it is an Activity.
 */
package com.galnotra.changepriceandprint.active;

import android.app.Activity;
import android.app.AlertDialog;
import android.app.ProgressDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.SharedPreferences;
import android.provider.Settings;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.Toast;

import com.google.gson.Gson;
import com.lzy.okgo.OkGo;
import com.lzy.okgo.callback.StringCallback;
import com.lzy.okgo.model.Response;
import com.lzy.okgo.request.PostRequest;
import com.galnotra.changepriceandprint.R;

import java.lang.reflect.Method;
import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.Date;
import java.util.Locale;

import okhttp3.MediaType;
import okhttp3.RequestBody;

import org.json.JSONException;
import org.json.JSONObject;

public class ActivationDialogHelper {

    private Context context;

    public ActivationDialogHelper(Context context) {
        this.context = context;
    }

    /**
     * An activationStatus of 1 or 2, meaning a running or expired trial, hides the trial button so
     * only activation is offered; isClosable only shows or hides the close icon.
     */
    public void showActivationDialog(int activationStatus, ActivationCallback callback, boolean isClosable) {
        AlertDialog.Builder builder = new AlertDialog.Builder(context);
        LayoutInflater inflater = LayoutInflater.from(context);
        View dialogView = inflater.inflate(R.layout.dialog_activation, null); // 确保这个布局存在
        ImageView closeBtn = dialogView.findViewById(R.id.closeBtn);
        closeBtn.setVisibility(isClosable ? View.VISIBLE : View.GONE);
        TextView tvMessage = dialogView.findViewById(R.id.tv_message);
        Button btnCancel = dialogView.findViewById(R.id.btn_cancel);
        Button btnTrial = dialogView.findViewById(R.id.btn_trial);
        Button btnActivate = dialogView.findViewById(R.id.btn_activate);
        builder.setView(dialogView);
        final AlertDialog dialog = builder.create();
        // The message joins, with commas, the serial label and value, the layout's own default
        // text and the contact line built from PrintLimitUtil.wechatInfo; reading tvMessage before
        // setText is what keeps the layout text.
        tvMessage.setText(context.getString(R.string.activation_device_serial) + getDeviceSerial() + "," + tvMessage.getText().toString() + "," + context.getString(R.string.activation_wechat_info, PrintLimitUtil.wechatInfo));

        btnCancel.setOnClickListener(v -> {
            dialog.dismiss();
        });

        if (activationStatus == 1 || activationStatus == 2) {
            btnTrial.setVisibility(View.GONE);
        }

        // The close icon and the cancel button both just dismiss, with no callback; because the
        // dialog is non-cancelable, these two and a successful activation or a confirmed trial are
        // the only ways it closes.
        closeBtn.setOnClickListener(view -> dialog.dismiss());
        btnTrial.setOnClickListener(v -> showTrialDialog(dialog, callback));
        btnActivate.setOnClickListener(v -> {
            handleActivation(dialog, callback);
        });

        // 设置对话框不可取消
        dialog.setCancelable(false);
        dialog.show();
    }

    /**
     * Hands off to handleTrial together with the activation dialog, which is dismissed only after
     * the user confirms the trial welcome message.
     */
    private void showTrialDialog(AlertDialog dialog, ActivationCallback callback) {
        Calendar calendar = Calendar.getInstance();
        calendar.add(Calendar.DAY_OF_MONTH, 5);
        Date endTime = calendar.getTime();
        SimpleDateFormat sdf = new SimpleDateFormat("yyyy-MM-dd", Locale.getDefault());
        String formattedDate = sdf.format(endTime);
        handleTrial(dialog, callback);
    }

    private void handleActivation(AlertDialog dialog, ActivationCallback callback) {
        // 执行激活逻辑
        JSONObject jo = new JSONObject();
        // A JSONException from put is rethrown unchecked, so a failure here stops before any
        // dialog is shown or any request is sent.
        try {
            jo.put("a", getDeviceSerial());
            jo.put("b", getAndroidID(context));
            jo.put("c", "APP_ID_PLACEHOLDER");

        } catch (JSONException e) {
            throw new RuntimeException(e);
        }
        final ProgressDialog progressDialog = new ProgressDialog(context);
        progressDialog.setMessage(context.getString(R.string.activation_checking_status));
        progressDialog.setCancelable(false);
        progressDialog.show();
        SharedPreferences sharedPreferences = context.getSharedPreferences("savedata", Context.MODE_PRIVATE);
        MediaType mediaType = MediaType.parse("application/json; charset=utf-8");
        RequestBody requestBody = RequestBody.create(mediaType, jo.toString());
        PostRequest<String> postRequest = (PostRequest<String>) OkGo.<String>post(PrintLimitUtil.activeHost + "/api/active/active").tag(this);
        postRequest.upRequestBody(requestBody).execute(new StringCallback() {
            @Override
            public void onSuccess(Response<String> response) {
                progressDialog.dismiss();
                String jsonResponse = response.body();
                Gson gson = new Gson();
                GetActiveSuccess activeSuccess = gson.fromJson(jsonResponse, GetActiveSuccess.class);
                // Code 1 stores status 3, dismisses the activation dialog and reports success with
                // 3; any other code leaves the dialog open for another try and calls onError with
                // the stored status, or 0 if none was saved.
                if (activeSuccess.getCode() == 1) {
                    SharedPreferences.Editor edit = sharedPreferences.edit();
                    edit.putInt("activationStatus", 3);
                    edit.apply();
                    Toast.makeText(context, context.getString(R.string.activation_success), Toast.LENGTH_SHORT).show();
                    dialog.dismiss();
                    if (callback != null) {
                        callback.onSuccess(context.getString(R.string.activation_success), 3);
                    }
                } else {
                    if (callback != null) {
                        callback.onError(activeSuccess.getMsg(), sharedPreferences.getInt("activationStatus", 0));
                    }
                    Toast.makeText(context, activeSuccess.getMsg(), Toast.LENGTH_SHORT).show();
                }
            }

            // A network or HTTP failure only closes the progress dialog and shows a toast; the
            // callback is not called and the activation dialog stays open.
            @Override
            public void onError(Response<String> response) {
                super.onError(response);
                progressDialog.dismiss();
                okhttp3.Response rawResponse = response.getRawResponse();
                // 网络异常时没有原始响应
                int httpCode = rawResponse != null ? rawResponse.code() : -1;
                Toast.makeText(context, context.getString(R.string.activation_failed), Toast.LENGTH_SHORT).show();
            }
        });
    }

    /**
     * Public so it can run without the activation dialog; dialog may be null, which the confirm
     * handler checks before dismissing.
     */
    public void handleTrial(AlertDialog dialog, ActivationCallback callback) {
        // 执行试用逻辑
        JSONObject jo = new JSONObject();
        try {
            jo.put("a", getDeviceSerial());
            jo.put("b", getAndroidID(context));
            jo.put("c", "APP_ID_PLACEHOLDER");
        } catch (JSONException e) {
            throw new RuntimeException(e);
        }
        final ProgressDialog progressDialog = new ProgressDialog(context);
        progressDialog.setMessage(context.getString(R.string.activation_trial_checking_status));
        progressDialog.setCancelable(false);
        progressDialog.show();
        SharedPreferences sp = context.getSharedPreferences("savedata", Context.MODE_PRIVATE);
        MediaType mediaType = MediaType.parse("application/json; charset=utf-8");
        RequestBody requestBody = RequestBody.create(mediaType, jo.toString());
        PostRequest<String> postRequest = (PostRequest<String>) OkGo.<String>post(PrintLimitUtil.activeHost + "/api/active/trial").tag(this);
        postRequest.upRequestBody(requestBody).execute(new StringCallback() {
            @Override
            public void onSuccess(Response<String> response) {
                progressDialog.dismiss();
                String jsonResponse = response.body();
                Gson gson = new Gson();
                GetTrialSuccess activeSuccess = gson.fromJson(jsonResponse, GetTrialSuccess.class);
                // Code 1 saves the trial end text under activationUseDate together with status 1,
                // then shows a welcome dialog; only that dialog's confirm button calls back and
                // dismisses the activation dialog.
                if (activeSuccess.getCode() == 1) {
                    SharedPreferences.Editor edit = sp.edit();
                    edit.putString("activationUseDate", activeSuccess.getData().getActive_time_end());
                    edit.putInt("activationStatus", 1);
                    edit.apply();
                    new AlertDialog.Builder(context)
                            .setTitle(context.getString(R.string.activation_trial_welcome))
                            .setMessage(context.getString(R.string.activation_trial_message, activeSuccess.getData().getActive_time_end()))
                            .setPositiveButton(context.getString(R.string.activation_confirm), (dialog1, which) -> {
                                // Reading the status back returns the 1 written above, since apply
                                // updates the in-memory preferences at once.
                                int activationStatus = sp.getInt("activationStatus", 0);
                                if (callback != null) {
                                    callback.onSuccess("", activationStatus);
                                }
                                if (dialog != null) {
                                    dialog.dismiss();
                                }
                            })
                            .create().show();
                } else {
                    String msg = activeSuccess.getMsg();
                    Toast.makeText(context, msg, Toast.LENGTH_SHORT).show();
                    // A refusal whose message contains the fixed expiry phrase sets status 2,
                    // while other refusals keep the stored status; in both cases the callback gets
                    // onSuccess, not onError, with the message and that status.
                    if (msg.contains("试用已过期")) {
                        SharedPreferences.Editor edit = sp.edit();
                        edit.putInt("activationStatus", 2);
                        edit.apply();
                    }
                    if (callback != null) {
                        int status = sp.getInt("activationStatus", 0);
                        callback.onSuccess(activeSuccess.getMsg(), status);
                    }
                }
            }

            @Override
            public void onError(Response<String> response) {
                super.onError(response);
                progressDialog.dismiss();
                // On a network failure, an alert offers a single button that finishes the host
                // screen when the context is an Activity; the progress dialog is closed but no
                // callback runs.
                new AlertDialog.Builder(context)
                        .setTitle(context.getString(R.string.activation_system_error))
                        .setMessage(context.getString(R.string.activation_network_error))
                        .setPositiveButton(context.getString(R.string.activation_confirm), new DialogInterface.OnClickListener() {
                            @Override
                            public void onClick(DialogInterface dialog, int which) {
                                // 关闭 Activity
                                if (context instanceof Activity) {
                                    ((Activity) context).finish();
                                }
                            }
                        })
                        .setIcon(android.R.drawable.ic_dialog_alert)
                        .show();
            }
        });
    }


    /**
     * Reads ro.serialno through reflection on SystemProperties.get, which is static, so the
     * receiver argument is ignored; any exception is printed and treated as no serial. A null or
     * empty serial falls back to the Android ID, so fields a and b of the request can carry the
     * same value.
     */
    public String getDeviceSerial() {
        String serial = null;
        try {
            Class<?> c = Class.forName("android.os.SystemProperties");
            Method get = c.getMethod("get", String.class);
            serial = (String) get.invoke(c, "ro.serialno");
        } catch (Exception e) {
            e.printStackTrace();
        }
        if (serial != null && !"".equals(serial)) {
            return serial;
        } else {
            return Settings.Secure.getString(context.getContentResolver(), Settings.Secure.ANDROID_ID);
        }
    }

    public static String getAndroidID(Context context) {
        return Settings.Secure.getString(context.getContentResolver(), Settings.Secure.ANDROID_ID);
    }


    // 回调接口
    public interface ActivationCallback {
        /**
         * Called after an activation success with status 3, after a trial refusal with the stored
         * status, or when the trial welcome is confirmed.
         */
        void onSuccess(String message, int status);

        /**
         * Called only when the activate endpoint answers with a code other than 1; network errors
         * reach neither method.
         */
        void onError(String errorMessage, int status);
    }
}
