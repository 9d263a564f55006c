// Stand-in for OkGo's Response model (OkGo is not served by any registry here): only the members
// this app calls.
package com.lzy.okgo.model;

public class Response<T> {
    private final T body;
    private final Throwable exception;
    private final okhttp3.Response rawResponse;

    public Response(T body, Throwable exception, okhttp3.Response rawResponse) {
        this.body = body;
        this.exception = exception;
        this.rawResponse = rawResponse;
    }

    public T body() {
        return body;
    }

    public Throwable getException() {
        return exception;
    }

    /** The OkHttp answer (its body already read); null when no answer arrived. */
    public okhttp3.Response getRawResponse() {
        return rawResponse;
    }
}
