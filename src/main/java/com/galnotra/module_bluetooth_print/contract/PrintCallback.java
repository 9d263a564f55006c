/*
 * Callback contract reporting print completion with a return code, or failure with a message.
 */
package com.galnotra.module_bluetooth_print.contract;

/**
 * 打印回调
 */
public interface PrintCallback {
    void onComplete(int retCode);
    void onFailure(String message);
}
