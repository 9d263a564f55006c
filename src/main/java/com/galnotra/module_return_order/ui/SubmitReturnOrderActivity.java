/*
 * Builds a supplier return order from items that are scanned, typed as a barcode, or entered by
 * hand, then submits it and optionally prints it. Barcode lookups go through the base class's
 * queryDataByScanCode, and the result comes back in onDataQuerySuccess or onDataQueryError. The
 * item list lives in the adapter, is saved to the local database in onStop and is reloaded when
 * the views are built. Suppliers load asynchronously at startup. Both the print and submit buttons
 * are gated by checkPrintOrSubmitConditions, and a successful submission clears the stored items
 * and closes the screen with RESULT_OK.
 */
package com.galnotra.module_return_order.ui;

import android.app.AlertDialog;
import android.content.Intent;
import android.content.SharedPreferences;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.widget.EditText;
import android.widget.Toast;

import androidx.recyclerview.widget.LinearLayoutManager;

import com.galnotra.common.R;
import com.galnotra.common.base.ApiResponse;
import com.galnotra.common.base.BaseScanPrintWithHWScanActivity;
import com.galnotra.common.model.GetPriceSuccess;
import com.galnotra.common.model.Supplier;
import com.galnotra.common.repository.SupplierRepository;
import com.galnotra.common.ui.SupplierSelectBottomSheet;
import com.galnotra.common.utils.LoadingUtils;
import com.galnotra.common.utils.SPUtil;
import com.galnotra.common.utils.ToastUtils;
import com.galnotra.module_return_order.ReturnOrderModule;
import com.galnotra.module_return_order.adapter.ReturnArticuloAdapter;
import com.galnotra.module_return_order.database.ReturnOrderDBHelper;
import com.galnotra.module_return_order.databinding.ActivitySubmitReturnOrderBinding;
import com.galnotra.module_return_order.model.ReturnArticuloItem;
import com.galnotra.module_return_order.model.ReturnedArticulo;
import com.galnotra.module_return_order.model.SubmitReturnOrderRequest;
import com.galnotra.module_return_order.repository.ReturnOrderRepository;

import java.util.ArrayList;
import java.util.List;
import java.util.UUID;

/**
 * 退货单提交界面
 */
public class SubmitReturnOrderActivity extends BaseScanPrintWithHWScanActivity {
    private ActivitySubmitReturnOrderBinding binding;
    /**
     * Stays null until a supplier is picked in the bottom sheet; while null,
     * checkPrintOrSubmitConditions blocks both print and submit.
     */
    private Supplier selectedSupplier = null;
    /**
     * Replaced with the response data when fetchSuppliers succeeds; on error it keeps its previous
     * value, so it starts as an empty list and the selector then shows the no-suppliers toast.
     */
    private List<Supplier> supplierList = new ArrayList<>();

    private ReturnArticuloAdapter articuloAdapter;
    private ReturnOrderDBHelper dbHelper;
    /**
     * True from the start of fetchSuppliers until either callback runs; while set, tapping the
     * supplier selector only shows a wait message.
     */
    private boolean loadingSuppliers = false;
    private Animation rotateAnimation;
    /**
     * Static but reassigned in every onCreate; initViews reads the "jinhuojia" flag from it.
     */
    private static SharedPreferences sp;

    private SupplierRepository supplierRepository;
    private ReturnOrderRepository returnOrderRepository;
    /**
     * Built with the base class's scanPrintManager and used only by printReturnOrder.
     */
    private ReturnOrderModule returnOrderModule;

    /**
     * The order matters: initData must create dbHelper and rotateAnimation before initViews loads
     * cached items and wires the query button, and fetchSuppliers runs last so the selector label
     * it sets is not overwritten.
     */
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        binding = ActivitySubmitReturnOrderBinding.inflate(getLayoutInflater());
        setContentView(binding.getRoot());
        sp = getSharedPreferences("savedata", MODE_PRIVATE);

        returnOrderModule = new ReturnOrderModule(this, scanPrintManager);

