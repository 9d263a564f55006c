/*
 * Runs an inventory count: look up a product by barcode, show its code, name, stock and inventory,
 * then submit a counted quantity with inventoryCheck. The field data holds the product from the
 * last lookup and is the state shared by the listeners. refreshUI redraws the views from data, and
 * the update button acts only while data is set. A successful submission clears data, the product
 * views and the barcode box, ready for the next item. The token request at startup ignores its
 * outcome.
 */
package com.galnotra.module_manufacturer_product_api.ui;

import android.content.Context;
import android.os.Bundle;
import android.view.KeyEvent;
import android.view.View;
import android.view.inputmethod.EditorInfo;
import android.view.inputmethod.InputMethodManager;
import android.widget.Toast;

import com.galnotra.common.base.BaseHwScanActivity;
import com.galnotra.module_manufacturer_product_api.ApiCallback;
import com.galnotra.module_manufacturer_product_api.R;
import com.galnotra.module_manufacturer_product_api.databinding.ActivityManufacturerInventoryCheckBinding;
import com.galnotra.module_manufacturer_product_api.model.CloudProduct;
import com.galnotra.module_manufacturer_product_api.repository.ManufacturerProductApiRepository;
import com.galnotra.module_manufacturer_product_api.util.FormatUtils;

// 盘点管理 Activity
public class ManufacturerInventoryCheckActivity extends BaseHwScanActivity {
    private ActivityManufacturerInventoryCheckBinding binding;
    private ManufacturerProductApiRepository repository;
    /**
     * Null means no product is loaded. A successful search sets it, and a failed search or a
     * successful submission clears it.
     */
    private CloudProduct data = null;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        binding = ActivityManufacturerInventoryCheckBinding.inflate(getLayoutInflater());
        setContentView(binding.getRoot());
        // Created before initToken and initEditText, both of which use it.
        repository = new ManufacturerProductApiRepository();
        initToken();
        initEditText();
        binding.btnBack.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });
        // The code is not trimmed here, so input made only of spaces is sent as a search.
        binding.tvQuery.setOnClickListener(v -> {
            String code = binding.etKey.getText().toString();
            if (code.isEmpty()) {
                Toast.makeText(this,
                        getString(com.galnotra.module_manufacturer_product_api.R.string.enter_barcode),
                        Toast.LENGTH_SHORT).show();
            } else {
                getPrice(code);
            }
        });
        binding.btnUpdateInventory.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Returns without any message when no product has been looked up.
                if (data == null) return;
                String qtyStr = binding.etStock.getText().toString();
                if (qtyStr.isEmpty()) {
                    Toast.makeText(ManufacturerInventoryCheckActivity.this,
                            getString(com.galnotra.module_manufacturer_product_api.R.string.enter_inventory),
                            Toast.LENGTH_SHORT).show();
                    return;
                }
                // The barcode comes from data, not from etKey, so editing the barcode box after a
                // lookup does not change which product the count is recorded against.
                repository.inventoryCheck(ManufacturerInventoryCheckActivity.this,
                        data.getBarCode(),
                        Integer.parseInt(qtyStr),
                        new ApiCallback<String>() {
                            @Override
                            public void onSuccess(String res) {
                                Toast.makeText(ManufacturerInventoryCheckActivity.this, res, Toast.LENGTH_SHORT).show();
                                // Clearing data before refreshUI empties all the product views,
                                // including the quantity box.
                                data = null;
                                refreshUI();
                                binding.etKey.setText("");
                            }
                            @Override
                            public void onFailure(String errorMsg) {
                                // data is kept on failure, so the same product can be submitted
                                // again.
                                Toast.makeText(ManufacturerInventoryCheckActivity.this, errorMsg, Toast.LENGTH_SHORT).show();
                            }
                        });
            }
        });
    }

    private void getPrice(String key) {
        // Guards the case where the repository has not been created.
        if (repository == null) return;
        repository.searchProduct(this, key, new ApiCallback<CloudProduct>() {
            @Override
            public void onSuccess(CloudProduct product) {
                // If the product is null, refreshUI clears the views just as it does after a
                // failure.
                data = product;
                refreshUI();
            }
            @Override
            public void onFailure(String errorMsg) {
                // Drops the previous product so that a later update cannot target a stale item.
                data = null;
                refreshUI();
                // Falls back to the connection_error text when the failure carries no message.
                Toast.makeText(ManufacturerInventoryCheckActivity.this, errorMsg != null ? errorMsg : getString(R.string.connection_error), Toast.LENGTH_SHORT).show();
            }
        });
    }

    /**
     * Both callbacks are empty; the request is sent only for its side effect in the repository.
     */
    private void initToken() {
        repository.requireToken(this, new ApiCallback<String>() {
            @Override
            public void onSuccess(String token) {}
            @Override
            public void onFailure(String errorMsg) {}
        });
    }

    private void initEditText() {
        binding.etKey.requestFocus();
        binding.etKey.setSelectAllOnFocus(true);
        // Hides the keyboard 100 ms after setup, but only if some view holds focus then.
        new android.os.Handler().postDelayed(() -> {
            android.view.inputmethod.InputMethodManager imm =
                    (android.view.inputmethod.InputMethodManager) getSystemService(Context.INPUT_METHOD_SERVICE);
            if (imm != null && getCurrentFocus() != null) {
                imm.hideSoftInputFromWindow(getCurrentFocus().getWindowToken(), 0);
            }
        }, 100);
        // Same handling as the query button; returning true consumes Done or Enter so the IME's
        // default action does not run.
        binding.etKey.setOnEditorActionListener((v, actionId, event) -> {
            if (actionId == EditorInfo.IME_ACTION_DONE ||
                    (event != null && event.getKeyCode() == KeyEvent.KEYCODE_ENTER)) {
                InputMethodManager imm = (InputMethodManager) getSystemService(Context.INPUT_METHOD_SERVICE);
                imm.hideSoftInputFromWindow(v.getWindowToken(), 0);
                binding.etKey.clearFocus();
                String code = binding.etKey.getText().toString();
                if (code.isEmpty()) {
                    Toast.makeText(this,
                            getString(com.galnotra.module_manufacturer_product_api.R.string.enter_barcode),
                            Toast.LENGTH_SHORT).show();
                } else {
                    getPrice(code);
                }
                return true;
            }
            return false;
        });
    }

    /**
     * The null branch clears five views, including etStock. The non-null branch sets four views
     * and leaves etStock untouched. So if you look up product A, type 5, then look up product B
     * successfully, the 5 stays in the box.
     */
    private void refreshUI() {
        if (data == null) {
            binding.tvProductId.setText("");
            binding.tvProductName.setText("");
            binding.tvStockQuantity.setText("");
            binding.etStock.setText("");
            binding.tvInventory.setText("");
            return;
        }
        binding.tvProductId.setText(data.getUserCode());
        binding.tvProductName.setText(data.getProductName());
        // Units in stock and inventory are separate fields, each formatted by
        // FormatUtils.formatStock.
        binding.tvStockQuantity.setText(FormatUtils.formatStock(data.getUnitsInStock()));
        binding.tvInventory.setText(FormatUtils.formatStock(data.getInventory()));
    }
}
