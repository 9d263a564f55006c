/*
 * A form that creates or edits a product and submits it with the repository's addProduct or
 * updateProduct. onCreate chooses the mode once, by whether a "product" extra is present. Edit
 * mode fills the form from that Serializable product. Add mode starts from an empty CloudProduct
 * and, when a "userCode" extra is given, prefills default values. saveProduct checks the barcode
 * and name, copies every form field into currentProduct and calls the matching repository method.
 * On success it returns RESULT_OK with the user code and finishes; on failure it shows a toast and
 * stays open.
 */
package com.galnotra.module_manufacturer_product_api.ui;

import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.widget.Toast;

import androidx.appcompat.app.AppCompatActivity;

import com.google.android.material.floatingactionbutton.FloatingActionButton;
import com.galnotra.module_manufacturer_product_api.ApiCallback;
import com.galnotra.module_manufacturer_product_api.R;
import com.galnotra.module_manufacturer_product_api.model.CloudProduct;
import com.galnotra.module_manufacturer_product_api.repository.ManufacturerProductApiRepository;

public class ProductEditActivity extends AppCompatActivity {
    /**
     * Public request codes for callers that start this screen for a result; nothing in this class
     * reads them.
     */
    public static final int REQUEST_ADD_PRODUCT = 1;
    public static final int REQUEST_EDIT_PRODUCT = 2;
    
