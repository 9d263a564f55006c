/*
 * Wraps a cloud product HTTP API that is reached through asynchronous OkGo requests, using a base
 * URL, an ID and a cached token that it reads from SharedPreferencesUtil. Searching, adding,
 * updating and inventory counting all work the same way: a public entry point checks that the
 * stored ID is set, then either uses the cached token or calls requireToken, which fetches a token
 * and saves it to preferences before the private worker runs. Each worker builds a URL with
 * encode, sends the request and maps the reply or error into ApiCallback onSuccess/onFailure, in
 * many cases with a Toast. No state is held beyond the shared Gson instance, so every call reads
 * the current preferences.
 */
package com.galnotra.module_manufacturer_product_api.repository;

import android.content.Context;
import android.text.TextUtils;
import android.widget.Toast;

import com.google.gson.Gson;
import com.google.gson.JsonArray;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;
import com.lzy.okgo.OkGo;
import com.lzy.okgo.callback.StringCallback;
import com.lzy.okgo.model.Response;
import com.galnotra.module_manufacturer_product_api.ApiCallback;
import com.galnotra.module_manufacturer_product_api.R;
import com.galnotra.module_manufacturer_product_api.model.CloudProduct;
import com.galnotra.module_manufacturer_product_api.util.SharedPreferencesUtil;

import java.io.UnsupportedEncodingException;
import java.net.URLEncoder;

/**
 * 描述:云API数据仓库
 */
public class ManufacturerProductApiRepository {
    /**
     * Shared by every callback, but only the search worker uses it, to map the first item of the
     * reply into a CloudProduct.
     */
    private final Gson gson = new Gson();


