// Stand-in for OkGo's StringCallback (OkGo is not served by any registry here): only the members
// this app calls. Called on the Android main thread by BaseRequest.execute.
package com.lzy.okgo.callback;

import com.lzy.okgo.model.Response;

public abstract class StringCallback {
    /** A 2xx answer; body() is the response text. */
    public abstract void onSuccess(Response<String> response);

    /**
     * Any other status (body() is the error text, getRawResponse() the answer, getException() an
     * IOException naming the status) or a failure without an answer (getRawResponse() is null).
     */
    public void onError(Response<String> response) {
    }
}
