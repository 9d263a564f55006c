/*
 * Fetches the supplier list from the server and gives callers only suppliers that have a Spanish
 * name field. The request goes through the shared OkGoHelper singleton. Its string reply is parsed
 * with Gson into an ApiResponse wrapping a list of Supplier, filtered, then passed to the caller's
 * SupplierCallback. Network errors and parse errors both arrive at the same onError, so callers
 * handle a single failure path.
 */
package com.galnotra.common.repository;

import android.content.Context;
import android.content.SharedPreferences;

import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;
import com.lzy.okgo.model.HttpMethod;
import com.galnotra.common.base.ApiResponse;
import com.galnotra.common.model.Supplier;
import com.galnotra.common.network.OkGoHelper;

import java.lang.reflect.Type;
import java.util.HashMap;
import java.util.List;
import java.util.stream.Collectors;

public class SupplierRepository {
    private static final Gson gson = new Gson();
    private Context context;
    private SharedPreferences sp;

    public SupplierRepository(Context context) {
        this.context = context;
        this.sp = context.getSharedPreferences("savedata", Context.MODE_PRIVATE);
    }

    public void getAllSuppliers(SupplierCallback<List<Supplier>> callback) {
        OkGoHelper okGoHelper = OkGoHelper.getInstance();

        okGoHelper.sendRequestWithParams(
            "/articulo/supplier",
            HttpMethod.POST,
            new HashMap<>(),
            new OkGoHelper.RequestCallback() {
                @Override
                public void onSuccess(String response) {
                    try {
                        // The anonymous TypeToken subclass keeps the full generic type, so Gson
                        // builds Supplier objects inside the list instead of plain maps.
                        Type type = new TypeToken<ApiResponse<List<Supplier>>>(){}.getType();
                        ApiResponse<List<Supplier>> apiResponse = gson.fromJson(response, type);
                        
                        // Drops suppliers whose nombreES is null or empty and stores the filtered
                        // list back in the parsed response. A null data list throws here and
                        // reaches the caller through onError with the parse-failure prefix.
                        apiResponse.setData(apiResponse.getData().stream()
                                .filter(supplier -> supplier.getNombreES() != null && !supplier.getNombreES().isEmpty())
                                .collect(Collectors.toList()));
                        callback.onSuccess(apiResponse);
                    } catch (Exception e) {
                        callback.onError("解析数据失败: " + e.getMessage());
                    }
                }

                @Override
                public void onError(String error) {
                    callback.onError(error);
                }
            });
    }

    public interface SupplierCallback<T> {
        void onSuccess(ApiResponse<T> response);
        void onError(String message);
    }
}
