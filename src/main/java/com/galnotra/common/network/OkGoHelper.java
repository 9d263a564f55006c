/*
 * Wraps the OkGo HTTP library in a lazily created singleton that sends GET or POST requests, with
 * either form parameters or a JSON body, and reports back through RequestCallback. init must be
 * called first: every send method checks for a context and otherwise reports an error straight
 * away. The short overloads read the base URL from SPUtil and delegate to the overloads that take
 * it explicitly. Those read a token from SPUtil and send it as a Bearer Authorization header. All
 * requests share one tag so destroy can cancel them together, and failures are turned into
 * localized messages by exception type.
 */
package com.galnotra.common.network;

import android.content.Context;

import com.lzy.okgo.OkGo;
import com.lzy.okgo.callback.StringCallback;
import com.lzy.okgo.model.HttpMethod;
import com.lzy.okgo.model.Response;
import com.lzy.okgo.request.GetRequest;
import com.lzy.okgo.request.PostRequest;
import com.galnotra.common.R;
import com.galnotra.common.utils.SPUtil;

import java.net.ConnectException;
import java.net.SocketTimeoutException;
import java.util.Map;

public class OkGoHelper {
    private static final String TAG = "OkGoHelper";
    
    /**
     * 网络请求回调接口
     */
    public interface RequestCallback {
        void onSuccess(String response);
        void onError(String errorMessage);
    }
    
    /**
     * Created on the first getInstance call and then kept.
     */
    private static OkGoHelper instance;
    /**
     * Holds the application context rather than the caller's, so the singleton does not keep a
     * screen alive; null until init.
     */
    private Context context;
    
    private OkGoHelper() {}
    
    public static OkGoHelper getInstance() {
        // Checks for null outside the lock for speed and again inside it, so two threads that both
        // pass the first check still create only one instance.
        if (instance == null) {
            synchronized (OkGoHelper.class) {
                if (instance == null) {
                    instance = new OkGoHelper();
                }
            }
        }
        return instance;
    }
    
    /**
     * 保存应用上下文
     * @param context 上下文
     */
    public void init(Context context) {
        this.context = context.getApplicationContext();
    }
    
    /**
     * 发送 GET/POST 请求（使用Map参数）
     * @param url 请求地址
     * @param method 请求方法（HttpMethod.GET 或 HttpMethod.POST）
     * @param params 参数键值对
     * @param callback 请求回调
     */
    public void sendRequestWithParams(String url, HttpMethod method, Map<String, String> params, RequestCallback callback) {
        // Fails through the callback instead of throwing, so callers must handle onError even for
        // setup mistakes.
        if (context == null) {
            callback.onError("OkGoHelper context is null, call init first");
            return;
        }
        // The base URL is read on every call, so a changed saved value applies to the next
        // request.
        String baseUrl = SPUtil.getBaseUrl(context);
        sendRequestWithParams(baseUrl, url, method, params, callback);
    }
    