    /**
     * 获取Token
     */
    public void requireToken(Context context, ApiCallback<String> callback) {
        // requireToken sends GET {apiUrl}/api/getProduct/{id} and stores the returned token with
        // saveToken. Its onSuccess carries only the server message, so callers read the new token
        // back from preferences.
        String densenId = SharedPreferencesUtil.getDensenID(context);
        // An empty ID stops the call before any network traffic. The user sees a Toast, and the
        // callback gets the same text as a failure.
        if (densenId.isEmpty()) {
            Toast.makeText(context, context.getString(R.string.enter_densen_id), Toast.LENGTH_SHORT).show();
            callback.onFailure(context.getString(R.string.enter_densen_id));
            return;
        }

        // With base B and ID "A 1", the request goes to B/api/getProduct/A+1, because URLEncoder
        // turns a space into "+".
        String url = SharedPreferencesUtil.getApiUrl(context) + "/api/getProduct/" + encode(densenId);
        
        OkGo.<String>get(url).execute(new StringCallback() {
            @Override
            public void onSuccess(Response<String> response) {
                try {
                    // A body that is not a JSON object throws here, and the catch below turns that
                    // into token_get_failed.
                    JsonObject jsonObject = JsonParser.parseString(response.body()).getAsJsonObject();
                    // A missing token field becomes "" so it falls into the failure branch. A
                    // missing message field falls back to the token_get_failed text.
                    String token = jsonObject.has("token") ? jsonObject.get("token").getAsString() : "";
                    String message = jsonObject.has("message") ? jsonObject.get("message").getAsString() : context.getString(R.string.token_get_failed);

                    if (!TextUtils.isEmpty(token)) {
                        // The token is saved before onSuccess runs, because every caller reads it
                        // from preferences inside its own onSuccess.
                        SharedPreferencesUtil.saveToken(context,token);
                        callback.onSuccess(message);
                    } else {
                        callback.onFailure(message);
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                    callback.onFailure(context.getString(R.string.token_get_failed));
                }
            }

            @Override
            public void onError(Response<String> response) {
                // On a transport or HTTP error this reports a fixed literal string instead of a
                // resource string, and shows no Toast.
                callback.onFailure("Token获取失败");
            }
        });
    }

    /**
     * 查询云商品信息
     */
    public void searchProduct(Context context, final String barcode, final ApiCallback<CloudProduct> callback) {
        // Public search entry point. It only ensures that a token exists before delegating to the
        // five-argument overload, and it does not check the barcode.
        String densenId = SharedPreferencesUtil.getDensenID(context);
        
        if (densenId.isEmpty()) {
            Toast.makeText(context, context.getString(R.string.enter_densen_id), Toast.LENGTH_SHORT).show();
            callback.onFailure(context.getString(R.string.enter_densen_id));
            return;
        }
        // An empty token means none has been cached yet, and it triggers a token fetch. A
        // non-empty token is used as is.
        String token = SharedPreferencesUtil.getToken(context);

        // 检查并更新token
        if (token.isEmpty()) {
            // 先获取token
            requireToken(context, new ApiCallback<String>() {
                @Override
                public void onSuccess(String message) {
                    // Reads the token that requireToken has just saved, since the message argument
                    // does not contain it.
                    String newToken = SharedPreferencesUtil.getToken(context);
                    // 继续搜索产品
                    searchProduct(context, barcode, densenId, newToken, callback);
                }

                @Override
                public void onFailure(String error) {
                    // On search and inventory failure the error is also shown as a Toast. The add
                    // and update paths only forward it.
                    Toast.makeText(context, error, Toast.LENGTH_SHORT).show();
                    callback.onFailure(error);
                }
            });
        } else {
            // The cached token is not checked here. If the server rejects it, the problem shows up
            // in the worker's onError.
            searchProduct(context, barcode, densenId, token, callback);
        }
    }

    /**
     * 使用token搜索产品
     */
    private void searchProduct(Context context, String barcode, String densenId, String token,
                              final ApiCallback<CloudProduct> callback) {
        // Every segment is encoded, so the URL is B/api/getProduct/{id}/{token}/{barcode}. This is
        // the token endpoint with two extra path segments.
        String encodedBarcode = encode(barcode);
        String url = SharedPreferencesUtil.getApiUrl(context) + "/api/getProduct/" + encode(densenId)+"/"+encode(token)+"/" + encodedBarcode;
        
        OkGo.<String>get(url).execute(new StringCallback() {
            @Override
            public void onSuccess(Response<String> response) {
                try {
                    JsonObject jsonObject = JsonParser.parseString(response.body()).getAsJsonObject();
                    // A reply without an items field is treated like an empty list, so it takes
                    // the not-found branch.
                    JsonArray items = jsonObject.has("items") ? jsonObject.getAsJsonArray("items") : new JsonArray();
                    
                    // Only the first element is mapped; any further matches are ignored.
                    if (!items.isEmpty()) {
                        CloudProduct product = gson.fromJson(items.get(0), CloudProduct.class);
                        callback.onSuccess(product);
                    } else {
                        Toast.makeText(context, context.getString(R.string.product_not_found), Toast.LENGTH_SHORT).show();
                        // Not found is reported as onSuccess(null), not as a failure, so callers
                        // must null-check the product.
                        callback.onSuccess(null);
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                    // Malformed JSON, or items that are not an array, ends up here: a Toast plus a
                    // data_parse_error failure.
                    Toast.makeText(context, context.getString(R.string.data_parse_error), Toast.LENGTH_SHORT).show();
                    callback.onFailure(context.getString(R.string.data_parse_error));
                }
            }

            @Override
            public void onError(Response<String> response) {
                // A null raw response means no HTTP response arrived, for example on a network
                // failure, so it is reported as connection_error.
                if (response.getRawResponse() == null) {
                    callback.onFailure(context.getString(R.string.connection_error));
                } else if (response.getRawResponse().code() == 404) {
                    // A 404 status is handled like an empty items list: a not-found Toast and
                    // success with null.
                    Toast.makeText(context, context.getString(R.string.product_not_found), Toast.LENGTH_SHORT).show();
                    callback.onSuccess(null);
                } else {
                    // For any other error status, the raw response body is forwarded as the error
                    // text.
                    callback.onFailure(response.body());
                }
            }
        });
    }

    /**
     * 添加产品到云API
     */
    public void addProduct(Context context, final CloudProduct product,final ApiCallback<String> callback) {
        // Public add entry point. It has the same ID check and token bootstrap as search, then
        // delegates to addProductWithToken.
        String densenId = SharedPreferencesUtil.getDensenID(context);

        if (densenId.isEmpty()) {
            Toast.makeText(context, context.getString(R.string.enter_densen_id), Toast.LENGTH_SHORT).show();
            callback.onFailure(context.getString(R.string.enter_densen_id));
            return;
        }
        String token = SharedPreferencesUtil.getToken(context);

        // 检查并更新token
        if (token.isEmpty()) {
            // 先获取token
            requireToken(context, new ApiCallback<String>() {
                @Override
                public void onSuccess(String message) {
                    String newToken = SharedPreferencesUtil.getToken(context);
                    // 继续添加产品
                    addProductWithToken(context, product, densenId, newToken,callback);
                }

                @Override
                public void onFailure(String error) {
                    // Token failures are only forwarded here, with no Toast, unlike search and
                    // inventory.
                    callback.onFailure(error);
                }
            });
        } else {
            addProductWithToken(context, product, densenId, token,callback);
        }
    }

    /**
     * 使用token添加产品
     */
    private void addProductWithToken(Context context, final CloudProduct product, String densenId, String token,final ApiCallback<String> callback) {
        // The URL is B/api/addProduct/{id}/{token}. The product itself travels in the JSON body,
        // not in the path.
        String url = SharedPreferencesUtil.getApiUrl(context) + "/api/addProduct/" + encode(densenId) + "/" + encode(token);

        // Copies the product fields one by one into the request JSON. Note that unitsInStock is
        // filled from getInventory, so a new field must be added here and in the update payload.
        JsonObject jsonObject = new JsonObject();
        jsonObject.addProperty("userCode", product.getUserCode());
        jsonObject.addProperty("barCode", product.getBarCode());
        jsonObject.addProperty("productName", product.getProductName());
        jsonObject.addProperty("pricePurchase", product.getPricePurchase());
        jsonObject.addProperty("unitPrice", product.getUnitPrice());
        jsonObject.addProperty("unitPrice2", product.getUnitPrice2());
        jsonObject.addProperty("tax", product.getTax());
        jsonObject.addProperty("discount", product.getDiscount());
        jsonObject.addProperty("quantityPerUnit", product.getQuantityPerUnit());
        jsonObject.addProperty("quantityPerUnit2nd", product.getQuantityPerUnit2nd());
        jsonObject.addProperty("unitsInStock", product.getInventory());

        // upJson sends the JSON string as the POST body.
        OkGo.<String>post(url).upJson(jsonObject.toString()).execute(new StringCallback() {
            @Override
            public void onSuccess(Response<String> response) {
                try {
                    // Guards against a null response before its body is read.
                    if (response==null){
                        callback.onFailure(context.getString(R.string.operation_failed));
                        return;
                    }
                    String responseBody = response.body();
                    // Any non-empty body counts as success; its content is not inspected. An empty
                    // body gives operation_failed, and a null body throws inside this try and
                    // becomes data_parse_error.
                    if (!responseBody.isEmpty()) {
                        callback.onSuccess(context.getString(R.string.operation_completed));
                    } else {
                        callback.onFailure(context.getString(R.string.operation_failed));
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                    callback.onFailure(context.getString(R.string.data_parse_error));
                }
            }

            @Override
            public void onError(Response<String> response) {
                // As in search, a missing raw response means the request never got an HTTP reply.
                if (response.getRawResponse() == null) {
                    callback.onFailure(context.getString(R.string.connection_error));
                } else {
                    try {
                        // Tries to read a message field from the error body. A missing field, a
                        // non-object or a body that cannot be parsed falls back to
                        // product_add_failed.
                        JsonObject errorJson = JsonParser.parseString(response.body()).getAsJsonObject();
                        String message = errorJson.has("message")
                            ? errorJson.get("message").getAsString()
                            : context.getString(R.string.product_add_failed);
                        callback.onFailure(message);
                    } catch (Exception e) {
                        callback.onFailure(context.getString(R.string.product_add_failed));
                    }
                }
            }
        });
    }

    /**
     * 更新云商品信息
     */
    public void updateProduct(Context context, final CloudProduct product, final ApiCallback<String> callback) {
        // Public update entry point. It mirrors addProduct but delegates to
        // updateProductWithToken.
        String densenId = SharedPreferencesUtil.getDensenID(context);
        if (densenId.isEmpty()) {
            Toast.makeText(context, context.getString(R.string.enter_densen_id), Toast.LENGTH_SHORT).show();
            callback.onFailure(context.getString(R.string.enter_densen_id));
            return;
        }
        String token = SharedPreferencesUtil.getToken(context);

        if (token.isEmpty()) {
            requireToken(context, new ApiCallback<String>() {
                @Override
                public void onSuccess(String message) {
                    String newToken = SharedPreferencesUtil.getToken(context);
                    updateProductWithToken(context, product, densenId, newToken, callback);
                }

                @Override
                public void onFailure(String error) {
                    callback.onFailure(error);
                }
            });
        } else {
            updateProductWithToken(context, product, densenId, token, callback);
        }
    }

    /**
     * Posts the same field set as the add path to B/api/updateProduct/{id}/{token}, but uses a
     * stricter test for success.
     */
    private void updateProductWithToken(Context context, final CloudProduct product, String densenId, String token, final ApiCallback<String> callback) {
        String url = SharedPreferencesUtil.getApiUrl(context) + "/api/updateProduct/" + encode(densenId) + "/" + encode(token);

        // The payload is field-for-field identical to the add payload, so the two must be kept in
        // step.
        JsonObject jsonObject = new JsonObject();
        jsonObject.addProperty("userCode", product.getUserCode());
        jsonObject.addProperty("barCode", product.getBarCode());
        jsonObject.addProperty("productName", product.getProductName());
        jsonObject.addProperty("pricePurchase", product.getPricePurchase());
        jsonObject.addProperty("unitPrice", product.getUnitPrice());
        jsonObject.addProperty("unitPrice2", product.getUnitPrice2());
        jsonObject.addProperty("tax", product.getTax());
        jsonObject.addProperty("discount", product.getDiscount());
        jsonObject.addProperty("quantityPerUnit", product.getQuantityPerUnit());
        jsonObject.addProperty("quantityPerUnit2nd", product.getQuantityPerUnit2nd());
        jsonObject.addProperty("unitsInStock", product.getInventory());

        // Besides upJson, the request sets the Content-Type header explicitly.
        OkGo.<String>post(url).upJson(jsonObject.toString())
                .headers("Content-Type", "application/json")
                .execute(new StringCallback() {
                    @Override
                    public void onSuccess(Response<String> response) {
                        try {
                            if (response==null){
                                callback.onFailure(context.getString(R.string.operation_failed));
                                return;
                            }
                            String responseBody = response.body();
                            // Success is recognised only when the reply text contains the app's
                            // own operation_completed string. Any other body, even a non-empty
                            // one, yields operation_failed.
                            if (responseBody.contains(context.getString(R.string.operation_completed))) {
                                callback.onSuccess(context.getString(R.string.operation_completed));
                            } else {
                                callback.onFailure(context.getString(R.string.operation_failed));
                            }
                        } catch (Exception e) {
                            e.printStackTrace();
                            callback.onFailure(context.getString(R.string.data_parse_error));
                        }
                    }

                    @Override
                    public void onError(Response<String> response) {
                        if (response.getRawResponse() == null) {
                            callback.onFailure(context.getString(R.string.connection_error));
                        } else {
                            try {
                                // Same message extraction as the add path, with
                                // product_update_failed as the fallback text.
                                JsonObject errorJson = JsonParser.parseString(response.body()).getAsJsonObject();
                                String message = errorJson.has("message")
                                    ? errorJson.get("message").getAsString()
                                    : context.getString(R.string.product_update_failed);
                                callback.onFailure(message);
                            } catch (Exception e) {
                                callback.onFailure(context.getString(R.string.product_update_failed));
                            }
                        }
                    }
                });
    }

    /**
     * 商品库存盘点
     */
    public void inventoryCheck(final Context context, final String barcode, final int quantity, final ApiCallback<String> callback) {
        // Public inventory entry point. It checks the ID, ensures a token and then passes the
        // barcode and quantity to the private overload.
        String densenId = SharedPreferencesUtil.getDensenID(context);
        
        if (densenId.isEmpty()) {
            Toast.makeText(context, context.getString(R.string.enter_densen_id), Toast.LENGTH_SHORT).show();
            callback.onFailure(context.getString(R.string.enter_densen_id));
            return;
        }
        String token = SharedPreferencesUtil.getToken(context);

        // 检查并更新token
        if (token.isEmpty()) {
            // 先获取token
            requireToken(context, new ApiCallback<String>() {
                @Override
                public void onSuccess(String message) {
                    // As in search, the fresh token is read back from preferences after
                    // requireToken succeeds.
                    String newToken = SharedPreferencesUtil.getToken(context);
                    // 继续库存盘点
                    inventoryCheck(context, barcode, quantity, densenId, newToken, callback);
                }

                @Override
                public void onFailure(String error) {
                    Toast.makeText(context, error, Toast.LENGTH_SHORT).show();
                    callback.onFailure(error);
                }
            });
        } else {
            inventoryCheck(context, barcode, quantity, densenId, token, callback);
        }
    }

    /**
     * 使用token进行库存盘点
     */
    private void inventoryCheck(Context context,String barcode, int quantity, String densenId, String token,
                               final ApiCallback<String> callback) {
        String encodedBarcode = encode(barcode);
        // The quantity is appended unencoded as its decimal form. For example, barcode "690 12"
        // with quantity 5 gives B/api/changeQuantity/{id}/{token}/690+12/5.
        String url = SharedPreferencesUtil.getApiUrl(context) + "/api/changeQuantity/" + encode(densenId)+"/"+encode(token)+ "/" + encodedBarcode + "/" + quantity;
        
        OkGo.<String>get(url).execute(new StringCallback() {
            @Override
            public void onSuccess(Response<String> response) {
                try {
                    String responseBody = response.body();
                    // The raw body is handed to the caller unparsed, so its meaning is left to the
                    // caller.
                    callback.onSuccess(responseBody);
                } catch (Exception e) {
                    e.printStackTrace();
                    Toast.makeText(context, context.getString(R.string.data_parse_error), Toast.LENGTH_SHORT).show();
                    callback.onFailure(context.getString(R.string.data_parse_error));
                }
            }

            @Override
            public void onError(Response<String> response) {
                // No HTTP response at all is reported as connection_error.
                if (response.getRawResponse() == null) {
                    callback.onFailure(context.getString(R.string.connection_error));
                }else if(response.getRawResponse().code() == 404){
                    // Unlike search, a 404 here is a failure (product_not_exist) and not a success
                    // with null.
                    callback.onFailure(context.getString(R.string.product_not_exist));
                } else {
                    // Any other error status forwards the raw body as the error text.
                    callback.onFailure(response.body());
                }

            }
        });
    }



    /**
     * Percent-encodes a value for use as one URL path segment. "/" becomes %2F, so a value cannot
     * split the path, and a space becomes "+".
     */
    public String encode(String str) {
        try {
            // Every Java platform must support UTF-8, so the catch below should not run in
            // practice.
            return URLEncoder.encode(str, "UTF-8");
        } catch (UnsupportedEncodingException e) {
            e.printStackTrace();
        }
        // Reached only after the exception, and returns the input unencoded.
        return str;
    }
}
