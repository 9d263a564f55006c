/*
 * Callback contract reporting connection success, failure and progress, each with a message.
 */
package com.galnotra.module_bluetooth_print.contract;

/**
 * 连接回调
 */
public interface ConnectCallback {
    void onSuccess();
    void onFailure(String message);
    void onProgress(String message);
}
