/*
 * Looks up a product by barcode and lets the user send a counted stock figure for it. A lookup
 * starts from three places: the query button, a scanner broadcast, or the Enter/Done key. Each
 * path rejects empty input with the same toast and then calls getPrice. getPrice stores the found
 * product in the shared data field and calls refreshUI. The update button works only while data
 * holds a product, and a successful update clears data, the screen and the barcode field. onCreate
 * must create the repository before initToken runs, because that call uses it straight away.
 */
package com.galnotra.changepriceandprint.inventory;

import android.content.Context;
import android.os.Bundle;
import android.os.Handler;
import android.view.KeyEvent;
import android.view.View;
import android.view.inputmethod.EditorInfo;
import android.view.inputmethod.InputMethodManager;
import android.widget.Toast;

import com.galnotra.changepriceandprint.common.SimpleHwScanWithPrintActivity;
import com.galnotra.module_manufacturer_product_api.ApiCallback;
import com.galnotra.module_manufacturer_product_api.R;
import com.galnotra.module_manufacturer_product_api.databinding.ActivityManufacturerInventoryCheckBinding;
import com.galnotra.module_manufacturer_product_api.model.CloudProduct;
import com.galnotra.module_manufacturer_product_api.repository.ManufacturerProductApiRepository;
import com.galnotra.module_manufacturer_product_api.util.FormatUtils;

/**
 * 厂商商品库存盘点
 */
public class ManufacturerInventoryCheckActivity extends SimpleHwScanWithPrintActivity {
    /**
     * Created in onCreate; every view read or written below goes through it.
     */
    private ActivityManufacturerInventoryCheckBinding binding;
    /**
     * Assigned in onCreate before any lookup; getPrice returns without doing anything while this
     * is still null.
     */
    private ManufacturerProductApiRepository repository;
    /**
     * Product from the last successful search. Null means nothing is loaded: refreshUI blanks the
     * fields and the update button ignores clicks.
     */
    private CloudProduct data = null;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        binding = ActivityManufacturerInventoryCheckBinding.inflate(getLayoutInflater());
        setContentView(binding.getRoot());

        // Must come before initToken, which calls requireToken on it at once.
        repository = new ManufacturerProductApiRepository();
        // 签发token
        initToken();

        // Focuses the barcode field, hides the keyboard and wires the Done/Enter handler.
        initEditText();


