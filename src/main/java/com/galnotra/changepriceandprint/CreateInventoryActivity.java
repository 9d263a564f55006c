/*
 * Looks up a product by barcode and records a counted stock quantity for it. A barcode can come
 * from the scanner broadcast, from Done or Enter in the key field, or from the query button; each
 * path calls getPrice. getPrice posts the code to the server and, on success, stores the product
 * in the shared data field and calls refreshUI. The create button reads that field, so it does
 * nothing until a lookup has succeeded. A successful submit returns RESULT_OK with a needRefresh
 * extra and closes the screen.
 */
package com.galnotra.changepriceandprint;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.view.KeyEvent;
import android.view.View;
import android.view.inputmethod.EditorInfo;
import android.view.inputmethod.InputMethodManager;
import android.widget.Toast;

import com.google.gson.Gson;
import com.lzy.okgo.OkGo;
import com.lzy.okgo.callback.StringCallback;
import com.lzy.okgo.model.Response;
import com.lzy.okgo.request.PostRequest;
import com.galnotra.changepriceandprint.constrant.DataConstans;
import com.galnotra.changepriceandprint.databinding.ActivityCreateInventoryBinding;
import com.galnotra.changepriceandprint.repository.InventoryRepository;
import com.galnotra.changepriceandprint.result.GetPriceSuccess;
import com.galnotra.module_manufacturer_product_api.util.FormatUtils;
import com.galnotra.common.base.ApiResponse;
import com.galnotra.common.base.BaseScanPrintActivity;
import com.galnotra.common.utils.LoadingUtils;
import com.galnotra.common.utils.SoundUtils;

import okhttp3.MediaType;
import okhttp3.RequestBody;

import org.json.JSONException;
import org.json.JSONObject;

public class CreateInventoryActivity extends BaseScanPrintActivity {
    private ActivityCreateInventoryBinding binding;
    /**
     * The last product returned by a successful lookup; null until then. It is replaced only on a
     * "200" reply with non-null data, so a failed lookup leaves the earlier product shown and
     * submittable.
     */
    private GetPriceSuccess.DataBean data;
    private InventoryRepository repository;
    /**
     * Left empty; Enter in the barcode field is handled by the editor-action listener set in
     * onCreate.
     */
    @Override
    protected void onEnterKeyPressed() {

    }

    /**
     * Scanned codes go straight to the lookup, without the empty-text check that typed input gets.
     */
    @Override
    protected void onCodeBroadcastReceived(String code) {
        getPrice(code);
    }
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        binding = ActivityCreateInventoryBinding.inflate(getLayoutInflater());
        setContentView(binding.getRoot());

        // 初始化Repository
        repository = new InventoryRepository();

        binding.etKey.requestFocus();
        binding.etKey.setSelectAllOnFocus(true); // 自动全选

        // Runs 100 ms later on the main thread and hides the keyboard for whatever view then has
        // focus; if nothing is focused, nothing is hidden.
        new Handler().postDelayed(() -> {
            InputMethodManager imm = (InputMethodManager) getSystemService(Context.INPUT_METHOD_SERVICE);
            if (imm != null && getCurrentFocus() != null) {
                imm.hideSoftInputFromWindow(getCurrentFocus().getWindowToken(), 0);
            }
        }, 100);  // 100毫秒后隐藏键盘

        binding.etKey.setOnEditorActionListener((v, actionId, event) -> {
            // IME actions usually pass a null event, hence the null check before reading the key
            // code; a hardware Enter key arrives as an event instead.
            if (actionId == EditorInfo.IME_ACTION_DONE ||
                    (event != null && event.getKeyCode() == KeyEvent.KEYCODE_ENTER)) {
                InputMethodManager imm = (InputMethodManager) getSystemService(Context.INPUT_METHOD_SERVICE);
                imm.hideSoftInputFromWindow(v.getWindowToken(), 0);
                // Dropping focus means the next time the field is focused, setSelectAllOnFocus
                // selects the old code, so a new one overwrites it.
                binding.etKey.clearFocus();
                String code = binding.etKey.getText().toString();
                if (code.isEmpty()) {
                    Toast.makeText(CreateInventoryActivity.this, getString(R.string.enter_barcode), Toast.LENGTH_SHORT).show();
                    // Returns true even for empty input, so the action counts as handled and
                    // nothing else reacts to it.
                    return true;
                }
                // 调用获取商品信息的方法
                getPrice(code);
                return true;
            }
            return false;
        });

        binding.tvQuery.setOnClickListener(v -> {
            String code = binding.etKey.getText().toString();
            if (code.isEmpty()) {
                Toast.makeText(CreateInventoryActivity.this, getString(R.string.enter_barcode), Toast.LENGTH_SHORT).show();
                return;
            }
            // 调用获取商品信息的方法
            getPrice(code);
        });

