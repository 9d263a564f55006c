/*
 * Looks up one product by barcode through the repository and prints its fields as plain text in
 * tvResult. onCreate creates the binding and repository first, then starts a token request, then
 * sets up the barcode box, the back button and the query button. Both the query button and the
 * keyboard Done or Enter key go through getPrice. getPrice hands a successful result to
 * showProduct and writes a failure message straight into tvResult. The token request's callbacks
 * are empty, so a search is not held back until a token arrives.
 */
package com.galnotra.module_manufacturer_product_api.ui;

import android.content.Context;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.KeyEvent;
import android.view.View;
import android.view.inputmethod.EditorInfo;
import android.view.inputmethod.InputMethodManager;
import android.widget.Toast;

import com.galnotra.common.base.BaseHwScanActivity;
import com.galnotra.module_manufacturer_product_api.ApiCallback;
import com.galnotra.module_manufacturer_product_api.R;
import com.galnotra.module_manufacturer_product_api.databinding.ActivityManufacturerCloudQueryBinding;
import com.galnotra.module_manufacturer_product_api.model.CloudProduct;
import com.galnotra.module_manufacturer_product_api.repository.ManufacturerProductApiRepository;

// 厂商云端商品查询页
// 通过条形码在厂商云端查询商品价格、库存等信息
// 注意：已废弃
@Deprecated
public class ManufacturerCloudQueryActivity extends BaseHwScanActivity {

    /**
     * Assigned in onCreate before any listener is attached, and every callback reads it
     * afterwards.
     */
    private ActivityManufacturerCloudQueryBinding binding;
    private ManufacturerProductApiRepository repository;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        binding = ActivityManufacturerCloudQueryBinding.inflate(getLayoutInflater());
        setContentView(binding.getRoot());

        // Must be created before initToken and initEditText, because initToken uses it at once and
        // the editor listener reaches it through getPrice.
        repository = new ManufacturerProductApiRepository();

        // Fire-and-forget: both callbacks do nothing, so a failed token request shows nothing to
        // the user.
        initToken();
        initEditText();

        binding.btnBack.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });
        // The key is trimmed here, so " 123 " searches "123", and input made only of spaces counts
        // as empty and shows the prompt.
        binding.tvQuery.setOnClickListener( v -> {
            String key = binding.etKey.getText().toString().trim();
            if (TextUtils.isEmpty(key)) {
                Toast.makeText(this, getString(com.galnotra.module_manufacturer_product_api.R.string.enter_barcode_simple), Toast.LENGTH_SHORT).show();
                return;
            }
            getPrice(key);
        });
    }


    /**
     * The result arrives asynchronously; each failure replaces whatever result text was shown
     * before.
     */
    private void getPrice(String key) {
        repository.searchProduct(this, key, new ApiCallback<CloudProduct>() {
            @Override
            public void onSuccess(CloudProduct product) {
                showProduct(product);
            }
            @Override
            public void onFailure(String errorMsg) {
                binding.tvResult.setText(errorMsg);
            }
        });

    }

    private void initEditText() {
        //获取焦点
        binding.etKey.requestFocus();
        // With the text selected on focus, the next typed or scanned code replaces the old one
        // instead of being appended.
        binding.etKey.setSelectAllOnFocus(true);

        // 隐藏软键盘
        new android.os.Handler().postDelayed(() -> {
            android.view.inputmethod.InputMethodManager imm =
                    (android.view.inputmethod.InputMethodManager) getSystemService(Context.INPUT_METHOD_SERVICE);
            if (imm != null && getCurrentFocus() != null) {
                imm.hideSoftInputFromWindow(getCurrentFocus().getWindowToken(), 0);
            }
        }, 100);


        // Any key event with the Enter key code matches, whatever the action. Unlike the query
        // button, the text is not trimmed, so only a truly empty box shows the prompt.
        binding.etKey.setOnEditorActionListener((v, actionId, event) -> {
            //完成键或回车键时处理并返回 true，其余情况不处理
            if (actionId == EditorInfo.IME_ACTION_DONE || (event != null && event.getKeyCode() == KeyEvent.KEYCODE_ENTER)) {
                InputMethodManager imm = (InputMethodManager) getSystemService(Context.INPUT_METHOD_SERVICE);
                //隐藏软键盘
                imm.hideSoftInputFromWindow(v.getWindowToken(),0);
                //清除输入框焦点
                binding.etKey.clearFocus();
                String code = binding.etKey.getText().toString();
                if (code.isEmpty()){
                    Toast.makeText(this, getString(com.galnotra.module_manufacturer_product_api.R.string.enter_barcode), Toast.LENGTH_SHORT).show();
                } else{
                    getPrice(code);
                }
                // Returning true consumes the event, so the IME's default action does not also
                // run; false leaves other keys to normal handling.
                return true;
            }
            return false;
        });

    }

    private void initToken(){
        repository.requireToken(this, new ApiCallback<String>() {
            @Override
            public void onSuccess(String token) {
            }

            @Override
            public void onFailure(String errorMsg) {
            }
        });

    }



    /**
     * A null product gives the "no data" text; otherwise it builds one "label: value" line per
     * field. Null string fields print as "null" through concatenation, and the discount is cast to
     * double, so 10 prints as "10.0".
     */
    private void showProduct(CloudProduct product){
        String result = null;
        if(product == null){
            result = "暂无数据";
        }else{
            String quantityPerUnit = product.getQuantityPerUnit();
            String quantityPerUnit2nd = product.getQuantityPerUnit2nd();
            String marketingNO = product.getMarketingNO();
            String lastModify = product.getLastModify();
            String storageLocation = product.getStorageLocation();
            String productID = product.getProductID();
            String userCode = product.getUserCode();
            String barCode = product.getBarCode();
            String productName = product.getProductName();
            int unitsInStock = product.getUnitsInStock();
            double pricePurchase = product.getPricePurchase();
            double unitPrice = product.getUnitPrice();
            double tax = product.getTax();
            int discount = product.getDiscount();
            result ="小包: " + quantityPerUnit + "\n" +
                    "大包: " + quantityPerUnit2nd + "\n" +
                    "状态: " + marketingNO + "\n" +
                    "编辑日期: " + lastModify + "\n" +
                    "存放位置: " + storageLocation + "\n" +
                    "ID: " + productID + "\n" +
                    "编号: " + userCode + "\n" +
                    "条形码: " + barCode + "\n" +
                    "商品名称: " + productName + "\n" +
                    "库存: " + unitsInStock + "\n" +
                    "进价: " + pricePurchase + "\n" +
                    "售价: " + unitPrice + " €\n" +
                    "税率: " + tax + "\n" +
                    "折扣: " + (double)discount;
        }
        // Both branches assign result, so a non-null string is always set here.
        binding.tvResult.setText(result);

    }
}
