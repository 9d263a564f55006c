/*
 * Screen for adding returned products to one supplier return order, with the order number and
 * supplier passed in through the Intent. A barcode is entered in the key field or typed in by
 * hand; a successful lookup fills the product form and fetches the order's current items so the
 * quantity already returned can be shown. Save sends one article, with a negative quantity, to the
 * repository. isDataChanged records whether this screen or the review screen changed the order,
 * and the back press passes that on as RESULT_OK.
 */
package com.galnotra.module_return_order.ui;

import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.os.Bundle;
import android.text.Editable;
import android.text.InputType;
import android.text.TextWatcher;
import android.view.KeyEvent;
import android.view.View;
import android.view.inputmethod.EditorInfo;
import android.view.inputmethod.InputMethodManager;
import android.widget.Toast;

import androidx.activity.result.ActivityResultLauncher;
import androidx.activity.result.contract.ActivityResultContracts;

import com.galnotra.common.base.ApiResponse;
import com.galnotra.common.base.BaseScanPrintWithHWScanActivity;
import com.galnotra.common.model.GetPriceSuccess;
import com.galnotra.common.utils.FormatUtil;
import com.galnotra.common.utils.LoadingUtils;
import com.galnotra.common.utils.ToastUtils;
import com.galnotra.module_return_order.R;
import com.galnotra.module_return_order.databinding.ActivityAddItemsToReturnOrderBinding;
import com.galnotra.module_return_order.model.ReturnedArticulo;
import com.galnotra.module_return_order.model.SubmitReturnOrderRequest;
import com.galnotra.module_return_order.repository.ReturnOrderRepository;

import java.math.BigDecimal;
import java.util.ArrayList;
import java.util.List;

public class AddItemsToReturnOrderActivity extends BaseScanPrintWithHWScanActivity {
    
    /**
     * Set in onCreate and nulled in onDestroy, so delayed callbacks must check it before touching
     * views.
     */
    private ActivityAddItemsToReturnOrderBinding binding;
    private ReturnOrderRepository returnOrderRepository;
    private String proveedorID = "";
    private String proNombreES = "";
    private String documentoNo = "";
    /**
     * Last product returned by a successful lookup; Save needs it for any product whose article id
     * is not "0".
     */
    private GetPriceSuccess.DataBean queryData = null;
    /**
     * Becomes true after a successful save here or a RESULT_OK from the review screen; read only
     * by onBackPressed.
     */
    private boolean isDataChanged = false;
    private static SharedPreferences sp;
    
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        binding = ActivityAddItemsToReturnOrderBinding.inflate(getLayoutInflater());
        setContentView(binding.getRoot());
        sp = getSharedPreferences ("savedata", MODE_PRIVATE);
        returnOrderRepository = new ReturnOrderRepository(this);
        
        // 获取传递的参数
        proveedorID = getIntent().getStringExtra("proveedorID");
        proNombreES = getIntent().getStringExtra("proNombreES");
        documentoNo = getIntent().getStringExtra("documentoNo");
        
        // Missing supplier data only shows a warning, and the screen still opens.
        if (proveedorID == null || proveedorID.isEmpty() || proNombreES == null || proNombreES.isEmpty()) {
            ToastUtils.showShort(getString(R.string.supplier_data_empty));
        }
        
        // Without an order number the screen stays empty: initView and initListeners are skipped,
        // so no button reacts.
        if (documentoNo == null || documentoNo.isEmpty()) {
            ToastUtils.showShort(getString(R.string.order_id_empty));
            return;
        }
        
