// Stand-in for OkGo's PostRequest (OkGo is not served by any registry here): only the members this
// app calls. Without upJson/upRequestBody, params(..) are sent as a form-urlencoded body; with
// one of them, params(..) go into the query string.
package com.lzy.okgo.request;

import java.util.Map;

import okhttp3.FormBody;
import okhttp3.HttpUrl;
import okhttp3.MediaType;
import okhttp3.Request;
import okhttp3.RequestBody;

public class PostRequest<T> extends BaseRequest<T, PostRequest<T>> {
    private RequestBody body;

    public PostRequest(String url) {
        super(url);
    }

    public PostRequest<T> upJson(String json) {
        body = RequestBody.create(json, MediaType.get("application/json;charset=utf-8"));
        return this;
    }

    public PostRequest<T> upRequestBody(RequestBody body) {
        this.body = body;
        return this;
    }

    @Override
    Request.Builder newRequest() {
        HttpUrl.Builder u = HttpUrl.get(url).newBuilder();
        RequestBody b = body;
        if (b == null) {
            FormBody.Builder form = new FormBody.Builder();
            for (Map.Entry<String, String> p : params.entrySet()) {
                form.add(p.getKey(), p.getValue() == null ? "" : p.getValue());
            }
            b = form.build();
        } else {
            for (Map.Entry<String, String> p : params.entrySet()) {
                u.addQueryParameter(p.getKey(), p.getValue());
            }
        }
        return new Request.Builder().url(u.build()).post(b);
    }
}