        // 设置按钮点击事件
        binding.btnBack.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });
        
        // 添加建立盘点按钮点击事件
        binding.btnCreateInventory.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Without a looked-up product the press is ignored with no message.
                if (data == null){return;}
                String sStock = binding.etStock.getText().toString();
                if (sStock.isEmpty()){
                    Toast.makeText(CreateInventoryActivity.this, getString(R.string.inventory_enter_stock), Toast.LENGTH_SHORT).show();
                    return;
                }
                // The spinner shown here is dismissed in both the success and error callbacks
                // below.
                LoadingUtils.showLoading(CreateInventoryActivity.this);

                // 调用repository提交更新
                repository.submitInventoryUpdate(CreateInventoryActivity.this,
                    data.getUsercode(),
                    Integer.parseInt(sStock),
                    new InventoryRepository.InventoryCallback<String>() {
                        @Override
                        public void onSuccess(ApiResponse<String> response) {
                            LoadingUtils.dismissLoading();
                            Toast.makeText(CreateInventoryActivity.this, response.getMessage(), Toast.LENGTH_SHORT).show();

                            // 设置结果并关闭当前页面
                            Intent resultIntent = new Intent();
                            // Tells the screen that started this one, through the result intent,
                            // that its data changed.
                            resultIntent.putExtra("needRefresh", true);
                            setResult(RESULT_OK, resultIntent);
                            finish();
                        }

                        @Override
                        public void onError( String message) {
                            LoadingUtils.dismissLoading();
                            Toast.makeText(CreateInventoryActivity.this, message, Toast.LENGTH_SHORT).show();
                        }
                    }
                );
            }
        });
    }

    /**
     * Posts {"usercode": code} as JSON to the /articulo/scan endpoint under the configured server
     * address, and shows the loading spinner until a reply or error arrives.
     */
    private void getPrice(String code) {
        LoadingUtils.showLoading(this);
        JSONObject postData = new JSONObject();
        try {
            postData.put("usercode", code);
        } catch (JSONException e) {
            // Any JSONException is rethrown unchecked rather than reported to the user.
            throw new RuntimeException(e);
        }
        final RequestBody body = RequestBody.create(MediaType.parse("application/json; charset=utf-8"), postData.toString());

        // Tags the request with this activity, so OkGo can cancel it by that tag.
        PostRequest<String> request = OkGo.<String>post(DataConstans.getServerAddress() + "/articulo/scan")
                .tag(this)
                .upRequestBody(body);

        request.execute(new StringCallback() {
            @Override
            public void onSuccess(Response<String> response) {
                LoadingUtils.dismissLoading();
                Gson gson = new Gson();
                GetPriceSuccess priceSuccess = gson.fromJson(response.body(), GetPriceSuccess.class);
                // Four outcomes. A null body or null code plays tip with no message. Code "200"
                // with data stores it and refreshes the screen. Code "200" without data changes
                // nothing. Any other code plays tip and toasts the server's message. The code is
                // compared as the string "200".
                if (priceSuccess != null && priceSuccess.getCode() != null){
                    if (priceSuccess.getCode().equals("200")){
                        if (priceSuccess.getData() != null){
                            data = priceSuccess.getData();
                            refreshUI();
                        }
                    } else {
                            SoundUtils.play(CreateInventoryActivity.this, R.raw.tip);
                        Toast.makeText(CreateInventoryActivity.this, priceSuccess.getMessage(), Toast.LENGTH_SHORT).show();
                    }
                }else {
                    SoundUtils.play(CreateInventoryActivity.this, R.raw.tip);
                }
            }

            @Override
            public void onError(Response<String> response) {
                super.onError(response);
                LoadingUtils.dismissLoading();
                // An HTTP 404 plays tip. Any other failure plays tip2, including one with no raw
                // response such as a network error.
                if(response != null && response.getRawResponse() != null && response.getRawResponse().code() == 404){
                    SoundUtils.play(CreateInventoryActivity.this, R.raw.tip);
                }else {
                    SoundUtils.play(CreateInventoryActivity.this, R.raw.tip2);
                }
            }
        });
    }

    /**
     * Shows the current product. A null product clears all three labels and the stock entry.
     * Otherwise the labels are filled and etStock is left as is, so a count already typed survives
     * a new lookup.
     */
    private void refreshUI() {
        if (data == null) {
            binding.tvProductId.setText("");
            binding.tvProductName.setText("");
            binding.tvStockQuantity.setText("");
            binding.etStock.setText("");
            return;
        }
        
        // 更新UI显示
        binding.tvProductId.setText(data.getUsercode());
        binding.tvProductName.setText(data.getProductname());
        // The stock value is passed through FormatUtils.formatStock before display rather than set
        // directly.
        binding.tvStockQuantity.setText(FormatUtils.formatStock(data.getUnitsinstock()));
    }
}
