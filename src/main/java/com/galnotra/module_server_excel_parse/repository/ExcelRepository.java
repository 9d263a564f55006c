/*
 * Fetches parsed Excel rows for a scanned file from the server and posts edited rows back to it.
 * Each call builds its own OkHttpClient with long timeouts and no retries, runs it through OkGo,
 * and parses the JSON body with Gson into an ApiResponse. Results go to the caller's
 * ExcelDataCallback: onSuccess when the server code is accepted, onFailure with the server message
 * or a localized network error. Both calls share baseUrl, the Context used for string resources,
 * one Gson instance and one logging interceptor.
 */
package com.galnotra.module_server_excel_parse.repository;

import android.content.Context;
import android.net.Uri;

import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;
import com.lzy.okgo.OkGo;
import com.lzy.okgo.callback.StringCallback;
import com.lzy.okgo.interceptor.HttpLoggingInterceptor;
import com.lzy.okgo.model.Response;
import com.lzy.okgo.request.GetRequest;
import com.lzy.okgo.request.PostRequest;
import com.galnotra.common.base.ApiResponse;
import com.galnotra.module_server_excel_parse.R;
import com.galnotra.module_server_excel_parse.model.ExcelDataModel;
import com.galnotra.module_server_excel_parse.model.ExcelDataResponse;

import java.io.UnsupportedEncodingException;
import java.lang.reflect.Type;
import java.net.URLEncoder;
import java.nio.charset.StandardCharsets;
import java.util.List;
import java.util.concurrent.TimeUnit;
import java.util.logging.Level;

import okhttp3.OkHttpClient;

public class ExcelRepository {
    
    /**
     * Callback for both requests; onFailure always receives readable text, either the server's
     * message or a localized network error.
     */
    public interface ExcelDataCallback<T> {
        void onSuccess(ApiResponse<T> response);
        void onFailure(String error);
    }
    
    private final Context context;
    private String baseUrl = "";
    private final Gson gson = new Gson();
    /**
     * Shared by both request clients and set up once in the constructor, so every request and
     * response body is logged.
     */
    private HttpLoggingInterceptor loggingInterceptor = new HttpLoggingInterceptor("OkGoLog");
    
    /**
     * baseUrl is joined directly to paths that begin with "/", so a serverUrl ending in "/" would
     * produce "//" in the request path.
     */
    public ExcelRepository(String serverUrl, Context context) {
        this.baseUrl = serverUrl;
        this.context = context;
        // 初始化OkHttp日志拦截器
        loggingInterceptor.setPrintLevel(HttpLoggingInterceptor.Level.BODY);
        loggingInterceptor.setColorLevel(Level.INFO);
    }
    
    /**
     * 获取Excel数据
     *
     * @param scanUrl  扫描URL
     * @param scanFile 扫描文件
     * @param callback 回调接口
     */
    public void getExcelData(String scanUrl, String scanFile, ExcelDataCallback<List<ExcelDataResponse>> callback) {
        // 设置OkHttpClient，增加超时时间，10分钟
        OkHttpClient okHttpClient = new OkHttpClient.Builder()
                .connectTimeout(30, TimeUnit.SECONDS)
                .readTimeout(10, TimeUnit.MINUTES) // 10分钟限制
                .writeTimeout(10, TimeUnit.MINUTES)
                .retryOnConnectionFailure(false)
                .addInterceptor(loggingInterceptor)
                .build();
        
        // The scan file goes into the "url" parameter and the scan URL into "scanUrl".
        String apiUrl = Uri.parse(baseUrl + "/scan/getExcelData").buildUpon()
                .appendQueryParameter("url", scanFile)
                .appendQueryParameter("scanUrl", scanUrl)
                .toString();
        // retryCount(0) together with retryOnConnectionFailure(false) means a failed request is
        // reported once and never sent again, which matters for a server-side parse that can run
        // for minutes.
        GetRequest<String> request = OkGo.<String>get(apiUrl)
                .client(okHttpClient)
                .retryCount(0);
        request.execute(new StringCallback() {
            @Override
            public void onSuccess(Response<String> response) {
                String responseBody = response.body();
                // The anonymous TypeToken subclass keeps the full generic type, so Gson builds a
                // List of ExcelDataResponse instead of raw maps.
                Type responseType = new TypeToken<ApiResponse<List<ExcelDataResponse>>>() {
                }.getType();
                ApiResponse<List<ExcelDataResponse>> excelDataResponse = gson.fromJson(responseBody, responseType);
                // The code is compared as a string, and any value other than "200" fails the whole
                // list with the server's message.
                if (excelDataResponse == null || !"200".equals(excelDataResponse.getCode())) {
                    // 整个请求数据列表失败
                    callback.onFailure(excelDataResponse != null ? excelDataResponse.getMessage() : context.getString(R.string.unknown_error));
                    return;
                }
                callback.onSuccess(excelDataResponse);
            }
            
            @Override
            public void onError(Response<String> response) {
                if (response.getException() != null) {
                    // The exception's message, when there is one, is appended after the localized
                    // "request failed" text.
                    callback.onFailure(context.getString(R.string.network_request_failed) + ": " + response.getException().getMessage());
                } else {
                    callback.onFailure(context.getString(R.string.network_request_failed));
                }
            }
        });
    }
    
