/*
 * Wraps the server's return-goods endpoints behind callback methods. Each method builds either
 * form parameters or a Gson JSON body and hands it to the shared OkGoHelper instance. It then
 * parses the raw reply text into an ApiResponse of the expected type and passes it to the caller's
 * ReturnOrderCallback. Transport errors are forwarded unchanged, while parse failures become
 * onError with a localized message built from the stored Context. Only submitReturnOrder,
 * addItemToReturnOrder and deleteReturnedArticulo turn a code other than "200" into onError; the
 * other calls pass any parsed reply to onSuccess, so their callers must check the code themselves.
 */
package com.galnotra.module_return_order.repository;

import android.content.Context;

import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;
import com.lzy.okgo.model.HttpMethod;
import com.galnotra.common.base.ApiResponse;
import com.galnotra.common.model.Supplier;
import com.galnotra.common.network.OkGoHelper;
import com.galnotra.module_return_order.R;
import com.galnotra.module_return_order.model.ReturnOrder;
import com.galnotra.module_return_order.model.ReturnedArticulo;
import com.galnotra.module_return_order.model.SubmitReturnOrderRequest;

import java.lang.reflect.Type;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * 仓库类，负责处理退货订单相关的数据请求。
 */
public class ReturnOrderRepository {

    /**
     * A single Gson is shared by all instances. It builds the request bodies and reads every
     * reply.
     */
    private static final Gson gson = new Gson();
    /**
     * The Context is used only to look up localized error strings on failure paths.
     */
    private Context context;

    /**
     * For each reply that OkGoHelper hands back, the code below calls exactly one of these:
     * onSuccess with the parsed envelope, or onError with a message.
     */
    public interface ReturnOrderCallback<T> {
        void onSuccess(ApiResponse<T> response);

        void onError(String error);
    }

    public ReturnOrderRepository(Context context) {
        this.context = context;
    }

    /**
     * 获取所有退货订单列表，支持多个筛选条件。
     *
     * @param supplierID    供应商ID。
     * @param bloqueado     状态标记。
     * @param documentoNo   单据号码。
     * @param callback      请求回调。
     */
    public void getAllReturnOrders(String supplierID, String bloqueado, String documentoNo,
            ReturnOrderCallback<List<ReturnOrder>> callback) {
        // Supplier and order filters that are null or empty are left out, so the server applies no
        // filter for them. The status key is always sent, and here it is spelled with a capital B,
        // unlike in updateReturnOrderStatus.
        Map<String, String> params = new HashMap<>();
        if (supplierID != null && !supplierID.isEmpty()) {
            params.put("supplierId", supplierID);
        }
        params.put("Bloqueado", String.valueOf(bloqueado));
        if (documentoNo != null && !documentoNo.isEmpty()) {
            params.put("orderId", documentoNo);
        }

        OkGoHelper.getInstance().sendRequestWithParams(
                "/returnGoods/listReturnGoods",
                HttpMethod.POST,
                params,
                new OkGoHelper.RequestCallback() {
                    @Override
                    public void onSuccess(String response) {
                        try {
                            // The anonymous TypeToken subclass captures the full generic type,
                            // which erasure would otherwise lose. That lets Gson build ReturnOrder
                            // objects in the list rather than generic maps.
                            Type type = new TypeToken<ApiResponse<List<ReturnOrder>>>() {
                            }.getType();
                            ApiResponse<List<ReturnOrder>> apiResponse = gson.fromJson(response, type);
                            // The reply is passed on without checking its code, so a failure
                            // reported by the server still arrives at onSuccess.
                            callback.onSuccess(apiResponse);
                        } catch (Exception e) {
                            // Any exception during parsing, such as malformed JSON, becomes an
                            // error message with the exception text inserted into the string
                            // resource.
                            callback.onError(context.getString(R.string.toast_parse_data_failed, e.getMessage()));
                        }
                    }

                    @Override
                    public void onError(String errorMessage) {
                        // Errors reported by the helper reach the caller unchanged.
                        callback.onError(errorMessage);
                    }
                });
    }

    /**
     * 获取指定退货订单下的所有物品。
     *
     * @param documentoNo 退货订单号。
     * @param callback    请求回调。
     */
    public void getItemsByReturnOrder(String documentoNo, ReturnOrderCallback<List<ReturnedArticulo>> callback) {
        Map<String, String> params = new HashMap<>();
        // The order number is the only parameter. This is the one GET request in the class.
        params.put("documentoNo", documentoNo);

        OkGoHelper.getInstance().sendRequestWithParams(
                "/returnGoods/listReturnedArticulos",
                HttpMethod.GET,
                params,
                new OkGoHelper.RequestCallback() {
                    @Override
                    public void onSuccess(String response) {
                        try {
                            Type type = new TypeToken<ApiResponse<List<ReturnedArticulo>>>() {
                            }.getType();
                            ApiResponse<List<ReturnedArticulo>> apiResponse = gson.fromJson(response, type);
                            // As with the listing call, the code is not checked here.
                            callback.onSuccess(apiResponse);
                        } catch (Exception e) {
                            callback.onError(context.getString(R.string.toast_parse_data_failed, e.getMessage()));
                        }
                    }

                    @Override
                    public void onError(String errorMessage) {
                        callback.onError(errorMessage);
                    }
                });
    }

