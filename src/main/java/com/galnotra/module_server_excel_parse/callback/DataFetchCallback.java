/*
 * Callback with separate methods for a success string and an error message.
 */
package com.galnotra.module_server_excel_parse.callback;

public interface DataFetchCallback {
    void onSuccess(String jsonData);
    void onError(String errorMessage);
}