        initData();
        initViews();
        setupListeners();
        fetchSuppliers();
    }

    /**
     * Persists whatever the adapter holds whenever the screen stops. After a successful submit,
     * the adapter is emptied before finish, so this save then sees an empty list.
     */
    @Override
    protected void onStop() {
        super.onStop();
        dbHelper.saveReturnArticulos(articuloAdapter.getItems());
    }

    private void initData() {
        rotateAnimation = AnimationUtils.loadAnimation(this, R.anim.rotate_animation);

        dbHelper = new ReturnOrderDBHelper(this);
        supplierRepository = new SupplierRepository(this);
        returnOrderRepository = new ReturnOrderRepository(this);
    }

    private void initViews() {
        // jinhuojia: true 显示价格列
        binding.tvPrecioHeader.setVisibility(sp.getBoolean("jinhuojia", true) ? View.VISIBLE : View.GONE);

        // Focusing with select-all means the next scan or typed code replaces the previous text
        // rather than appending to it.
        binding.etKey.requestFocus();
        binding.etKey.setSelectAllOnFocus(true);
        // Hides the soft keyboard 100 ms later, so the key field keeps focus without the keyboard
        // covering the list.
        new android.os.Handler().postDelayed(() -> {
            android.view.inputmethod.InputMethodManager imm = (android.view.inputmethod.InputMethodManager) getSystemService(android.content.Context.INPUT_METHOD_SERVICE);
            if (imm != null && getCurrentFocus() != null) {
                imm.hideSoftInputFromWindow(getCurrentFocus().getWindowToken(), 0);
            }
        }, 100);
        // Runs a lookup on IME "done" or Enter and consumes the event by returning true; empty
        // input is ignored silently, unlike the query icon, which shows a toast.
        binding.etKey.setOnEditorActionListener((v, actionId, event) -> {
            if (actionId == android.view.inputmethod.EditorInfo.IME_ACTION_DONE ||
                    (event != null && event.getKeyCode() == android.view.KeyEvent.KEYCODE_ENTER)) {
                // 隐藏输入法
                ((android.view.inputmethod.InputMethodManager) getSystemService(android.content.Context.INPUT_METHOD_SERVICE))
                        .hideSoftInputFromWindow(v.getWindowToken(), 0);
                // 清除焦点
                binding.etKey.clearFocus();

                String key = binding.etKey.getText().toString();
                if (!key.isEmpty()) {
                    startLoading();
                    queryDataByScanCode(key);
                }
                return true;
            }
            return false;
        });
        binding.tvName.setText(SPUtil.getEmployeeName(this));

        binding.recyclerView.setLayoutManager(new LinearLayoutManager(this));
        articuloAdapter = new ReturnArticuloAdapter(this);
        binding.recyclerView.setAdapter(articuloAdapter);
        // Shows the total from the adapter's two values and enables print and submit only while
        // the adapter holds at least one item.
        articuloAdapter.setOnTotalChangedListener((aDouble, integer) -> {
            binding.tvTotal.setText(getString(com.galnotra.module_return_order.R.string.total_format, aDouble, integer));
            boolean enabled = articuloAdapter.getItemCount() > 0;
            binding.btPrint.setEnabled(enabled);
            binding.btSubmit.setEnabled(enabled);
        });

        // A long press asks for confirmation and removes the item only if the user confirms.
        articuloAdapter.setOnItemLongClickListener((position) -> {
            new android.app.AlertDialog.Builder(this)
                    .setTitle(getString(com.galnotra.module_return_order.R.string.dialog_delete_title))
                    .setMessage(getString(com.galnotra.module_return_order.R.string.dialog_delete_message))
                    .setPositiveButton(getString(com.galnotra.module_return_order.R.string.btn_confirm), (dialog, which) -> {
                        articuloAdapter.removeItem(position);
                    })
                    .setNegativeButton(getString(com.galnotra.module_return_order.R.string.btn_cancel), null)
                    .show();
        });
        // Scrolls to whichever row the adapter reports as changed, so a newly added or updated
        // item is visible.
        articuloAdapter.setOnDataChangedListener(position -> {
            binding.recyclerView.smoothScrollToPosition(position);
        });

        // Runs after the adapter is attached and its listeners are registered, restoring the items
        // saved by onStop.
        loadCachedArticulos();
    }

    private void setupListeners() {
        binding.tvSelectSupplier.setOnClickListener(v -> {
            if (loadingSuppliers) {
                Toast.makeText(this, getString(com.galnotra.module_return_order.R.string.loading_suppliers_wait), Toast.LENGTH_SHORT).show();
                return;
            }
            showSupplierDialog(supplierList);
        });

        binding.tvNoCode.setOnClickListener(v -> showInputDialog());

        // Same lookup as the Enter key, but an empty field gives a toast instead of being ignored.
        binding.ivQuery.setOnClickListener(v -> {
            String key = binding.etKey.getText().toString();
            if (key.isEmpty()) {
                ToastUtils.showShort(getString(com.galnotra.module_return_order.R.string.please_enter_product_barcode));
            } else {
                startLoading();
                queryDataByScanCode(key);
            }
        });

        // Submits the same request as submitReturnOrder, then prints using the order number
        // returned in the response data.
        binding.btPrint.setOnClickListener(v -> {
            if (!checkPrintOrSubmitConditions()) {
                return;
            }
            LoadingUtils.showLoading(this, getString(com.galnotra.module_return_order.R.string.processing), false);
            SubmitReturnOrderRequest request = new SubmitReturnOrderRequest();
            request.setEmpresaId(selectedSupplier.getEmpresaID());
            request.setArticuloList(articuloAdapter.getReturnArticulos());
            returnOrderRepository.submitReturnOrder(request, new ReturnOrderRepository.ReturnOrderCallback<String>() {
                @Override
                public void onSuccess(ApiResponse<String> response) {
                    LoadingUtils.dismissLoading();
                    // 提交成功后清空退货单
                    ToastUtils.showShort(getString(com.galnotra.module_return_order.R.string.submit_return_order_success));
                    dbHelper.clearReturnArticulos();
                    // This must run before the adapter is emptied. printReturnOrder rechecks the
                    // conditions and reads the adapter's items, so with an empty list it would
                    // stop at the empty-items check and print nothing.
                    printReturnOrder(response.getData());
                    articuloAdapter.updateItems(new ArrayList<>());
                    // Tells the calling screen the return order was created.
                    setResult(RESULT_OK, new Intent());
                    finish();
                }

                @Override
                public void onError(String msg) {
                    LoadingUtils.dismissLoading();
                    ToastUtils.showShort(msg);
                }
            });
        });
        binding.btSubmit.setOnClickListener(view -> {
            submitReturnOrder();
        });
    }

    private void loadCachedArticulos() {
        List<ReturnArticuloItem> cached = dbHelper.getAllReturnArticulos();
        articuloAdapter.updateItems(cached);
    }

    /**
     * Marks suppliers as loading and shows the loading label. Both callbacks clear the flag and
     * restore the select prompt, so the selector cannot stay blocked after a failure.
     */
    private void fetchSuppliers() {
        loadingSuppliers = true;
        binding.tvSelectSupplier.setText(getString(com.galnotra.module_return_order.R.string.loading_suppliers));
        supplierRepository.getAllSuppliers(new SupplierRepository.SupplierCallback<List<Supplier>>() {
            @Override
            public void onSuccess(ApiResponse<List<Supplier>> response) {
                supplierList = response.getData();
                loadingSuppliers = false;
                binding.tvSelectSupplier.setText(getString(com.galnotra.module_return_order.R.string.select_supplier));
            }

            @Override
            public void onError(String msg) {
                Toast.makeText(SubmitReturnOrderActivity.this, msg, Toast.LENGTH_SHORT).show();
                loadingSuppliers = false;
                binding.tvSelectSupplier.setText(getString(com.galnotra.module_return_order.R.string.select_supplier));
            }
        });
    }

    /**
     * Validates, shows a non-cancelable loading dialog, and sends the supplier's empresa ID with
     * the adapter's return items. On success it clears the database copy and the adapter before
     * finishing; on error it keeps everything so the user can retry.
     */
    private void submitReturnOrder() {
        if (!checkPrintOrSubmitConditions()) {
            return;
        }

        LoadingUtils.showLoading(this, getString(com.galnotra.module_return_order.R.string.processing), false);
        SubmitReturnOrderRequest request = new SubmitReturnOrderRequest();
        request.setEmpresaId(selectedSupplier.getEmpresaID());
        request.setArticuloList(articuloAdapter.getReturnArticulos());
        returnOrderRepository.submitReturnOrder(request, new ReturnOrderRepository.ReturnOrderCallback<String>() {
            @Override
            public void onSuccess(ApiResponse<String> response) {
                LoadingUtils.dismissLoading();
                Toast.makeText(SubmitReturnOrderActivity.this, getString(com.galnotra.module_return_order.R.string.submit_return_order_success), Toast.LENGTH_SHORT).show();
                // 清空退货单
                dbHelper.clearReturnArticulos();
                articuloAdapter.updateItems(new ArrayList<>());
                setResult(RESULT_OK, new Intent());
                finish();
            }

            @Override
            public void onError(String msg) {
                LoadingUtils.dismissLoading();
                Toast.makeText(SubmitReturnOrderActivity.this, msg, Toast.LENGTH_SHORT).show();
            }
        });
    }

    /**
     * Checks the rules in a fixed order and reports only the first failure: supplier chosen, list
     * not empty, then each item in turn with a quantity other than 0 and, unless added by hand, a
     * price other than 0. For example, a scanned item with price 0 fails, while the same item
     * entered manually passes.
     */
    private boolean checkPrintOrSubmitConditions() {
        if (selectedSupplier == null) {
            Toast.makeText(this, getString(com.galnotra.module_return_order.R.string.please_select_supplier), Toast.LENGTH_SHORT).show();
            return false;
        }

        List<ReturnArticuloItem> items = articuloAdapter.getItems();
        if (items.isEmpty()) {
            Toast.makeText(this, getString(com.galnotra.module_return_order.R.string.please_add_return_items), Toast.LENGTH_SHORT).show();
            return false;
        }

        for (ReturnArticuloItem item : items) {
            if (item.getAmount() == 0) {
                Toast.makeText(this, getString(com.galnotra.module_return_order.R.string.please_enter_return_quantity), Toast.LENGTH_SHORT).show();
                return false;
            }
            // 非手动添加的商品需检查进货价格
            if (item.getPrecio() == 0 && !item.isManualInput()) {
                Toast.makeText(this, getString(com.galnotra.module_return_order.R.string.please_enter_purchase_price), Toast.LENGTH_SHORT).show();
                return false;
            }
        }

        return true;
    }

    /**
     * Rechecks the conditions, then copies each adapter item into a ReturnedArticulo. The item's
     * value becomes the articulo ID, its single price fills both precio and precioCoste, and its
     * integer amount becomes a BigDecimal quantity with an empty comment. The module then prints
     * these under the order number and the supplier's name.
     */
    public void printReturnOrder(String returnOrderNo) {
        if (!checkPrintOrSubmitConditions()) {
            return;
        }

        List<ReturnedArticulo> returnedArticulos = new ArrayList<>();
        for (ReturnArticuloItem item : articuloAdapter.getItems()) {
            ReturnedArticulo art = new ReturnedArticulo();
            art.setNombreES(item.getNombre());
            art.setArticuloID(item.getValue());
            art.setPrecio(item.getPrecio());
            art.setPrecioCoste(item.getPrecio());
            art.setCantidad(new java.math.BigDecimal(item.getAmount()));
            art.setComentario("");
            returnedArticulos.add(art);
        }
        returnOrderModule.printReturnOrder(returnOrderNo, selectedSupplier.getNombreES(), returnedArticulos);
    }

    /**
     * A null or empty list, for example after a failed supplier fetch, gives a toast instead of
     * opening the sheet. Picking a supplier stores it and shows its name in the selector.
     */
    private void showSupplierDialog(List<Supplier> suppliers) {
        if (suppliers == null || suppliers.isEmpty()) {
            Toast.makeText(this, getString(com.galnotra.module_return_order.R.string.no_suppliers), Toast.LENGTH_SHORT).show();
            return;
        }
        new SupplierSelectBottomSheet(this, suppliers, supplier -> {
            selectedSupplier = supplier;
            binding.tvSelectSupplier.setText(supplier.getNombreES());
        }).show();
    }

    /**
     * Manual entry dialog. The cancel and confirm buttons come from the custom layout rather than
     * the builder, so the confirm handler decides when to dismiss; any validation, parse or
     * duplicate failure leaves the dialog open with the input intact.
     */
    private void showInputDialog() {
        View view = LayoutInflater.from(this).inflate(com.galnotra.module_return_order.R.layout.dialog_custom_return_order, null);

        EditText etCode = view.findViewById(com.galnotra.module_return_order.R.id.et_code);
        EditText etName = view.findViewById(com.galnotra.module_return_order.R.id.et_name);
        EditText etPrice = view.findViewById(com.galnotra.module_return_order.R.id.et_price);
        EditText etAmount = view.findViewById(com.galnotra.module_return_order.R.id.et_amount);

        // 设置Price输入框获得焦点
        etPrice.requestFocus();

        AlertDialog dialog = new AlertDialog.Builder(this)
                .setTitle(getString(com.galnotra.module_return_order.R.string.manual_add_product_title))
                .setView(view)
                .create();

        view.findViewById(com.galnotra.module_return_order.R.id.btn_cancel).setOnClickListener(v -> dialog.dismiss());

        view.findViewById(com.galnotra.module_return_order.R.id.btn_confirm).setOnClickListener(v -> {
            // Every field must be non-blank before parsing is attempted.
            if (!validateInputs(etCode, etName, etPrice, etAmount)) return;

            int amount;
            double price;
            try {
                price = Double.parseDouble(etPrice.getText().toString());
            } catch (NumberFormatException e) {
                etPrice.setError(getString(com.galnotra.module_return_order.R.string.invalid_number_input));
                return;
            }
            try {
                amount = Integer.parseInt(etAmount.getText().toString());
            } catch (NumberFormatException e) {
                etAmount.setError(getString(com.galnotra.module_return_order.R.string.invalid_number_input));
                return;
            }

            // The typed code is passed in two positions and the manual flag is true, which exempts
            // this item from the purchase price check in checkPrintOrSubmitConditions.
            ReturnArticuloItem itemData = new ReturnArticuloItem(
                    UUID.randomUUID().toString(),
                    0,
                    etCode.getText().toString(),
                    amount,
                    etName.getText().toString(),
                    price,
                    Integer.MAX_VALUE,
                    "",
                    etCode.getText().toString(),
                    true  // manual input
            );

            // 检查是否已存在该商品
            if (articuloAdapter.findItem(itemData) != -1) {
                ToastUtils.showShort(getString(com.galnotra.module_return_order.R.string.item_already_exists));
                return;
            }

            articuloAdapter.addItem(itemData);
            dialog.dismiss();
        });

        dialog.show();
    }

    /**
     * Stops at the first blank field, where whitespace-only counts as blank. For example, with
     * code filled and name blank, only the name shows an error, and price and amount are not
     * checked.
     */
    private boolean validateInputs(EditText... fields) {
        for (EditText field : fields) {
            if (field.getText().toString().trim().isEmpty()) {
                field.setError(getString(com.galnotra.module_return_order.R.string.field_required));
                return false;
            }
        }
        return true;
    }

    /**
     * Builds a scanned item from the lookup result. The second argument is 1 when the returned
     * barcode equals the typed key and 0 otherwise, so key "123" with barcode "123" gives 1. Stock
     * is truncated to an int, the articulo ID is stored as a string, and the field is cleared for
     * the next scan.
     */
    @Override
    protected void onDataQuerySuccess(String key, GetPriceSuccess.DataBean data) {
        stopLoading();
        ReturnArticuloItem itemData = new ReturnArticuloItem(
                UUID.randomUUID().toString(),
                data.getCodigobarra().equals(key) ? 1 : 0, key,
                -1,
                data.getNombrees(),
                data.getPreciocoste(),
                data.getStockda().intValue(),
                data.getCodigobarra(),
                String.valueOf(data.getArticuloid()),
                false
        );
        articuloAdapter.addItem(itemData);
        binding.etKey.setText("");
    }

    /**
     * Restores the query icon so another lookup can be made, then shows the server's reason.
     */
    @Override
    protected void onDataQueryError(String key, String errorMsg) {
        stopLoading();
        ToastUtils.showShort(getString(com.galnotra.module_return_order.R.string.query_failed_with_reason, errorMsg));
    }

    /**
     * Swaps in a spinning loading icon and disables the query icon so a second lookup cannot start
     * while one is pending; stopLoading undoes this.
     */
    protected void startLoading() {
        binding.ivQuery.setImageResource(R.drawable.ic_loading);
        binding.ivQuery.startAnimation(rotateAnimation);
        binding.ivQuery.setEnabled(false);
    }

    /**
     * Called from both query callbacks, so the icon is restored whether the lookup succeeds or
     * fails.
     */
    protected void stopLoading() {
        binding.ivQuery.setImageResource(R.drawable.ic_query);
        binding.ivQuery.clearAnimation();
        binding.ivQuery.setEnabled(true);
    }
}