    /**
     * 提交整个退货请求。
     *
     * @param request  提交的退货请求对象。
     * @param callback 请求回调。
     */
    public void submitReturnOrder(SubmitReturnOrderRequest request, ReturnOrderCallback<String> callback) {
        // The whole request, item list included, is serialized into one JSON body. No HTTP method
        // is passed; that choice is left to sendRequestWithJson.
        String jsonBody = gson.toJson(request);
        OkGoHelper.getInstance().sendRequestWithJson(
                "/returnGoods/submitReturnGoods",
                jsonBody,
                new OkGoHelper.RequestCallback() {
                    @Override
                    public void onSuccess(String response) {
                        try {
                            Type type = new TypeToken<ApiResponse<String>>() {
                            }.getType();
                            ApiResponse<String> apiResponse = gson.fromJson(response, type);
                            // The code is compared as the string "200". Any other code goes to
                            // onError with the server message inserted into error_submit_failed,
                            // so onSuccess here means the server accepted the submission.
                            if (apiResponse.getCode().equals("200")) {
                                callback.onSuccess(apiResponse);
                            } else {
                                callback.onError(context.getString(R.string.error_submit_failed,
                                        apiResponse.getMessage()));
                            }
                        } catch (Exception e) {
                            // Parse failures here use the submit-failure text rather than the
                            // parse-failure text used by the other calls.
                            callback.onError(context.getString(R.string.error_submit_failed, e.getMessage()));
                        }
                    }

                    @Override
                    public void onError(String errorMessage) {
                        callback.onError(errorMessage);
                    }
                });
    }

    /**
     * 创建一个新的团队退货订单（空单）。
     *
     * @param supplier 供应商对象。
     * @param callback 请求回调。
     */
    public void createTeamReturnOrder(Supplier supplier, ReturnOrderCallback<String> callback) {
        // 创建 SubmitReturnOrderRequest 对象，articuloList 为空
        SubmitReturnOrderRequest request = new SubmitReturnOrderRequest();
        // Only the company id is taken from the supplier. The request carries no item lines.
        request.setEmpresaId(supplier.getEmpresaID());
        // The list is set explicitly to empty, so the body carries an empty article list.
        request.setArticuloList(new ArrayList<>());
        // 复用 submitReturnOrder 方法
        submitReturnOrder(request, callback);
    }

    /**
     * 向已存在的退货订单中添加一个物品。
     *
     * @param documentoNo 退货订单号。
     * @param request     提交的退货请求对象。
     * @param callback    请求回调。
     */
    public void addItemToReturnOrder(String documentoNo, SubmitReturnOrderRequest request,
            ReturnOrderCallback<String> callback) {
        // The order number goes in the query string, appended as given, while the item data goes
        // in the JSON body.
        String url = "/returnGoods/addReturnedArticulo?documentoNo=" + documentoNo;
        String jsonBody = gson.toJson(request);
        OkGoHelper.getInstance().sendRequestWithJson(
                url,
                jsonBody,
                new OkGoHelper.RequestCallback() {
                    @Override
                    public void onSuccess(String response) {
                        try {
                            Type type = new TypeToken<ApiResponse<String>>() {
                            }.getType();
                            ApiResponse<String> apiResponse = gson.fromJson(response, type);
                            // Codes other than "200" go to onError with the raw server message.
                            // submitReturnOrder, by contrast, wraps that message in a resource
                            // string.
                            if (apiResponse.getCode().equals("200")) {
                                callback.onSuccess(apiResponse);
                            } else {
                                callback.onError(apiResponse.getMessage());
                            }
                        } catch (Exception e) {
                            callback.onError(context.getString(R.string.toast_parse_data_failed, e.getMessage()));
                        }
                    }

                    @Override
                    public void onError(String errorMessage) {
                        callback.onError(errorMessage);
                    }
                });
    }

    /**
     * 更新退货订单的状态标记。
     *
     * @param documentoNo 退货订单号。
     * @param bloqueado   新的状态标记。
     * @param callback    请求回调。
     */
    public void updateReturnOrderStatus(String documentoNo, String bloqueado, ReturnOrderCallback<String> callback) {
        Map<String, String> params = new HashMap<>();
        params.put("documentoNo", documentoNo);
        // Here the status key is lowercase, unlike the capital-B key in the listing call.
        params.put("bloqueado", bloqueado);

        OkGoHelper.getInstance().sendRequestWithParams(
                "/returnGoods/bloqueado",
                HttpMethod.POST,
                params,
                new OkGoHelper.RequestCallback() {
                    @Override
                    public void onSuccess(String response) {
                        try {
                            Type type = new TypeToken<ApiResponse<String>>() {
                            }.getType();
                            ApiResponse<String> apiResponse = gson.fromJson(response, type);
                            // No code check is made, so the caller must read the code to know
                            // whether the status changed.
                            callback.onSuccess(apiResponse);
                        } catch (Exception e) {
                            callback.onError(context.getString(R.string.toast_parse_data_failed, e.getMessage()));
                        }
                    }

                    @Override
                    public void onError(String errorMessage) {
                        callback.onError(errorMessage);
                    }
                });
    }

