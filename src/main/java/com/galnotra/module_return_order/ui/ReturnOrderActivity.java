/*
 * Lists return orders from ReturnOrderRepository, lets the user filter them by all, supplier name
 * or order number, and opens each order either in an item-editing screen or in a print preview,
 * depending on its lock flag. Every refresh goes through queryReturnOrders, which refills the
 * shared returnOrders list that the RecyclerView adapter renders. Child screens started through
 * resultLauncher that finish with RESULT_OK set needRefreshOnResume, so the next onResume reloads
 * the full list. Creating a team order takes a password check, a supplier choice and a server
 * call, and the isTeamOrder flag then makes the following query open the newest order for item
 * entry.
 */
package com.galnotra.module_return_order.ui;

import android.app.AlertDialog;
import android.content.Intent;
import android.content.SharedPreferences;
import android.os.Bundle;
import android.util.TypedValue;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.inputmethod.EditorInfo;
import android.view.inputmethod.InputMethodManager;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.Button;
import android.widget.ListView;
import android.widget.TextView;
import android.widget.Toast;

import androidx.activity.result.ActivityResultLauncher;
import androidx.activity.result.contract.ActivityResultContracts;
import androidx.recyclerview.widget.LinearLayoutManager;

import com.galnotra.common.base.ApiResponse;
import com.galnotra.common.base.BaseScanPrintWithHWScanActivity;
import com.galnotra.common.model.GetPriceSuccess;
import com.galnotra.common.model.Supplier;
import com.galnotra.common.network.OkGoHelper;
import com.galnotra.common.repository.SupplierRepository;
import com.galnotra.common.ui.SupplierSelectBottomSheet;
import com.galnotra.common.utils.FormatUtil;
import com.galnotra.common.utils.LoadingUtils;
import com.galnotra.common.utils.PasswordDialogHelper;
import com.galnotra.common.utils.ToastUtils;
import com.galnotra.module_return_order.R;
import com.galnotra.module_return_order.ReturnOrderModule;
import com.galnotra.module_return_order.adapter.ReturnOrderAdapter;
import com.galnotra.module_return_order.databinding.ActivityReturnOrderBinding;
import com.galnotra.module_return_order.model.ReturnOrder;
import com.galnotra.module_return_order.model.ReturnedArticulo;
import com.galnotra.module_return_order.repository.ReturnOrderRepository;

import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.CompletableFuture;

public class ReturnOrderActivity extends BaseScanPrintWithHWScanActivity {
    /**
     * Assigned in onCreate from the "savedata" preferences and read by each item row in the print
     * dialog to decide whether the price column shows.
     */
    private static SharedPreferences sp;
    private ReturnOrderAdapter adapter;
    private ActivityReturnOrderBinding binding;
    private ReturnOrderModule returnOrderModule;
    private ReturnOrderRepository returnOrderRepository;
    /**
     * The adapter holds this same list object, so refreshes change it in place with clear and
     * addAll and then notify the adapter; assigning a new list here would leave the adapter
     * showing the old one.
     */
    private final List<ReturnOrder> returnOrders = new ArrayList<>();
    /**
     * Set only after a team order is created, and read and reset to false by the next query
     * result, whether it succeeds or fails.
     */
    private boolean isTeamOrder = false;

    /**
     * Registered as a field initializer so registration happens before the activity starts, as the
     * Activity Result API requires. Only RESULT_OK marks a refresh; a cancelled child screen
     * leaves the list as it is.
     */
    private final ActivityResultLauncher<Intent> resultLauncher = registerForActivityResult(new ActivityResultContracts.StartActivityForResult(), result -> {
        if (result.getResultCode() == RESULT_OK) {
            needRefreshOnResume = true;
        }
    });
    /**
     * Checked and cleared in onResume, so each successful child result causes exactly one reload.
     */
    private boolean needRefreshOnResume = false;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        binding = ActivityReturnOrderBinding.inflate(getLayoutInflater());
        setContentView(binding.getRoot());
        sp = getSharedPreferences("savedata", MODE_PRIVATE);

        // scanPrintManager comes from the base class; the module uses it later to print a locked
        // order's items.
        returnOrderModule = new ReturnOrderModule(this, scanPrintManager);
        // Selecting index 0 ("all") inside initSpinner leads to the first full-list query through
        // the spinner listener. Spinner delivers that callback during layout, after onCreate
        // returns, so returnOrderRepository is set by then.
        initSpinner();
        adapter = new ReturnOrderAdapter(returnOrders);
        binding.recyclerView.setLayoutManager(new LinearLayoutManager(this));
        binding.recyclerView.setAdapter(adapter);