    /**
     * Builds the query string by hand, encoding each value separately. type goes out as proType,
     * currencySyb as multiple, autoTranslate as isUpdate, isSyncAllProductInfoFlag as
     * isOnlyUpdatePrice and isSaveImageFromVideo as isSaveImage. The rows go in the body as a JSON
     * array.
     */
    public void insertExcelData(String supplierID, String category, int type, String currencySyb, String shipCountry, boolean autoTranslate, boolean isSyncAllProductInfoFlag, boolean isSaveImageFromVideo, List<ExcelDataModel> excelDataList, ExcelDataCallback<Object> callback) {
        String url = baseUrl + "/scan/insertExcelData?" +
                "supplierId=" + encodeQueryParameterValue(supplierID) +
                "&categoryID=" + encodeQueryParameterValue(category) +
                "&proType=" + encodeQueryParameterValue(String.valueOf(type)) +
                "&multiple=" + encodeQueryParameterValue(currencySyb) +
                "&shipAddress=" + encodeQueryParameterValue(shipCountry) +
                "&isUpdate=" + encodeQueryParameterValue(String.valueOf(autoTranslate)) +
                "&isOnlyUpdatePrice=" + encodeQueryParameterValue(String.valueOf(isSyncAllProductInfoFlag)) +
                        "&isSaveImage=" + encodeQueryParameterValue(String.valueOf(isSaveImageFromVideo));
        // The insert allows 25-minute read and write timeouts, longer than the 10 minutes used for
        // fetching.
        OkHttpClient okHttpClient = new OkHttpClient.Builder()
                .connectTimeout(30, TimeUnit.SECONDS)
                .readTimeout(25, TimeUnit.MINUTES) // 25分钟限制
                .writeTimeout(25, TimeUnit.MINUTES)
                .retryOnConnectionFailure(false)
                .addInterceptor(loggingInterceptor)
                .build();
        
        // upJson sets the body to the Gson-serialized list and sends it as JSON.
        PostRequest<String> request = OkGo.<String>post(url)
                        .client(okHttpClient)
                        .retryCount(0)
                        .upJson(gson.toJson(excelDataList));
        
        // 执行请求
        request.execute(new StringCallback() {
            @Override
            public void onSuccess(Response<String> response) {
                String responseBody = response.body();
                
                Type responseType = new TypeToken<ApiResponse<Object>>() {
                }.getType();
                ApiResponse<Object> insertResponse = gson.fromJson(responseBody, responseType);
                
                // Both "200" and "601" go to onSuccess, so callers must read the code to tell them
                // apart. A null parse result, such as from an empty body, falls through to the
                // unknown-error message.
                if (insertResponse != null && "200".equals(insertResponse.getCode())) {
                    callback.onSuccess(insertResponse);
                } else if (insertResponse != null && "601".equals(insertResponse.getCode())) {
                    callback.onSuccess(insertResponse);
                } else {
                    String errorMsg = insertResponse != null ? insertResponse.getMessage() : context.getString(R.string.unknown_error);
                    callback.onFailure(errorMsg);
                }
            }
            
            @Override
            public void onError(Response<String> response) {
                if (response.getException() != null) {
                    callback.onFailure(context.getString(R.string.network_request_failed) + ": " + response.getException().getMessage());
                } else {
                    callback.onFailure(context.getString(R.string.network_request_failed));
                }
            }
        });
    }
    
    /**
     * 对查询参数值进行URL编码
     * 处理可能导致URL中断的特殊字符
     */
    public static String encodeQueryParameterValue(String value) {
        // Null becomes an empty value, giving "supplierId=&…". Other values are form-encoded, so
        // "A&B" becomes "A%26B" and a space becomes "+".
        if (value == null) {
            return "";
        }
        try {
            return URLEncoder.encode(value, StandardCharsets.UTF_8.toString());
        } catch (UnsupportedEncodingException e) {
            e.printStackTrace();
            return value;
        }
    }
    
}