    /**
     * 删除一个退货订单。
     *
     * @param documentoNo 退货订单号。
     * @param callback    请求回调。
     */
    public void deleteReturnOrder(String documentoNo, ReturnOrderCallback<String> callback) {
        Map<String, String> params = new HashMap<>();
        // The order to delete is identified only by its number.
        params.put("documentoNo", documentoNo);

        OkGoHelper.getInstance().sendRequestWithParams(
                "/returnGoods/deleteReturnedAlbaran",
                HttpMethod.POST,
                params,
                new OkGoHelper.RequestCallback() {
                    @Override
                    public void onSuccess(String response) {
                        try {
                            Type type = new TypeToken<ApiResponse<String>>() {
                            }.getType();
                            ApiResponse<String> apiResponse = gson.fromJson(response, type);
                            // Any parsed reply counts as success here, so the caller must inspect
                            // the code.
                            callback.onSuccess(apiResponse);
                        } catch (Exception e) {
                            callback.onError(context.getString(R.string.toast_parse_data_failed, e.getMessage()));
                        }
                    }

                    @Override
                    public void onError(String errorMessage) {
                        callback.onError(errorMessage);
                    }
                });
    }

    /**
     * 从已存在的退货订单中删除一个物品。
     *
     * @param documentoNo 退货订单号。
     * @param code        物品的条码或ID。
     * @param nombre      物品的名称。
     * @param callback    请求回调。
     */
    public void deleteReturnedArticulo(String documentoNo, String code, String nombre,
            ReturnOrderCallback<String> callback) {
        Map<String, String> params = new HashMap<>();
        params.put("documentoNo", documentoNo);
        // The item is identified by code and name together, so both must match what the server
        // holds.
        params.put("code", code);
        params.put("nombre", nombre);

        OkGoHelper.getInstance().sendRequestWithParams(
                "/returnGoods/deleteReturnedArticulo",
                HttpMethod.POST,
                params,
                new OkGoHelper.RequestCallback() {
                    @Override
                    public void onSuccess(String response) {
                        try {
                            Type type = new TypeToken<ApiResponse<String>>() {
                            }.getType();
                            ApiResponse<String> apiResponse = gson.fromJson(response, type);
                            // A reply with any code other than "200" is turned into onError with
                            // the server's message.
                            if (apiResponse.getCode().equals("200")) {
                                callback.onSuccess(apiResponse);
                            } else {
                                callback.onError(apiResponse.getMessage());
                            }
                        } catch (Exception e) {
                            callback.onError(context.getString(R.string.toast_parse_data_failed, e.getMessage()));
                        }
                    }

                    @Override
                    public void onError(String errorMessage) {
                        callback.onError(errorMessage);
                    }
                });
    }

    /**
     * 修改退货订单中的物品数量或单价。
     *
     * @param documentoNo 退货订单号。
     * @param code        物品的条码或ID。
     * @param nombre      物品的名称。
     * @param amount      数量。
     * @param append      追加标志。
     * @param precio      单价。
     * @param callback    请求回调。
     */
    public void updateItemInReturnOrder(String documentoNo, String code, String nombre, int amount, int append,
            double precio, ReturnOrderCallback<String> callback) {
        Map<String, String> params = new HashMap<>();
        params.put("documentoNo", documentoNo);
        params.put("code", code);
        params.put("nombre", nombre);
        // All numbers are sent as text. Amount 3 and append 1 become "3" and "1". String.valueOf
        // on a double always includes a decimal point, so a price of 2.5 becomes "2.5" and a price
        // of 4 becomes "4.0".
        params.put("amount", String.valueOf(amount));
        params.put("append", String.valueOf(append));
        params.put("precio", String.valueOf(precio));

        OkGoHelper.getInstance().sendRequestWithParams(
                "/returnGoods/updateReturnedArticulo",
                HttpMethod.POST,
                params,
                new OkGoHelper.RequestCallback() {
                    @Override
                    public void onSuccess(String response) {
                        try {
                            Type type = new TypeToken<ApiResponse<String>>() {
                            }.getType();
                            ApiResponse<String> apiResponse = gson.fromJson(response, type);
                            // As with the status update, a reply with a non-200 code still goes to
                            // onSuccess.
                            callback.onSuccess(apiResponse);
                        } catch (Exception e) {
                            callback.onError(context.getString(R.string.toast_parse_data_failed, e.getMessage()));
                        }
                    }

                    @Override
                    public void onError(String errorMessage) {
                        callback.onError(errorMessage);
                    }
                });
    }

    /**
     * 取消所有请求：本仓库的请求都经 OkGoHelper 发出，带的是它的标签
     */
    public void cancelAllRequests() {
        // The call goes to the shared helper instance, not to anything held by this repository.
        OkGoHelper.getInstance().destroy();
    }
}