        binding.btnBack.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });

        // Same empty-input check as the scan and Enter paths, so all three reach getPrice only
        // with a non-empty barcode.
        binding.tvQuery.setOnClickListener(v -> {
            String input = binding.etKey.getText().toString();
            if(input.isEmpty()){
                Toast.makeText(this, getString(R.string.enter_barcode), Toast.LENGTH_SHORT).show();
                return;
            }
            getPrice(input);
        });

        binding.btnUpdateInventory.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // With no product loaded there is no barcode to send, so the click is ignored
                // silently.
                if(data == null){
                    return;
                }
                String input = binding.etStock.getText().toString();
                if(input.isEmpty()){
                    Toast.makeText(ManufacturerInventoryCheckActivity.this, getString(R.string.enter_inventory), Toast.LENGTH_SHORT).show();
                    return;
                }
                // Sends the barcode of the loaded product, not the current text of etKey, so
                // editing the key field after a search does not change which product is updated.
                repository.inventoryCheck(ManufacturerInventoryCheckActivity.this, data.getBarCode(), Integer.parseInt(input), new ApiCallback<String>() {
                    @Override
                    public void onSuccess(String data) {
                        Toast.makeText(ManufacturerInventoryCheckActivity.this, data, Toast.LENGTH_SHORT).show();
                        // Clearing the product blanks the screen and disables the button until the
                        // next search, so a second press cannot resend the same count.
                        ManufacturerInventoryCheckActivity.this.data = null;
                        refreshUI();
                        binding.etKey.setText("");
                    }

                    @Override
                    public void onFailure(String error) {
                        // On failure the loaded product and the typed count stay in place, so the
                        // user can retry.
                        Toast.makeText(ManufacturerInventoryCheckActivity.this, error, Toast.LENGTH_SHORT).show();
                    }
                });
            }
        });
    }


    @Override
    protected void onCodeBroadcastReceived(String code) {
        // Scanner input skips etKey and goes straight to the lookup.
        if (code.isEmpty()) {
            Toast.makeText(this, getString(R.string.enter_barcode), Toast.LENGTH_SHORT).show();
            return;
        }
        // 调用查询价格
        getPrice(code);
    }

    @Override
    protected void onEnterKeyPressed() {
        String input = binding.etKey.getText().toString();
        if (input.isEmpty()) {
            Toast.makeText(this, getString(R.string.enter_barcode), Toast.LENGTH_SHORT).show();
            return;
        }
        getPrice(input);
    }

    /**
     * Asks the repository for the product. Success replaces data; failure sets it to null, so
     * details from an earlier product are never left on screen after a failed search.
     */
    private void getPrice(String barcode) {
        if (repository == null){
            return;
        }
        repository.searchProduct(this, barcode, new ApiCallback<CloudProduct>() {
            @Override
            public void onSuccess(CloudProduct product) {
                data = product;
                refreshUI();
            }

            @Override
            public void onFailure(String error) {
                // Falls back to the generic connection message when the callback passes a null
                // error.
                Toast.makeText(ManufacturerInventoryCheckActivity.this, error != null ? error : getString(R.string.connection_error), Toast.LENGTH_SHORT).show();
                data = null;
                refreshUI();
            }
        });
    }

    /**
     * Requests a token as soon as the screen opens; neither callback acts on the result here.
     */
    private void initToken() {
        repository.requireToken(this, new ApiCallback<String>() {
            @Override
            public void onSuccess(String token) {

            }

            @Override
            public void onFailure(String error) {

            }
        });
    }

    private void initEditText() {
        binding.etKey.requestFocus();
        binding.etKey.setSelectAllOnFocus(true);

        // Hides the soft keyboard 100 ms later, after the focus request above, so the focused
        // field does not leave the keyboard open for scanner use.
        new Handler().postDelayed(() -> {
            InputMethodManager imm = (InputMethodManager) getSystemService(Context.INPUT_METHOD_SERVICE);
            if (imm != null && getCurrentFocus() != null) {
                imm.hideSoftInputFromWindow(getCurrentFocus().getWindowToken(), 0);
            }
        }, 100);

        binding.etKey.setOnEditorActionListener((v, actionId, event) -> {
            // Catches both the IME Done action and a hardware Enter key event; returning true
            // marks the event as handled.
            if (actionId == EditorInfo.IME_ACTION_DONE ||
                    (event != null && event.getKeyCode() == KeyEvent.KEYCODE_ENTER)) {

                InputMethodManager imm = (InputMethodManager) getSystemService(Context.INPUT_METHOD_SERVICE);
                imm.hideSoftInputFromWindow(v.getWindowToken(), 0);
                // Dropping focus after hiding the keyboard keeps it from reopening on the same
                // field.
                binding.etKey.clearFocus();

                String input = binding.etKey.getText().toString();
                if (input.isEmpty()) {
                    Toast.makeText(this, getString(R.string.enter_barcode), Toast.LENGTH_SHORT).show();
                    return true;
                }

                // 调用查询价格
                getPrice(input);
                return true;
            }
            // Other editor actions are not consumed and go on to default handling.
            return false;
        });
    }

    /**
     * Shows the loaded product, or clears every field when there is none. etStock is cleared only
     * in the empty case, so a count typed earlier stays when a new product loads.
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
        binding.tvStockQuantity.setText(FormatUtils.formatStock(data.getUnitsInStock()));
        // Stock and inventory go through the same formatter, so both labels use one number format.
        binding.tvInventory.setText(FormatUtils.formatStock(data.getInventory()));
    }
}