        initView();
        initListeners();
    }
    
    @Override
    protected void onResume() {
        super.onResume();
        // initView leaves the key field at TYPE_NULL so no keyboard opens at start; after 500 ms
        // it switches to numeric input, guarded because the activity may be destroyed by then.
        binding.etKey.postDelayed(new Runnable() {
            @Override
            public void run() {
                if (binding != null) {
                    binding.etKey.setInputType(InputType.TYPE_CLASS_NUMBER);
                }
            }
        }, 500);
    }
    
    private void initView() {
        // The purchase-price row is shown unless the "jinhuojia" preference has been set to false.
        binding.lyJj.setVisibility(sp.getBoolean("jinhuojia", true) ? View.VISIBLE : View.GONE);

        binding.tvTitle.setText(proNombreES);
        binding.tvOrderno.setText(documentoNo);
        
        // 设置订单状态
        binding.tvStatus.setText(getString(R.string.unreviewed_label));
        
        // 设置条码输入框
        binding.etKey.requestFocus();
        binding.etKey.setFocusableInTouchMode(true);
        binding.etKey.setInputType(InputType.TYPE_NULL);//不弹出键盘
        binding.etKey.setSelectAllOnFocus(true);
        
        // 设置输入框的完成/回车动作监听器
        binding.etKey.setOnEditorActionListener((v, actionId, event) -> {
            // Both the IME Done action and a hardware Enter key send the key field's text to the
            // lookup; an empty field is ignored but the event still counts as handled.
            if (actionId == EditorInfo.IME_ACTION_DONE ||
                    (event != null && event.getKeyCode() == KeyEvent.KEYCODE_ENTER)) {
                InputMethodManager imm = (InputMethodManager) getSystemService(Context.INPUT_METHOD_SERVICE);
                imm.hideSoftInputFromWindow(v.getWindowToken(), 0);
                binding.etKey.clearFocus();
                
                String barcode = binding.etKey.getText().toString();
                if (!barcode.isEmpty()) {
                    queryDataByScanCode(barcode);
                }
                return true;
            }
            return false;
        });
    }
    
    /**
     * Fills the form from a looked-up product and starts the quantity at -1, since returns are
     * entered as negative amounts.
     */
    private void initData(GetPriceSuccess.DataBean data) {
        binding.etBarcode.setText(data.getCodigobarra());
        binding.etId.setText(data.getArticuloid());
        binding.etNombre.setText(data.getNombrees());
        binding.etPrice.setText(String.valueOf(data.getPreciodetalle()));
        binding.tvTotalStock.setText(String.valueOf(data.getStockda()));
        binding.etAmount.setText("-1");
        
        // 查询已退货数量
        returnOrderRepository.getItemsByReturnOrder(documentoNo, new ReturnOrderRepository.ReturnOrderCallback<List<ReturnedArticulo>>() {
            @Override
            public void onSuccess(ApiResponse<List<ReturnedArticulo>> response) {
                // An empty or missing item list leaves the returned-quantity label unchanged, so
                // it can still show the value from an earlier product.
                if (response.getData() != null && !response.getData().isEmpty()) {
                    List<ReturnedArticulo> items = response.getData();
                    String returnedQty = getProductQuantity(items, data.getCodigobarra());
                    binding.tvReturnedQuantity.setText(returnedQty);
                }
            }
            
            @Override
            public void onError(String message) {
                ToastUtils.showShort(message);
            }
        });
    }
    
    private void initListeners() {
        // Unlike the Enter handler, the query button trims the code and shows a message when it is
        // empty.
        binding.ibQuery.setOnClickListener(v -> {
            String code = binding.etKey.getText().toString().trim();
            if (code.isEmpty()) {
                ToastUtils.showShort(getString(R.string.please_enter_product_barcode));
                return;
            }
            queryDataByScanCode(code);
        });
        
        binding.ibList.setOnClickListener(v -> {
            Toast.makeText(AddItemsToReturnOrderActivity.this, getString(R.string.show_item_list), Toast.LENGTH_SHORT).show();
        });

        // Setting a second click listener replaces the toast listener above, so tapping the list
        // button opens the review screen instead.
        binding.ibList.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                Intent intent = new Intent(AddItemsToReturnOrderActivity.this, ReviewUnapprovedReturnItemsActivity.class);
                intent.putExtra("proveedorID", proveedorID);
                intent.putExtra("proNombreES", proNombreES);
                intent.putExtra("documentoNo", documentoNo);
                // Launched for a result so that changes made on the review screen still reach this
                // screen's caller.
                resultLauncher.launch(intent);
            }
        });
        
        binding.btnSave.setOnClickListener(v -> {
            String priceStr = binding.etPrice.getText().toString().trim();
            String amountStr = binding.etAmount.getText().toString().trim();
            if (priceStr.isEmpty() || amountStr.isEmpty()) {
                ToastUtils.showShort(getString(R.string.price_or_quantity_empty));
                return;
            }
            double price;
            int qty;
            try {
                // Both strings are already known to be non-empty here, so any parse failure ends
                // in the catch below.
                price = priceStr.toString().isEmpty() ? 0 : Double.parseDouble(priceStr.toString());
                qty = amountStr.toString().isEmpty() ? 0 : Integer.parseInt(amountStr.toString());
            } catch (NumberFormatException e) {
                ToastUtils.showShort(getString(R.string.invalid_number_input));
                return;
            }
            
            // 创建提交数据
            SubmitReturnOrderRequest request = new SubmitReturnOrderRequest();
            request.setEmpresaId(proveedorID);
            SubmitReturnOrderRequest.ReturnArticulo returnArticulo;
            String articuloId = binding.etId.getText().toString();
            String nombre = binding.etNombre.getText().toString();
            // Article id "0" is the manual no-barcode entry set up by tvNoCode, sent with type 0
            // and barcode "0" and no lookup needed.
            if(articuloId.equals("0")){
                returnArticulo = new SubmitReturnOrderRequest.ReturnArticulo(0,"0", qty, price, nombre);
            }else {
                // Any other product needs a prior successful lookup; without one the save stops
                // quietly, with no message.
                if (queryData == null){
                    return;
                }
                String codigobarra = binding.etKey.getText().toString();
                // Type is 1 when the key field still equals the looked-up product's barcode and 0
                // otherwise, e.g. when the key was edited after the lookup.
                int type = queryData.getCodigobarra().equals(codigobarra) ? 1 : 0;
                returnArticulo = new SubmitReturnOrderRequest.ReturnArticulo(type,codigobarra, qty, price, nombre);
            }
            // The request always carries exactly one article.
            request.setArticuloList(new ArrayList<>(List.of(returnArticulo)));
            
            // 显示加载指示器
            LoadingUtils.showLoading(this);
            
            // 提交数据
            returnOrderRepository.addItemToReturnOrder(documentoNo, request, new ReturnOrderRepository.ReturnOrderCallback<String>() {
                @Override
                public void onSuccess(ApiResponse<String> response) {
                    // The loading indicator is dismissed in both callbacks, so a failed save
                    // doesn't leave it on screen.
                    LoadingUtils.dismissLoading();
                    isDataChanged = true;
                    ToastUtils.showShort(getString(R.string.item_added_success));
                    // After a successful add, the whole form is cleared for the next scan;
                    // queryData keeps the old product.
                    binding.etKey.getText().clear();
                    binding.etBarcode.getText().clear();
                    binding.etId.getText().clear();
                    binding.etNombre.getText().clear();
                    binding.etPrice.getText().clear();
                    binding.etAmount.getText().clear();
                    binding.tvReturnedQuantity.setText("");
                    binding.tvTotalStock.setText("");
                }
                
                @Override
                public void onError(String message) {
                    LoadingUtils.dismissLoading();
                    ToastUtils.showShort(message);
                }
            });
        });
        
        binding.tvNoCode.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // Prepares a manual entry: article id "0" selects the no-barcode branch in Save,
                // and the stock and returned labels show "--".
                binding.etKey.getText().clear();
                binding.etBarcode.setText("");
                binding.etId.setText("0");
                binding.etNombre.setText(getString(R.string.default_product_name));
                binding.etPrice.setText("");
                binding.tvReturnedQuantity.setText("--");
                binding.tvTotalStock.setText("--");
                binding.etAmount.setText("-1");
            }
        });
        
        // 监听价格和数量变化，自动计算退货总价
        binding.etPrice.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {
                // 不需要实现
            }
            
            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
                // Writing "0.00" back into the field fires this watcher again, so the total is
                // then recomputed from zero.
                try {
                    calculateTotal();
                } catch (NumberFormatException e) {
                    binding.etPrice.setError(getString(R.string.invalid_number_input));
                    binding.etPrice.setText("0.00");
                }
            }
            
            @Override
            public void afterTextChanged(Editable s) {
                // 不需要实现
            }
        });
        
        binding.etAmount.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {
                // 不需要实现
            }
            
            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
                // A lone "-" is the start of a negative number, so no total is computed until a
                // digit follows.
                if(s.toString().equals("-")){
                    return;
                }
                try {
                    calculateTotal();
                } catch (NumberFormatException e) {
                    binding.etAmount.setError(getString(R.string.invalid_number_input));
                    // Writing "0" fires the watcher again, giving a total of 0.
                    binding.etAmount.setText("0");
                }
            }
            
            @Override
            public void afterTextChanged(Editable s) {
                // 不需要实现
            }
        });
    }
    
    /**
     * Recomputes the total from price and quantity and rejects positive quantities. Example: price
     * 2.50 and quantity -3 give 2.50 × -3 = -7.5, formatted into the total label. A lone "." price
     * or "-" quantity is skipped because it cannot be parsed yet.
     */
    private void calculateTotal() {
        String priceStr = binding.etPrice.getText().toString().trim();
        String qtyStr = binding.etAmount.getText().toString().trim();
        if (priceStr.isEmpty() || qtyStr.isEmpty() || qtyStr.equals("-") || priceStr.equals(".")) {
            return;
        }else {
            double price = priceStr.toString().isEmpty() ? 0 : Double.parseDouble(priceStr.toString());
            int qty = qtyStr.toString().isEmpty() ? 0 : Integer.parseInt(qtyStr.toString());
            // Positive quantities are refused: the field gets an error and is cleared, the clear
            // fires the watcher, which returns early on empty text, so the previous total stays
            // shown.
            if (qty > 0){
                binding.etAmount.setError(getString(R.string.error_negative_return_quantity));
                binding.etAmount.setText("");
                return;
            }
            double total = price * qty;
            binding.tvTotal.setText(getString(R.string.total_price_prefix, FormatUtil.formatDecimal(BigDecimal.valueOf(total))));
        }
    }
    
    /**
     * Returns the quantity of the first item whose barcode or article id matches the given code,
     * or "0" when none does; e.g. code "123" matches an item with article id "123" even if its
     * barcode differs.
     */
    public String getProductQuantity(List<ReturnedArticulo> items, String codigoBarra) {
        for (ReturnedArticulo item : items) {
            if (item.getCodigoBarra().equals(codigoBarra) || item.getArticuloID().equals(codigoBarra)) {
                return String.valueOf(FormatUtil.formatDecimal(item.getCantidad()));
            }
        }
        return "0";
    }
    
    @Override
    protected void onDataQuerySuccess(String code, GetPriceSuccess.DataBean data) {
        // Kept for Save, which compares its barcode with the key field to pick the article type.
        queryData = data;
        // Writing the code back into the key field makes it match queryData's barcode when the
        // lookup was by barcode.
        binding.etKey.setText(code);
        initData(data);
    }
    
    @Override
    protected void onDataQueryError(String code, String e) {
        ToastUtils.showShort(getString(R.string.query_failed_with_reason, e));
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Releasing the binding lets the delayed onResume task see null and do nothing.
        binding = null;
    }

    @Override
    public void onBackPressed() {
        // The result is set only when something changed; otherwise the caller gets the default
        // result.
        if (isDataChanged) {
            setResult(RESULT_OK, new Intent());
        }
        super.onBackPressed();
    }

    /**
     * Registered as a field initializer so it exists before the activity starts, as the Activity
     * Result API requires; a RESULT_OK from the review screen also marks the order as changed.
     */
    private final ActivityResultLauncher<Intent> resultLauncher = registerForActivityResult(
        new ActivityResultContracts.StartActivityForResult(),
        result -> {
            if (result.getResultCode() == RESULT_OK) {
                isDataChanged = true;
            }
        }
    );

}
