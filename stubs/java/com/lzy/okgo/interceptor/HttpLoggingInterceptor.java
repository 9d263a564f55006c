// Stand-in for OkGo's HttpLoggingInterceptor (OkGo is not served by any registry here): only the
// members this app calls. An OkHttp interceptor that, once setPrintLevel(BODY) is set, logs each
// request and answer (line, headers, text body) through android.util.Log under the given tag.
package com.lzy.okgo.interceptor;

import android.util.Log;

import java.io.IOException;

import okhttp3.Interceptor;
import okhttp3.Request;
import okhttp3.Response;
import okio.Buffer;

public class HttpLoggingInterceptor implements Interceptor {
    /** Only the level this app sets. */
    public enum Level {
        BODY
    }

    private static final long MAX_LOGGED_BODY = 64 * 1024;
    private final String tag;
    private Level printLevel;
    private java.util.logging.Level colorLevel = java.util.logging.Level.INFO;

    public HttpLoggingInterceptor(String tag) {
        this.tag = tag;
    }

    public void setPrintLevel(Level level) {
        this.printLevel = level;
    }

    /** The android.util.Log priority of the lines: SEVERE = e, WARNING = w, INFO = i, lower = d. */
    public void setColorLevel(java.util.logging.Level level) {
        this.colorLevel = level;
    }

    @Override
    public Response intercept(Chain chain) throws IOException {
        Request request = chain.request();
        if (printLevel == null) {
            return chain.proceed(request);
        }
        StringBuilder out = new StringBuilder("--> ").append(request.method()).append(' ')
                .append(request.url()).append('\n').append(request.headers());
        if (request.body() != null) {
            Buffer buffer = new Buffer();
            request.body().writeTo(buffer);
            out.append(buffer.readUtf8(Math.min(buffer.size(), MAX_LOGGED_BODY)));
        }
        log(out.toString());
        long start = System.nanoTime();
        Response response;
        try {
            response = chain.proceed(request);
        } catch (IOException e) {
            log("<-- HTTP FAILED: " + e);
            throw e;
        }
        log("<-- " + response.code() + ' ' + response.message() + ' ' + response.request().url()
                + " (" + (System.nanoTime() - start) / 1_000_000 + "ms)\n" + response.headers()
                + response.peekBody(MAX_LOGGED_BODY).string());
        return response;
    }

    private void log(String message) {
        int level = colorLevel.intValue();
        if (level >= java.util.logging.Level.SEVERE.intValue()) {
            Log.e(tag, message);
        } else if (level >= java.util.logging.Level.WARNING.intValue()) {
            Log.w(tag, message);
        } else if (level >= java.util.logging.Level.INFO.intValue()) {
            Log.i(tag, message);
        } else {
            Log.d(tag, message);
        }
    }
}
