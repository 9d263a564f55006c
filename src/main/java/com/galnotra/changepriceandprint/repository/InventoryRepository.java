/*
 * Makes two calls to a server whose base URL is built from the "Ip" and "port" values in the
 * "savedata" preferences. getInventoryList fetches a purchase list with a GET request, and
 * submitInventoryUpdate posts a product's new stock as JSON. Each call answers through
 * InventoryCallback. It passes the parsed ApiResponse when the code is the string "200"; otherwise
 * it passes a localized error message. If the base URL comes back empty, both calls report an
 * error at once and send no request.
 */
package com.galnotra.changepriceandprint.repository;

import android.content.Context;
import android.content.SharedPreferences;

import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;
import com.lzy.okgo.OkGo;
import com.lzy.okgo.callback.StringCallback;
import com.lzy.okgo.model.Response;
import com.galnotra.changepriceandprint.R;
import com.galnotra.changepriceandprint.constrant.DataConstans;
import com.galnotra.changepriceandprint.result.InventoryData;
import com.galnotra.common.base.ApiResponse;

import java.lang.reflect.Type;
import java.net.URLEncoder;
import java.nio.charset.StandardCharsets;
import java.util.List;

import org.json.JSONException;
import org.json.JSONObject;

public class InventoryRepository {
    /**
     * One Gson instance is shared by both methods' response callbacks.
     */
    private final Gson gson = new Gson();

    /**
     * Callers get the whole ApiResponse on success, or a ready-to-show message on error.
     */
    public interface InventoryCallback<T> {
        void onSuccess(ApiResponse<T> response);
        void onError(String errorMessage);
    }

    /**
     * Both query values are URL-encoded before being joined to the path, so a supplier name with
     * spaces or "&" does not break the query string.
     */
    public void getInventoryList(Context context, String albaranId, String supplierCompanyName, InventoryCallback<List<InventoryData>> callback) {
        SharedPreferences sharedPreferencesSave = context.getSharedPreferences("savedata", Context.MODE_PRIVATE);
        String ip = sharedPreferencesSave.getString("Ip", "");
        String port = sharedPreferencesSave.getString("port", "");
        String strUrl = DataConstans.formatBaseUrl(ip, port);

        // An empty base URL means the host settings give no usable address, so no request is made.
        if (strUrl.isEmpty()) {
            callback.onError(context.getString(R.string.toast_server_request_error));

            return;
        }
        // 获取请求数据
        OkGo.<String>get(strUrl + "/inventory/getPurchaseListByNodeCash"
                + "?albaranId=" + encode(albaranId) + "&supplierCompanyName=" + encode(supplierCompanyName)).execute(new StringCallback() {
            @Override
            public void onSuccess(Response<String> response) {
                try {
                    // A TypeToken keeps the List<InventoryData> element type; a plain class
                    // literal would lose the generic type.
                    Type type = new TypeToken<ApiResponse<List<InventoryData>>>() {}.getType();
                    ApiResponse<List<InventoryData>> apiResponse = gson.fromJson(response.body(), type);
                    // The code is compared as the string "200", and the server's message is
                    // appended to the error text.
                    if (!apiResponse.getCode().equals("200")){
                        callback.onError(context.getString(R.string.toast_server_request_error) + apiResponse.getMessage());
                        return;
                    }
                    callback.onSuccess(apiResponse);
                } catch (Exception parseException) {
                    // The body did not parse as an ApiResponse, so it is read as plain JSON with a
                    // "status" key. A body of {"status":"499"} gives the query-failed message, and
                    // any other status gives the generic error. A body that is not JSON, or has no
                    // status, gives the parse-failed message with the first exception's text.
                    try {
                        JSONObject errorJson = new JSONObject(response.body());
                        String errorCode = errorJson.getString("status");

                        if (errorCode.equals("499")) {
                            // { "status": "499" }
                            callback.onError(context.getString(R.string.toast_query_failed));
                        } else {
                            callback.onError(context.getString(R.string.toast_server_request_error));
                        }
                    } catch (JSONException jsonException) {
                        callback.onError(context.getString(R.string.toast_parse_data_failed, parseException.getMessage()));
                    }
                }
            }

            @Override
            public void onError(Response<String> response) {
                // A transport or HTTP failure appends the raw body to the generic error text.
                callback.onError(context.getString(R.string.toast_server_request_error) + (String) response.body());
            }
        });
    }

    /**
     * Posts one product's new stock count and reports the server's "200" code as success.
     */
    public void submitInventoryUpdate(Context context,
                                      String productId,
                                      int unitsInStock,
                                      InventoryCallback<String> callback
    ) {
        SharedPreferences sharedPreferencesSave = context.getSharedPreferences("savedata", Context.MODE_PRIVATE);
        String ip = sharedPreferencesSave.getString("Ip", "");
        String port = sharedPreferencesSave.getString("port", "");
        String strUrl = DataConstans.formatBaseUrl(ip, port);
        if (strUrl.isEmpty()) {
            callback.onError(context.getString(R.string.toast_server_request_error));
            return;
        }
        String apiUrl = strUrl  + "/inventory/updateProductAndInsertPurchase";
        JSONObject json = new JSONObject();
        try {
            json.put("ProductID", productId);
            // The count is sent as a JSON string, so 12 goes out as "12", not as a number.
            json.put("UnitsInStock", String.valueOf(unitsInStock));
        } catch (JSONException e) {
            callback.onError(context.getString(R.string.toast_request_data_format_error, e.getMessage()));
            return;
        }
        OkGo.<String>post(apiUrl)
                .upJson(json.toString())
                .execute(new StringCallback() {
                    @Override
                    public void onSuccess(Response<String> response) {
                        try {
                            ApiResponse<String> apiResponse = gson.fromJson(response.body(), ApiResponse.class);
                            // Success needs a parsed response whose code is exactly "200".
                            if (apiResponse != null && "200".equals(apiResponse.getCode())) {
                                callback.onSuccess(apiResponse);
                            } else {
                                callback.onError(context.getString(R.string.toast_server_request_error) + apiResponse.getMessage());
                            }
                        } catch (Exception e) {
                            // Malformed JSON lands here with the parser's message.
                            callback.onError(context.getString(R.string.toast_parse_data_failed, e.getMessage()));
                        }
                    }

                    @Override
                    public void onError(Response<String> response) {
                        callback.onError(context.getString(R.string.toast_server_request_error) + (String) response.body());
                    }
                });
    }

    /**
     * UTF-8 form encoding: a space becomes "+" and "&" becomes "%26".
     */
    public String encode(String value) {
        return URLEncoder.encode(value, StandardCharsets.UTF_8);
    }
}
