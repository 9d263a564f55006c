/*
 * Keeps the chosen handheld model and a first-run flag in the private "savedata" preferences file.
 * The save and read methods wrap the two keys, and the two model checks compare the stored string
 * with the localized model resources. The selection dialog is the only code here that writes false
 * to the first-run flag, so isFirstTimeUser stays true until that dialog is confirmed.
 */
package com.galnotra.common;

import android.app.AlertDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.SharedPreferences;

/**
 * 设备管理类，负责保存和管理用户选择的设备型号
 */
public class DeviceManager {
    // 存储键
    private static final String PREFS_NAME = "savedata";
    private static final String KEY_DEVICE_MODEL = "device_model";
    private static final String KEY_FIRST_TIME_USER = "first_time_user";

    /**
     * 保存设备型号到SharedPreferences
     *
     * @param context    上下文对象
     * @param deviceModel 设备型号
     */
    public static void saveDeviceModel(Context context, String deviceModel) {
        // apply() updates the in-memory preferences at once and writes to disk in the background,
        // so a read right after this call already sees the new model.
        SharedPreferences preferences = context.getSharedPreferences(PREFS_NAME, Context.MODE_PRIVATE);
        SharedPreferences.Editor editor = preferences.edit();
        editor.putString(KEY_DEVICE_MODEL, deviceModel);
        editor.apply();
    }

    /**
     * 从SharedPreferences获取设备型号
     *
     * @param context 上下文对象
     * @return 设备型号
     */
    public static String getDeviceModel(Context context) {
        SharedPreferences preferences = context.getSharedPreferences(PREFS_NAME, Context.MODE_PRIVATE);
        // With nothing saved, the K60 label is returned, so a fresh install counts as K60 in
        // isK60Device and not as S60.
        return preferences.getString(KEY_DEVICE_MODEL, context.getString(R.string.device_model_k60));
    }

    /**
     * 检查当前设备是否为S60
     *
     * @param context 上下文对象
     * @return 如果当前设备是S60返回true，否则返回false
     */
    public static boolean isS60Device(Context context) {
        String currentModel = getDeviceModel(context);
        // Matching is on the localized display string that saveDeviceModel stored, not on an enum
        // value.
        return context.getString(R.string.device_model_s60).equals(currentModel);
    }

    /**
     * 检查当前设备是否为K60
     *
     * @param context 上下文对象
     * @return 如果当前设备是K60返回true，否则返回false
     */
    public static boolean isK60Device(Context context) {
        String currentModel = getDeviceModel(context);
        return context.getString(R.string.device_model_k60).equals(currentModel);
    }

    /**
     * 检查是否是首次使用应用
     *
     * @param context 上下文对象
     * @return 如果是首次使用返回true，否则返回false
     */
    public static boolean isFirstTimeUser(Context context) {
        SharedPreferences preferences = context.getSharedPreferences(PREFS_NAME, Context.MODE_PRIVATE);
        // Defaults to true, so the flag reads as first-time until the dialog's confirm button
        // stores false.
        return preferences.getBoolean(KEY_FIRST_TIME_USER, true);
    }

    /**
     * 显示设备型号选择对话框
     *
     * @param context 上下文对象
     */
    public static void showDeviceSelectionDialog(Context context) {
        // 创建设备型号选项列表
        final String[] deviceModels = new String[]{
                context.getString(R.string.device_model_k60),
                context.getString(R.string.device_model_s60)
        };

        // 默认选择K60
        final int[] selectedIndex = {0};

        // The dialog cannot be closed by back or outside taps, so it ends only through the confirm
        // button. selectedIndex is a one-element array because the anonymous listeners can only
        // capture effectively final locals but still have to update the choice.
        new AlertDialog.Builder(context)
                .setTitle(context.getString(R.string.select_device_model_title))
                .setCancelable(false) // 对话框不可取消
                .setSingleChoiceItems(deviceModels, selectedIndex[0], new DialogInterface.OnClickListener() {
                    // A tap on row `which` only records its index, 0 for K60 or 1 for S60; nothing
                    // is saved until confirm.
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        // 更新选中的选项
                        selectedIndex[0] = which;
                    }
                })
                .setPositiveButton(context.getString(R.string.confirm_button_text), new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        // 保存用户选择的设备型号
                        String selectedModel = deviceModels[selectedIndex[0]];
                        // Confirming without touching the list saves index 0, the K60 label. The
                        // model is written before the first-run flag, and both use apply().
                        saveDeviceModel(context, selectedModel);
                        // 标记为不是首次使用
                        context.getSharedPreferences(PREFS_NAME, Context.MODE_PRIVATE)
                                .edit().putBoolean(KEY_FIRST_TIME_USER, false).apply();
                        // 关闭对话框
                        dialog.dismiss();
                    }
                })
                .show();
    }
}