    /**
     * 发送 GET/POST 请求（使用Map参数）
     * @param baseUrl 基础URL
     * @param url 请求地址
     * @param method 请求方法（HttpMethod.GET 或 HttpMethod.POST）
     * @param params 参数键值对
     * @param callback 请求回调
     */
    public void sendRequestWithParams(String baseUrl, String url, HttpMethod method, Map<String, String> params, RequestCallback callback) {
        if (context == null) {
            callback.onError("OkGoHelper context is null, call init first");
            return;
        }
        
        // The token is read per request, and whatever SPUtil returns is sent after "Bearer ".
        String token = SPUtil.getToken(context);
        // Plain concatenation with no separator handling: a base ending in "/api/" plus "price"
        // gives ".../api/price", but a base ending in "/api" gives ".../apiprice".
        String fullUrl = baseUrl + url;
        
        if (method == HttpMethod.GET) {
            // For GET, OkGo sends the map as query parameters.
            GetRequest<String> getRequest = OkGo.<String>get(fullUrl)
                    .tag(TAG)
                    .headers("Authorization", "Bearer " + token)
                    .params(params);
            
            getRequest.execute(new StringCallback() {
                @Override
                public void onSuccess(Response<String> response) {
                    // Passes the raw body string on unchanged; parsing is left to the caller.
                    callback.onSuccess(response.body());
                }
                
                @Override
                public void onError(Response<String> response) {
                    Throwable exception = response.getException();
                    
                    // A timeout or refused connection gets a fixed message; any other failure
                    // appends the exception's message to a generic prefix.
                    if (exception instanceof SocketTimeoutException) {
                        callback.onError(context.getString(R.string.error_okgo_request_timeout));
                    } else if (exception instanceof ConnectException) {
                        callback.onError(context.getString(R.string.error_okgo_network_unavailable));
                    } else {
                        callback.onError(context.getString(R.string.error_okgo_request_failed) + exception.getMessage());
                    }
                }
            });
        } else if (method == HttpMethod.POST) {
            // For POST, the same map is sent as form fields.
            PostRequest<String> postRequest = OkGo.<String>post(fullUrl)
                    .tag(TAG)
                    .headers("Authorization", "Bearer " + token)
                    .params(params);
            
            postRequest.execute(new StringCallback() {
                @Override
                public void onSuccess(Response<String> response) {
                    callback.onSuccess(response.body());
                }
                
                @Override
                public void onError(Response<String> response) {
                    Throwable exception = response.getException();
                    
                    if (exception instanceof SocketTimeoutException) {
                        callback.onError(context.getString(R.string.error_okgo_request_timeout));
                    } else if (exception instanceof ConnectException) {
                        callback.onError(context.getString(R.string.error_okgo_network_unavailable));
                    } else {
                        callback.onError(context.getString(R.string.error_okgo_request_failed) + exception.getMessage());
                    }
                }
            });
        } else {
            // Any method other than GET or POST is rejected without sending anything, and the
            // method is appended to the message.
            callback.onError(context.getString(R.string.error_okgo_unsupported_method) + method);
        }
    }
    
    /**
     * 发送 POST 请求（使用JSON字符串）
     * @param url 请求地址
     * @param json JSON格式的请求体
     * @param callback 请求回调
     */
    public void sendRequestWithJson(String url, String json, RequestCallback callback) {
        if (context == null) {
            callback.onError("OkGoHelper context is null, call init first");
            return;
        }
        String baseUrl = SPUtil.getBaseUrl(context);
        sendRequestWithJson(baseUrl, url, json, callback);
    }
    
    /**
     * 发送 POST 请求（使用JSON字符串）
     * @param baseUrl 基础URL
     * @param url 请求地址
     * @param json JSON格式的请求体
     * @param callback 请求回调
     */
    public void sendRequestWithJson(String baseUrl, String url, String json, RequestCallback callback) {
        if (context == null) {
            callback.onError("OkGoHelper context is null, call init first");
            return;
        }
        
        String token = SPUtil.getToken(context);
        String fullUrl = baseUrl + url;
        
        PostRequest<String> postRequest = OkGo.<String>post(fullUrl)
                .tag(TAG)
                .headers("Authorization", "Bearer " + token)
                .upJson(json);
        
        postRequest.execute(new StringCallback() {
            @Override
            public void onSuccess(Response<String> response) {
                callback.onSuccess(response.body());
            }
            
            @Override
            public void onError(Response<String> response) {
                // 404 时把响应的状态消息作为成功结果返回
                if (response.getRawResponse() != null && response.getRawResponse().code() == 404) {
                    callback.onSuccess(response.getRawResponse().message());
                    return;
                }

                // Failures that are not a 404, with or without an HTTP response, fall through to
                // the same exception mapping used by the form-parameter requests.
                Throwable exception = response.getException();
                
                if (exception instanceof SocketTimeoutException) {
                    callback.onError(context.getString(R.string.error_okgo_request_timeout));
                } else if (exception instanceof ConnectException) {
                    callback.onError(context.getString(R.string.error_okgo_network_unavailable));
                } else {
                    callback.onError(context.getString(R.string.error_okgo_request_failed) + exception.getMessage());
                }
            }
        });
    }
    
    /**
     * 取消带有 TAG 标记的请求
     */
    public void destroy() {
        if (instance != null) {
            // Cancels every pending request made through this helper, since all of them carry TAG.
            OkGo.getInstance().cancelTag(TAG);
        }
    }
}
