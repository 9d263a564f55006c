/*
 * Callback contract delivering either a typed result or an error message string.
 */
package com.galnotra.module_manufacturer_product_api;

public interface ApiCallback<T> {
    void onSuccess(T result);

    void onFailure(String error);
}