        adapter.setOnItemClickListener(order -> {
            // A value of "1" sends the order to the print preview; any other value opens
            // AddItemsToReturnOrderActivity with supplier ID, supplier name and document number.
            // equals is called on the value itself, so getBloqueado must not return null.
            if (order.getBloqueado().equals("1")) {
                showPrintConfirmationDialog(order);
            } else {
                Intent intent = new Intent(this, AddItemsToReturnOrderActivity.class);
                intent.putExtra("proveedorID", order.getProveedorID());
                intent.putExtra("proNombreES", order.getProNombreES());
                intent.putExtra("documentoNo", order.getDocumentoNo());
                resultLauncher.launch(intent);
            }
        });


        returnOrderRepository = new ReturnOrderRepository(this);

        // The HTTP helper is initialised with this context before any repository request is made.
        OkGoHelper.getInstance().init(this);


        binding.ivQuery.setOnClickListener(v -> {
            String key = binding.etKey.getText().toString();
            // The selected item is the displayed, localized label; queryReturnOrders compares it
            // against the same string resources to pick the filter.
            String searchType = (String) binding.spinnerQueryType.getSelectedItem();
            queryReturnOrders(searchType, key);
        });

        binding.createTeamReturnOrderButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // Suppliers are loaded only after the password is verified; a wrong password
                // leaves the screen unchanged.
                PasswordDialogHelper.show(ReturnOrderActivity.this, new PasswordDialogHelper.OnPasswordVerifiedListener() {
                    @Override
                    public void onPasswordVerified() {
                        fetchSuppliers();
                    }

                    @Override
                    public void onPasswordFailed() {

                    }
                });
            }
        });

        binding.createReturnOrderButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                Intent intent = new Intent(ReturnOrderActivity.this, SubmitReturnOrderActivity.class);
                resultLauncher.launch(intent);
            }
        });

        // Focusing the field selects its whole text, so new input replaces the previous key
        // instead of being appended to it.
        binding.etKey.setSelectAllOnFocus(true);

        // Handles both the soft keyboard's Done action and a hardware Enter key, and runs the same
        // query as the search icon.
        binding.etKey.setOnEditorActionListener((v, actionId, event) -> {
            // 处理完成按钮或回车键
            if (actionId == EditorInfo.IME_ACTION_DONE ||
                    (event != null && event.getKeyCode() == KeyEvent.KEYCODE_ENTER)) {

                // 隐藏输入法
                InputMethodManager imm = (InputMethodManager) getSystemService(INPUT_METHOD_SERVICE);
                imm.hideSoftInputFromWindow(v.getWindowToken(), 0);

                // 清除焦点
                binding.etKey.clearFocus();

                // 执行搜索
                String key = binding.etKey.getText().toString();
                String searchType = (String) binding.spinnerQueryType.getSelectedItem();
                queryReturnOrders(searchType, key);

                return true; // 消费该事件
            }
            return false; // 不处理其他事件
        });

    }

    @Override
    protected void onResume() {
        super.onResume();

        // 检查是否需要刷新数据
        if (needRefreshOnResume) {
            // 重置标志
            needRefreshOnResume = false;

            // 执行数据刷新
            queryReturnOrders(getString(R.string.query_type_all), "");
        }
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // 清理资源
        if (returnOrderRepository != null) {
            // Cancels pending repository requests; the query callbacks still check binding,
            // isFinishing and isDestroyed for any response that arrives anyway.
            returnOrderRepository.cancelAllRequests();
        }
    }

    /**
     * Shows a loading indicator, loads every supplier and passes the list to showSupplierDialog;
     * the indicator is dismissed on both success and error.
     */
    private void fetchSuppliers() {
        LoadingUtils.showLoading(this);

        new SupplierRepository(this).getAllSuppliers(new SupplierRepository.SupplierCallback<List<Supplier>>() {
            @Override
            public void onSuccess(ApiResponse<List<Supplier>> response) {
                // The data may be null or empty; showSupplierDialog handles both cases with a
                // toast.
                List<Supplier> suppliers = response.getData();
                showSupplierDialog(suppliers);
                LoadingUtils.dismissLoading();
            }

            @Override
            public void onError(String errorMessage) {
                Toast.makeText(ReturnOrderActivity.this, errorMessage, Toast.LENGTH_SHORT).show();
                LoadingUtils.dismissLoading();
            }
        });
    }

    /**
     * With a non-empty list, opens a bottom sheet; picking a supplier creates a team return order
     * for it. A null or empty list only shows a "no suppliers" toast.
     */
    private void showSupplierDialog(List<Supplier> suppliers) {
        if (suppliers != null && !suppliers.isEmpty()) {
            SupplierSelectBottomSheet supplierSelectBottomSheet = new SupplierSelectBottomSheet(getString(R.string.create_collab_order_title), this, suppliers, new SupplierSelectBottomSheet.OnSupplierSelectedListener() {
                @Override
                public void onSupplierSelected(Supplier supplier) {
                    LoadingUtils.showLoading(ReturnOrderActivity.this);

                    returnOrderRepository.createTeamReturnOrder(supplier, new ReturnOrderRepository.ReturnOrderCallback<String>() {
                        @Override
                        public void onSuccess(ApiResponse<String> response) {
                            ToastUtils.showShort(getString(R.string.create_success));

                            // Set before the query so that its success handler opens the first
                            // row, the newest by entry time after sorting, for item entry.
                            isTeamOrder = true;

                            // The "all" type with an empty key passes the empty-key guard in
                            // queryReturnOrders.
                            queryReturnOrders(getString(R.string.query_type_all), "");

                            LoadingUtils.dismissLoading();

                        }

                        @Override
                        public void onError(String errorMessage) {
                            // 失败
                            ToastUtils.showShort(errorMessage);
                            LoadingUtils.dismissLoading();
                        }
                    });
                }
            });

            supplierSelectBottomSheet.show();

        } else {
            Toast.makeText(this, getString(R.string.no_suppliers), Toast.LENGTH_SHORT).show();
        }

    }

    /**
     * Builds a preview dialog for a locked order. The print button stays disabled with loading
     * text until the order's items arrive; printing then uses exactly the list that was shown.
     */
    private void showPrintConfirmationDialog(ReturnOrder order) {
        View dialogView = LayoutInflater.from(this).inflate(R.layout.dialog_print_confirmation, null);
        TextView tvOrderId = dialogView.findViewById(R.id.tv_order_id);
        TextView tvTotalAmount = dialogView.findViewById(R.id.tv_total_amount);
        final ListView lvItems = dialogView.findViewById(R.id.lv_items);
        Button btnPrint = dialogView.findViewById(R.id.btn_print);
        Button btnCancel = dialogView.findViewById(R.id.btn_cancel);

        // 设置订单基本信息
        tvOrderId.setText(getString(R.string.order_id_prefix, String.valueOf(order.getDocumentoNo())));

        // 创建对话框
        AlertDialog dialog = new AlertDialog.Builder(this)
                .setView(dialogView)
                .create();

        // 禁用打印按钮，显示加载状态
        btnPrint.setEnabled(false);
        btnPrint.setText(getString(R.string.loading_text));

        // 异步获取商品数据
        fetchReturnOrderItemsAsync(order.getDocumentoNo()).thenAccept(response -> {
            // With null or empty data the stage ends here, so the print button stays disabled and
            // only Cancel closes the dialog.
            if (response.getData() == null || response.getData().isEmpty()) {
                return;
            }
            final List<ReturnedArticulo> items = response.getData();
            java.math.BigDecimal totalQty = java.math.BigDecimal.ZERO;
            for (ReturnedArticulo data : items) {
                totalQty = totalQty.add(data.getCantidad());
            }
            tvTotalAmount.setText(getString(R.string.total_amount_with_qty, FormatUtil.formatDecimal(order.getTotal()), FormatUtil.formatDecimal(totalQty)));
            // UI更新必须在主线程执行
            runOnUiThread(() -> {
                // 设置列表适配器
                ArrayAdapter<ReturnedArticulo> itemAdapter = new ArrayAdapter<ReturnedArticulo>(
                        this,
                        R.layout.item_return_order_detail,
                        R.id.tv_name,
                        items
                ) {
                    // super.getView inflates or reuses the row layout and fills tv_name with the
                    // item's toString; the lines below then overwrite every field with the real
                    // values.
                    @Override
                    public View getView(int position, View convertView, ViewGroup parent) {
                        View view = super.getView(position, convertView, parent);
                        ReturnedArticulo item = getItem(position);

                        TextView tvName = view.findViewById(R.id.tv_name);
                        TextView tvValue = view.findViewById(R.id.tv_value);
                        TextView tvAmount = view.findViewById(R.id.tv_amount);
                        TextView tvPrice = view.findViewById(R.id.tv_price);

                        // The price column shows unless the "jinhuojia" preference was stored as
                        // false; missing preferences default to visible.
                        tvPrice.setVisibility(sp.getBoolean("jinhuojia", true) ? View.VISIBLE : View.GONE);

                        tvName.setText(item.getNombreES());
                        // Prefers the article ID and falls back to the barcode only when the ID is
                        // null or empty.
                        if ((item.getArticuloID() != null) && !item.getArticuloID().isEmpty()) {
                            tvValue.setText(item.getArticuloID());
                        } else if ((item.getCodigoBarra() != null) && !item.getCodigoBarra().isEmpty()) {
                            tvValue.setText(item.getCodigoBarra());
                        }
                        tvAmount.setText(FormatUtil.formatDecimal(item.getCantidad()));
                        // Formats with two decimals in the default locale, so 3.456 becomes
                        // "3.46", with a comma as separator in some locales.
                        tvPrice.setText(String.format("%.2f", item.getPrecio()));

                        return view;
                    }
                };
                lvItems.setAdapter(itemAdapter);

                // 恢复打印按钮并设置点击事件
                btnPrint.setEnabled(true);
                btnPrint.setText(getString(R.string.print));
                // The dialog is dismissed first, then the order number, supplier name and loaded
                // items are handed to the module for printing.
                btnPrint.setOnClickListener(v -> {
                    dialog.dismiss();
                    returnOrderModule.printReturnOrder(order.getDocumentoNo(), order.getProNombreES(), items);
                });
            });
        }).exceptionally(e -> {
            // 错误处理
            runOnUiThread(() -> {
                Toast.makeText(this, getString(R.string.get_products_failed_prefix, e.getMessage()), Toast.LENGTH_SHORT).show();
                dialog.dismiss();
            });
            // The stage's value is unused, so null only completes the recovery stage.
            return null;
        });

        // 取消按钮逻辑
        btnCancel.setOnClickListener(v -> dialog.dismiss());

        dialog.show();
    }

    /**
     * Adapts the repository callback into a CompletableFuture: success completes it with the whole
     * response, and an error completes it exceptionally with an Exception carrying the error
     * message.
     */
    public CompletableFuture<ApiResponse<List<ReturnedArticulo>>> fetchReturnOrderItemsAsync(String orderId) {
        CompletableFuture<ApiResponse<List<ReturnedArticulo>>> future = new CompletableFuture<>();

        returnOrderRepository.getItemsByReturnOrder(orderId, new ReturnOrderRepository.ReturnOrderCallback<List<ReturnedArticulo>>() {
            @Override
            public void onSuccess(ApiResponse<List<ReturnedArticulo>> response) {
                future.complete(response);
            }

            @Override
            public void onError(String errorMessage) {
                future.completeExceptionally(new Exception(errorMessage));
            }
        });

        return future;
    }

    /**
     * Fills the query-type spinner with three options in a fixed order, "all" first, and sets 13sp
     * text for both the closed view and the drop-down rows.
     */
    private void initSpinner() {
        String[] queryOptions = {
                getString(R.string.query_type_all),
                getString(R.string.query_type_supplier),
                getString(R.string.query_type_return_order)
        };

        ArrayAdapter<String> adapter = new ArrayAdapter<String>(this, android.R.layout.simple_spinner_item, queryOptions) {
            @Override
            public View getView(int position, View convertView, ViewGroup parent) {
                TextView textView = (TextView) super.getView(position, convertView, parent);
                textView.setTextSize(TypedValue.COMPLEX_UNIT_SP, 13);
                return textView;
            }

            @Override
            public View getDropDownView(int position, View convertView, ViewGroup parent) {
                TextView textView = (TextView) super.getDropDownView(position, convertView, parent);
                textView.setTextSize(TypedValue.COMPLEX_UNIT_SP, 13);
                return textView;
            }
        };
        adapter.setDropDownViewResource(android.R.layout.simple_spinner_dropdown_item);
        binding.spinnerQueryType.setAdapter(adapter);

        binding.spinnerQueryType.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {
            @Override
            public void onItemSelected(AdapterView<?> parent, View view, int position, long id) {
                String selectedType = (String) parent.getItemAtPosition(position);
                // Choosing "all" disables and clears the key field and queries at once; the other
                // types only enable the field and wait for the user to search.
                if (getString(R.string.query_type_all).equals(selectedType)) {
                    binding.etKey.setEnabled(false);
                    binding.etKey.setText("");

                    queryReturnOrders(getString(R.string.query_type_all), "");
                } else {
                    binding.etKey.setEnabled(true);
                }
            }

            @Override
            public void onNothingSelected(AdapterView<?> parent) {
                // Do nothing
            }
        });

        // Forces "all" as the starting selection, which triggers the initial full-list load.
        binding.spinnerQueryType.setSelection(0);
    }

    /**
     * Runs one list query and replaces the displayed orders with its result; the search icon is
     * disabled and a progress bar shown until the response arrives.
     */
    private void queryReturnOrders(String searchType, String key) {
        // A supplier or order-number search with an empty key returns without a request or any
        // message; only "all" may run with an empty key.
        if (!getString(R.string.query_type_all).equals(searchType) && key.isEmpty()) {
            return;
        }

        // Skips the request when the screen is going away, so no UI is touched after the activity
        // ends.
        if (binding == null || isFinishing() || isDestroyed()) return;

        binding.ivQuery.setEnabled(false);
        binding.progressBar.setVisibility(View.VISIBLE);

        String proNombreES = "";
        String documentoNo = "";
        // Passed to the repository unchanged on every query, whatever the filter type.
        String count = "-1";

        // At most one filter is filled: the key goes to proNombreES for supplier searches or to
        // documentoNo for order-number searches, and "all" sends both empty.
        if (getString(R.string.query_type_supplier).equals(searchType)) {
            proNombreES = key;
        } else if (getString(R.string.query_type_return_order).equals(searchType)) {
            documentoNo = key;
        }

        returnOrderRepository.getAllReturnOrders(proNombreES, count, documentoNo, new ReturnOrderRepository.ReturnOrderCallback<List<ReturnOrder>>() {
            @Override
            public void onSuccess(ApiResponse<List<ReturnOrder>> response) {
                if (binding == null || isFinishing() || isDestroyed()) return;

                binding.ivQuery.setEnabled(true);
                binding.progressBar.setVisibility(View.GONE);
                // Cleared before the response's data is checked, so an empty result also removes
                // the previous rows.
                returnOrders.clear();

                if (response.getData() != null && !response.getData().isEmpty()) {
                    // Sorted by fechaEntrada in descending order, so index 0 is the newest entry
                    // that the team-order branch below opens.
                    returnOrders.addAll(response.getData());

                    // 按录入时间倒序排序（最新数据在最前）
                    returnOrders.sort((o1, o2) ->
                            o2.getFechaEntrada().compareTo(o1.getFechaEntrada())
                    );
                } else {
                    Toast.makeText(ReturnOrderActivity.this, getString(R.string.no_return_orders_found), Toast.LENGTH_SHORT).show();
                }
                adapter.notifyDataSetChanged();
                // Only after a team order is created: opens the newest order for item entry,
                // provided the refreshed list is not empty.
                if (isTeamOrder && !returnOrders.isEmpty()) {
                    final ReturnOrder order = returnOrders.get(0);

                    Intent intent = new Intent(ReturnOrderActivity.this, AddItemsToReturnOrderActivity.class);
                    intent.putExtra("proveedorID", order.getProveedorID());
                    intent.putExtra("proNombreES", order.getProNombreES());
                    intent.putExtra("documentoNo", order.getDocumentoNo());
                    resultLauncher.launch(intent);
                }
                // Reset on every successful response, so a later ordinary refresh never opens an
                // order by itself.
                isTeamOrder = false;
            }

            @Override
            public void onError(String errorMessage) {
                if (binding == null || isFinishing() || isDestroyed()) return;
                binding.ivQuery.setEnabled(true);
                binding.progressBar.setVisibility(View.GONE);
                isTeamOrder = false;
                Toast.makeText(ReturnOrderActivity.this, errorMessage, Toast.LENGTH_SHORT).show();
            }
        });
    }

    /**
     * Price-query results from the base scanner class are not used on this screen, so both hooks
     * are empty.
     */
    @Override
    protected void onDataQuerySuccess(String labelType, GetPriceSuccess.DataBean dataBean) {

    }

    @Override
    protected void onDataQueryError(String errorMsg, String barcode) {

    }
}
