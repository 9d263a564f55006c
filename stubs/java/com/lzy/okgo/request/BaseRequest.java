// Part of the stand-in for the OkGo HTTP library (not served by any registry here): the fluent
// setters GetRequest and PostRequest share, and execute(), which hands the call to OkHttp.
package com.lzy.okgo.request;

import android.os.Handler;
import android.os.Looper;

import com.lzy.okgo.OkGo;
import com.lzy.okgo.callback.StringCallback;
import com.lzy.okgo.model.Response;

import java.io.IOException;
import java.util.LinkedHashMap;
import java.util.Map;

import okhttp3.Call;
import okhttp3.Callback;
import okhttp3.Headers;
import okhttp3.OkHttpClient;
import okhttp3.Request;
import okhttp3.ResponseBody;

public abstract class BaseRequest<T, R extends BaseRequest<T, R>> {
    final String url;
    final Map<String, String> params = new LinkedHashMap<>();
    private final Map<String, String> headers = new LinkedHashMap<>();
    private Object tag;
    private OkHttpClient client;
    private int retryCount;

    BaseRequest(String url) {
        this.url = url;
    }

    @SuppressWarnings("unchecked")
    private R self() {
        return (R) this;
    }

    /** The OkHttp request without tag and headers: URL, method and body. */
    abstract Request.Builder newRequest();

    public R tag(Object tag) {
        this.tag = tag;
        return self();
    }

    public R headers(String key, String value) {
        headers.put(key, value);
        return self();
    }

    public R params(Map<String, String> params) {
        if (params != null) {
            this.params.putAll(params);
        }
        return self();
    }

    public R client(OkHttpClient client) {
        this.client = client;
        return self();
    }

    /** How often a call that failed without an answer is sent again (default 0). */
    public R retryCount(int retryCount) {
        this.retryCount = retryCount;
        return self();
    }

    /**
     * Sends the request asynchronously and calls back on the main thread: onSuccess for a 2xx
     * answer, onError otherwise (also for a URL or header OkHttp refuses). A call cancelled with
     * OkGo.cancelTag gets no callback.
     */
    public void execute(final StringCallback callback) {
        final Handler main = new Handler(Looper.getMainLooper());
        Call call;
        try {
            OkHttpClient shared = OkGo.getInstance().getOkHttpClient();
            OkHttpClient c = client == null ? shared
                    : client.newBuilder().dispatcher(shared.dispatcher()).build();
            call = c.newCall(newRequest().tag(tag).headers(Headers.of(headers)).build());
        } catch (RuntimeException e) {
            main.post(() -> callback.onError(new Response<>(null, e, null)));
            return;
        }
        call.enqueue(new Callback() {
            private int retriesLeft = retryCount;

            @Override
            public void onFailure(Call call, IOException e) {
                if (call.isCanceled()) {
                    return;
                }
                if (retriesLeft-- > 0) {
                    call.clone().enqueue(this);
                    return;
                }
                main.post(() -> callback.onError(new Response<>(null, e, null)));
            }

            @Override
            public void onResponse(Call call, okhttp3.Response raw) {
                String text;
                try (ResponseBody body = raw.body()) {
                    text = body == null ? null : body.string();
                } catch (IOException e) {
                    if (!call.isCanceled()) {
                        main.post(() -> callback.onError(new Response<>(null, e, raw)));
                    }
                    return;
                }
                if (call.isCanceled()) {
                    return;
                }
                if (raw.isSuccessful()) {
                    main.post(() -> callback.onSuccess(new Response<>(text, null, raw)));
                } else {
                    IOException e = new IOException("HTTP " + raw.code() + " " + raw.message());
                    main.post(() -> callback.onError(new Response<>(text, e, raw)));
                }
            }
        });
    }
}