    /**
     * The object saveProduct writes into and sends. In edit mode, any fields the form does not
     * cover keep the values of the received product.
     */
    private CloudProduct currentProduct;
    /**
     * Set to true only when the "product" extra is present.
     */
    private boolean isEditMode = false;
    private ManufacturerProductApiRepository repository;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_product_edit);
        
        repository = new ManufacturerProductApiRepository();
        
        // 获取传入的商品参数
        if (getIntent().hasExtra("product")) {
            // If the extra's value is null, fillProductData returns early and the form stays
            // empty.
            currentProduct = (CloudProduct) getIntent().getSerializableExtra("product");
            isEditMode = true;
            fillProductData();
        } else {
            // 新增商品模式：填充默认值
            currentProduct = new CloudProduct();
            // Without a "userCode" extra the add form keeps the layout's own contents.
            if (getIntent().hasExtra("userCode")) {
                String userCode = getIntent().getStringExtra("userCode");
                
                // 填充基本信息
                setEditTextValue(R.id.et_user_code, userCode);
                // The given user code also fills the barcode field.
                setEditTextValue(R.id.et_bar_code, userCode);
                setEditTextValue(R.id.et_product_name, "Articulo"); // 默认商品名称
                setEditTextValue(R.id.et_price_purchase, "0.00");       // 默认进价
                setEditTextValue(R.id.et_tax, "0.21");                 // 默认税率21%
                setEditTextValue(R.id.et_discount, "0");               // 默认折扣0%
                setEditTextValue(R.id.et_quantity_per_unit, "1");      // 默认小包装数量
                setEditTextValue(R.id.et_quantity_per_unit2, "1");     // 默认大包装数量
                setEditTextValue(R.id.et_inventory, "0");              // 默认库存0件
            }
        }
        
        // 设置保存按钮点击事件
        FloatingActionButton fabSave = findViewById(R.id.fab_save);
        fabSave.setOnClickListener(v -> saveProduct());
    }
    
    /**
     * Numeric values pass through String.valueOf, so a price of 2 shows as "2.0". The inventory
     * box is filled from units in stock, while saveProduct writes it back through setInventory.
     */
    private void fillProductData() {
        if (currentProduct == null) return;
        
        setEditTextValue(R.id.et_user_code, currentProduct.getUserCode());
        setEditTextValue(R.id.et_bar_code, currentProduct.getBarCode());
        setEditTextValue(R.id.et_product_name, currentProduct.getProductName());
        setEditTextValue(R.id.et_price_purchase, String.valueOf(currentProduct.getPricePurchase()));
        setEditTextValue(R.id.et_unit_price, String.valueOf(currentProduct.getUnitPrice()));
        setEditTextValue(R.id.et_unit_price2, String.valueOf(currentProduct.getUnitPrice2()));
        setEditTextValue(R.id.et_tax, String.valueOf(currentProduct.getTax()));
        setEditTextValue(R.id.et_discount, String.valueOf(currentProduct.getDiscount()));
        setEditTextValue(R.id.et_quantity_per_unit, currentProduct.getQuantityPerUnit());
        setEditTextValue(R.id.et_quantity_per_unit2, currentProduct.getQuantityPerUnit2nd());
        setEditTextValue(R.id.et_inventory, String.valueOf(currentProduct.getUnitsInStock()));
    }
    
    /**
     * Null values and the literal string "null" leave the field unchanged. Any other value is also
     * stored as the view's tag before being set as its text.
     */
    private void setEditTextValue(int id, String value) {
        if (value != null && !value.equals("null")) {
            findViewById(id).setTag(value);
            ((android.widget.EditText) findViewById(id)).setText(value);
        }
    }
    
    /**
     * Validation runs on trimmed text, so a barcode or name made only of spaces is rejected.
     */
    private void saveProduct() {
        // 验证必填字段
        if (TextUtils.isEmpty(getTextFromEditText(R.id.et_bar_code))) {
            Toast.makeText(this, getString(com.galnotra.module_manufacturer_product_api.R.string.enter_barcode), Toast.LENGTH_SHORT).show();
            return;
        }
        if (TextUtils.isEmpty(getTextFromEditText(R.id.et_product_name))) {
            Toast.makeText(this, getString(com.galnotra.module_manufacturer_product_api.R.string.enter_product_name), Toast.LENGTH_SHORT).show();
            return;
        }
        
        // 从输入框收集数据
        currentProduct.setUserCode(getTextFromEditText(R.id.et_user_code));
        currentProduct.setBarCode(getTextFromEditText(R.id.et_bar_code));
        currentProduct.setProductName(getTextFromEditText(R.id.et_product_name));
        // Numeric fields become 0 when blank or unparsable, for example "abc" as a price gives
        // 0.0.
        currentProduct.setPricePurchase(getDoubleFromEditText(R.id.et_price_purchase));
        currentProduct.setUnitPrice(getDoubleFromEditText(R.id.et_unit_price));
        currentProduct.setUnitPrice2(getDoubleFromEditText(R.id.et_unit_price2));
        currentProduct.setTax(getDoubleFromEditText(R.id.et_tax));
        // An integer parse, so a discount typed as "12.5" is saved as 0.
        currentProduct.setDiscount(getIntFromEditText(R.id.et_discount));
        currentProduct.setQuantityPerUnit(getTextFromEditText(R.id.et_quantity_per_unit));
        currentProduct.setQuantityPerUnit2nd(getTextFromEditText(R.id.et_quantity_per_unit2));
        currentProduct.setInventory(getIntFromEditText(R.id.et_inventory));
        
        // 根据模式选择API
        if (isEditMode) {
            updateProduct();
        } else {
            addProduct();
        }
    }
    
    /**
     * The user code is read from currentProduct after saveProduct has copied the form into it, so
     * the caller gets the code exactly as it was submitted.
     */
    private void addProduct() {
        repository.addProduct(this, currentProduct, new ApiCallback<String>() {
            @Override
            public void onSuccess(String message) {
                Toast.makeText(ProductEditActivity.this, message, Toast.LENGTH_SHORT).show();
                // 返回结果
                Intent resultIntent = new Intent();
                resultIntent.putExtra("userCode", currentProduct.getUserCode());
                setResult(RESULT_OK, resultIntent);
                finish();
            }
            
            @Override
            public void onFailure(String errorMsg) {
                // The repository's message is put into the failure text, and the screen stays open
                // so the user can correct it and save again.
                Toast.makeText(ProductEditActivity.this, getString(com.galnotra.module_manufacturer_product_api.R.string.product_add_failed_with_reason, errorMsg), Toast.LENGTH_SHORT).show();
            }
        });
    }
    
    /**
     * Mirrors addProduct, but for an existing product; the result intent has the same shape.
     */
    private void updateProduct() {
        repository.updateProduct(this, currentProduct, new ApiCallback<String>() {
            @Override
            public void onSuccess(String message) {
                Toast.makeText(ProductEditActivity.this, message, Toast.LENGTH_SHORT).show();
                // 返回结果
                Intent resultIntent = new Intent();
                resultIntent.putExtra("userCode", currentProduct.getUserCode());
                setResult(RESULT_OK, resultIntent);
                finish();
            }
            
            @Override
            public void onFailure(String errorMsg) {
                Toast.makeText(ProductEditActivity.this, getString(com.galnotra.module_manufacturer_product_api.R.string.product_update_failed_with_reason, errorMsg), Toast.LENGTH_SHORT).show();
            }
        });
    }
    
    /**
     * Every reader trims, so leading or trailing spaces never reach the product.
     */
    private String getTextFromEditText(int id) {
        return ((android.widget.EditText) findViewById(id)).getText().toString().trim();
    }
    
    /**
     * Double.parseDouble accepts "1e3" as 1000.0 but rejects a comma decimal, so "1,5" is saved as
     * 0.0.
     */
    private double getDoubleFromEditText(int id) {
        String text = getTextFromEditText(id);
        try {
            return Double.parseDouble(text);
        } catch (NumberFormatException e) {
            return 0.0;
        }
    }
    
    /**
     * "07" parses as 7; a value past the int range, such as "2147483648", throws and is saved as
     * 0.
     */
    private int getIntFromEditText(int id) {
        String text = getTextFromEditText(id);
        try {
            return Integer.parseInt(text);
        } catch (NumberFormatException e) {
            return 0;
        }
    }
}
