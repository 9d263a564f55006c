/*
 * Shows the item lines of one existing return document, found by the document number passed in the
 * Intent, and lets the user add lines by scanning or typing a code, add lines by hand, change or
 * delete lines, approve the document after a password check, and print it. A typed or scanned code
 * goes to the inherited queryDataByScanCode, whose answer comes back through onDataQuerySuccess or
 * onDataQueryError. A new code is added and a known one is lowered by one. Every add, change,
 * delete or review goes to ReturnOrderRepository first, and the adapter list changes only when the
 * server reports success. binding is set to null in onDestroy, so several async callbacks check it
 * before touching views. isDataChanged records any server-side change and is reported to the
 * caller as RESULT_OK on back.
 */
package com.galnotra.module_return_order.ui;

import android.app.AlertDialog;
import android.content.Intent;
import android.content.SharedPreferences;
import android.os.Bundle;
import android.text.InputType;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.view.inputmethod.EditorInfo;
import android.view.inputmethod.InputMethodManager;
import android.widget.EditText;

import androidx.recyclerview.widget.LinearLayoutManager;

import com.galnotra.common.base.ApiResponse;
import com.galnotra.common.base.BaseScanPrintWithHWScanActivity;
import com.galnotra.common.model.GetPriceSuccess;
import com.galnotra.common.utils.LoadingUtils;
import com.galnotra.common.utils.PasswordDialogHelper;
import com.galnotra.common.utils.SPUtil;
import com.galnotra.common.utils.ToastUtils;
import com.galnotra.module_return_order.R;
import com.galnotra.module_return_order.ReturnOrderModule;
import com.galnotra.module_return_order.adapter.UnapprovedReturnArticuloAdapter;
import com.galnotra.module_return_order.databinding.ActivityReviewUnapprovedReturnItemsBinding;
import com.galnotra.module_return_order.model.ReturnArticuloItem;
import com.galnotra.module_return_order.model.ReturnedArticulo;
import com.galnotra.module_return_order.model.SubmitReturnOrderRequest;
import com.galnotra.module_return_order.repository.ReturnOrderRepository;

import java.math.BigDecimal;
import java.util.ArrayList;
import java.util.List;
import java.util.UUID;

public class ReviewUnapprovedReturnItemsActivity extends BaseScanPrintWithHWScanActivity {
    private ActivityReviewUnapprovedReturnItemsBinding binding;
    private ReturnOrderRepository returnOrderRepository;
    private UnapprovedReturnArticuloAdapter adapter;
    //sharedPreferenced
    private static SharedPreferences sp;
    /**
     * Built with the inherited scanPrintManager and used only to print the document from the print
     * button.
     */
    private ReturnOrderModule returnOrderModule;
    /**
     * Sent as the empresaId of every add request; like the other two fields below, it is copied
     * from the Intent extras in onCreate and becomes null if the extra is missing.
     */
    private String proveedorID = "";
    private String proNombreES = "";
    private String documentoNo = "";
    private Animation rotateAnimation;
    /**
     * Set to true after any successful add, change, delete or review; onBackPressed reads it to
     * return RESULT_OK.
     */
    private boolean isDataChanged  = false;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        binding = ActivityReviewUnapprovedReturnItemsBinding.inflate(getLayoutInflater());
        setContentView(binding.getRoot());
        sp = getSharedPreferences("savedata", MODE_PRIVATE);
        returnOrderModule = new ReturnOrderModule(this,scanPrintManager);
        // The three extras must be read before initViews and initData, since initData shows them
        // and uses documentoNo to load the item lines.
        proveedorID = getIntent().getStringExtra("proveedorID");
        proNombreES = getIntent().getStringExtra("proNombreES");
        documentoNo = getIntent().getStringExtra("documentoNo");
        initViews();
        initData();
        setupListeners();

    }

    @Override
    protected void onResume() {
        super.onResume();
        // 延迟后恢复为数字输入类型
        binding.etKey.postDelayed(new Runnable() {
            @Override
            public void run() {
                if (binding != null) {
                    binding.etKey.setInputType(InputType.TYPE_CLASS_NUMBER);
                }
            }
        }, 500);
    }

    @Override
    protected void onDataQuerySuccess(String keyName, GetPriceSuccess.DataBean data) {
        if (binding == null) return;
        stopLoading();
        // A query result becomes a new line with amount -1. Its type is 1 when the entered key
        // equals the product barcode and 0 otherwise, so scanning the barcode gives type 1 and
        // typing another code for the same product gives type 0. The entered key is kept as the
        // line's value.
        ReturnArticuloItem returnArticuloItem = new ReturnArticuloItem(
                UUID.randomUUID().toString(),
                data.getCodigobarra().equals(keyName)?1:0,
                keyName,
                -1,
                data.getNombrees(),
                data.getPreciocoste(),
                data.getStockda().intValue(),
                data.getCodigobarra(),
                String.valueOf(data.getArticuloid()),
                false
        );
        // 检查商品是否已存在
        int existingIndex = adapter.findItem(returnArticuloItem);
        // findItem returns -1 when the line is not yet in the list; in that case the line is sent
        // to the server as a new return item, and otherwise the existing line's quantity is
        // lowered by one.
        if (existingIndex == -1) {
            addItemToReturnOrder(
                    returnArticuloItem,
                    new SubmitReturnOrderRequest.ReturnArticulo(
                            returnArticuloItem.getType(),
                            keyName,
                            returnArticuloItem.getAmount(),
                            returnArticuloItem.getPrecio(),
                            returnArticuloItem.getNombre()
                    )
            );
        } else {
            ToastUtils.showShort(getString(R.string.item_already_exists));
            autoModifyItemFromReturnOrder(existingIndex,adapter.getItems().get(existingIndex));
        }
        // The key field is cleared in both cases so the next scan starts empty.
        binding.etKey.setText("");
    }

    @Override
    protected void onDataQueryError(String keyName, String errorMessage) {
        if (binding == null) return;
        // Restores the query icon and re-enables the query button that startLoading disabled.
        stopLoading();
        ToastUtils.showShort(getString(R.string.query_failed_with_reason, errorMessage));
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        binding = null;
    }


    @Override
    public void onBackPressed() {
        // With no change the activity finishes with the default result, so the caller can skip
        // reloading.
        if (isDataChanged) {
            Intent intent = new Intent();
            setResult(RESULT_OK, intent);
        }
        super.onBackPressed();
    }

    private void initViews() {
        // The price column header is shown unless the "jinhuojia" preference is false; a missing
        // preference counts as true.
        binding.tvPrecioHeader.setVisibility(sp.getBoolean("jinhuojia", true)?View.VISIBLE:View.GONE);
        binding.progressBar.setVisibility(View.VISIBLE);
        // 设置焦点，暂不弹出软键盘
        binding.etKey.requestFocus();
        binding.etKey.setFocusableInTouchMode(true);
        binding.etKey.setInputType(InputType.TYPE_NULL);
        binding.etKey.setSelectAllOnFocus(true);
        binding.etKey.setOnEditorActionListener((v, actionId, event) -> {
            // Handles both the keyboard Done action and a hardware Enter key. It returns true for
            // these actions even when the field is empty, so nothing else handles them.
            if (actionId == EditorInfo.IME_ACTION_DONE ||
                    (event != null && event.getKeyCode() == KeyEvent.KEYCODE_ENTER)) {

                // 隐藏软键盘前取消焦点
                InputMethodManager imm = (InputMethodManager) getSystemService(INPUT_METHOD_SERVICE);
                // Hides the keyboard and drops focus before the query, so the keyboard does not
                // stay open over the results.
                imm.hideSoftInputFromWindow(v.getWindowToken(), 0);
                binding.etKey.clearFocus();

                // 执行查询
                String keyName = binding.etKey.getText().toString();
                if (!keyName.isEmpty()) {
                    startLoading();
                    queryDataByScanCode(keyName);
                }
                return true;
            }
            return false;
        });
        binding.recyclerView.setLayoutManager(new LinearLayoutManager(this));
        adapter = new UnapprovedReturnArticuloAdapter(this);
        binding.recyclerView.setAdapter(adapter);
        // The print button starts in the opposite state of the review button; a successful review
        // later turns both around.
        binding.btPrint.setEnabled(!binding.btReview.isEnabled());
    }

    private void initData() {
        rotateAnimation = AnimationUtils.loadAnimation(this, com.galnotra.common.R.anim.rotate_animation);
        returnOrderRepository = new ReturnOrderRepository(this);
        // 初始化 UI 显示
        binding.documentoNoText.setText(documentoNo);
        binding.tvtSupplier.setText(proNombreES);
        binding.tvName.setText(SPUtil.getEmployeeName(this));

        // Loads the saved lines for documentoNo. The progress bar is hidden on success and on
        // error, and a null or empty list leaves the adapter as it was.
        returnOrderRepository.getItemsByReturnOrder(documentoNo, new ReturnOrderRepository.ReturnOrderCallback<>() {
            @Override
            public void onSuccess(ApiResponse<List<ReturnedArticulo>> response) {
                if (binding == null) return;
                binding.progressBar.setVisibility(View.GONE);
                // 处理返回的商品列表
                if (response.getData() != null && !response.getData().isEmpty()) {
                     List<ReturnedArticulo> returnedArticuloList = response.getData();
                    if (returnedArticuloList.isEmpty()) {
                        return;
                    }
                    adapter.updateItems(ReturnArticuloItem.fromReturnedArticuloList(returnedArticuloList));
                }
            }

            @Override
            public void onError(String errorMessage) {
                if (binding == null) return;
                binding.progressBar.setVisibility(View.GONE);
                ToastUtils.showShort(errorMessage);
            }
        });
    }

    private void setupListeners() {
        adapter.setOnItemClickListener((position) ->
            showModifyDialog(position, adapter.getItems().get(position)));
        // A long press asks for confirmation and then deletes the line on the server by its value
        // and name. position is taken when the long press happens and is reused in the callback to
        // remove the row.
        adapter.setOnItemLongClickListener((position) -> {
            ReturnArticuloItem item = adapter.getItems().get(position);
            new AlertDialog.Builder(this)
                    .setTitle(getString(R.string.dialog_delete_title))
                    .setMessage(getString(R.string.dialog_delete_message))
                    .setPositiveButton(getString(R.string.btn_ok), (dialog, which) -> {
                        LoadingUtils.showLoading(this);
                        returnOrderRepository.deleteReturnedArticulo(documentoNo, item.getValue(), item.getNombre(), new ReturnOrderRepository.ReturnOrderCallback<>() {
                            @Override
                            public void onSuccess(ApiResponse<String> response) {
                                LoadingUtils.dismissLoading();
                                // The row is removed only when the response code is "200"; any
                                // other code leaves the list unchanged and shows a failure
                                // message.
                                if (response.getCode().equals("200")) {
                                    adapter.removeItem(position);;
                                    ToastUtils.showShort(getString(R.string.delete_success));
                                    isDataChanged = true;
                                }else {
                                    ToastUtils.showShort(getString(R.string.delete_failed));
                                }
                            }

                            @Override
                            public void onError(String errorMessage) {
                                LoadingUtils.dismissLoading();
                                ToastUtils.showShort(errorMessage);
                            }
                        });
                    })
                    .setNegativeButton(getString(R.string.btn_cancel), null)
                    .show();

        });

        //修改数量，总价变化了
        adapter.setOnTotalChangedListener((totalAmount,totalPrice) -> {
            // The adapter reports new totals whenever quantities change, and the footer text is
            // rebuilt from them.
            binding.tvTotal.setText(getString(R.string.total_format, totalAmount,totalPrice));
        });

        binding.tvNoCode.setOnClickListener(v -> {
            showInputDialog();
        });
        binding.btReview.setOnClickListener(v -> {
            // Approving the document needs the password dialog first; it sends status "1" for
            // documentoNo. A wrong password does nothing.
            PasswordDialogHelper.show(this,new PasswordDialogHelper.OnPasswordVerifiedListener() {
                @Override
                public void onPasswordVerified() {
                    returnOrderRepository.updateReturnOrderStatus(documentoNo,"1", new ReturnOrderRepository.ReturnOrderCallback<>() {
                        @Override
                        public void onSuccess(ApiResponse<String> response) {
                            if (binding == null) return;
                            // On code "200" the review button is disabled and relabelled and
                            // printing is enabled, so a document is printed only after approval in
                            // this session or when the layout enables printing at start.
                            if (response.getCode().equals("200")) {
                                ToastUtils.showShort(getString(R.string.review_success));
                                isDataChanged = true;
                                binding.btReview.setEnabled(false);
                                binding.btReview.setText(getString(R.string.reviewed_label));
                                binding.btPrint.setEnabled(true);
                            }else {
                                ToastUtils.showShort(getString(R.string.review_failed));
                            }
                        }

                        @Override
                        public void onError(String errorMessage) {
                            ToastUtils.showShort(errorMessage);
                        }
                    });
                }
                @Override
                public void onPasswordFailed() {
                }
            });
        });

        binding.ivQuery.setOnClickListener(v -> {
            String keyWord = binding.etKey.getText().toString();
            // Query from the search icon; an empty key only shows a hint and starts no loading
            // animation.
            if (keyWord.isEmpty()) {
                ToastUtils.showShort(getString(R.string.please_enter_product_barcode));
                return;
            }
            startLoading();
            queryDataByScanCode(keyWord);
        });

        binding.btPrint.setOnClickListener(v -> {
            // Each adapter line is turned into a ReturnedArticulo for printing. The line price
            // fills both the price and the cost price, the quantity comes from amount, and the
            // comment is empty.
            List<ReturnedArticulo> items = new ArrayList<>();
            for (ReturnArticuloItem item : adapter.getItems()) {
                ReturnedArticulo returnedArticulo = new ReturnedArticulo();
                returnedArticulo.setNombreES(item.getNombre());
                returnedArticulo.setArticuloID(item.getValue());
                returnedArticulo.setPrecio(item.getPrecio());
                returnedArticulo.setPrecioCoste(item.getPrecio());
                returnedArticulo.setCantidad(new BigDecimal(item.getAmount()));
                returnedArticulo.setComentario("");
                items.add(returnedArticulo);
            }
            returnOrderModule.printReturnOrder(documentoNo,proNombreES, items);
            return;
        });
    }


    /**
     * Adds a product that has no code lookup. Checks run in order: every field must be non-empty,
     * then the price must parse as a double, then the amount as an int. The first failure marks
     * that field and keeps the dialog open.
     */
    private void showInputDialog() {
        View dialogView = LayoutInflater.from(this).inflate(R.layout.dialog_custom_return_order, null);
        EditText etCode = dialogView.findViewById(R.id.et_code);
        EditText etName = dialogView.findViewById(R.id.et_name);
        EditText etPrice = dialogView.findViewById(R.id.et_price);
        EditText etAmount = dialogView.findViewById(R.id.et_amount);


        AlertDialog dialog = new AlertDialog.Builder(this)
                .setTitle(getString(R.string.manual_add_product_title))
                .setView(dialogView)
                .create();

        dialogView.findViewById(R.id.btn_cancel).setOnClickListener(v -> dialog.dismiss());
        dialogView.findViewById(R.id.btn_confirm).setOnClickListener(v -> {
            if (!validateInputs(etCode, etName, etPrice, etAmount)) return;

            int amount;
            double price;
            try {
                price = Double.parseDouble(etPrice.getText().toString());
            } catch (NumberFormatException e) {
                etPrice.setError(getString(R.string.invalid_number_input));
                return;
            }
            try {
                amount = Integer.parseInt(etAmount.getText().toString());
            } catch (NumberFormatException e) {
                etAmount.setError(getString(R.string.invalid_number_input));
                return;
            }

            //构造 ReturnArticuloItem
            ReturnArticuloItem returnArticuloItem = new ReturnArticuloItem(
                    UUID.randomUUID().toString(),
                    0,
                    "0",
                    amount,
                    etName.getText().toString(),
                    price,
                    Integer.MAX_VALUE,
                    "",
                    etCode.getText().toString(),
                    true
            );
            // 检查商品是否已存在
            int existingIndex = adapter.findItem(returnArticuloItem);
            // A duplicate is rejected here with only a message; unlike a repeat scan, its quantity
            // is not changed.
            if (existingIndex != -1) {
                ToastUtils.showShort(getString(R.string.item_already_exists));
                return;
            }
            // 添加商品到当前回报单，手动添加的商品编号提交为 "0"
            addItemToReturnOrder(returnArticuloItem,new SubmitReturnOrderRequest.ReturnArticulo(
                    0,
                    "0",
                    amount,
                    price,
                    etName.getText().toString()
            ));

            // The dialog closes as soon as the request is started, so a server failure shows only
            // as a message after it has closed.
            dialog.dismiss();
        });


        dialog.show();
    }


    /**
     * Edits one line. The dialog is filled with the current code, name, price and amount; for
     * lines whose value is "0" the name cannot be edited.
     */
    private void showModifyDialog(int position, ReturnArticuloItem item) {
        View dialogView = LayoutInflater.from(this).inflate(R.layout.dialog_modify_return_order, null);
        EditText etCode = dialogView.findViewById(R.id.et_code);
        EditText etName = dialogView.findViewById(R.id.et_name);
        EditText etPrice = dialogView.findViewById(R.id.et_price);
        EditText etAmount = dialogView.findViewById(R.id.et_amount);

        // 设置初始值
        etCode.setText(item.getValue());
        etName.setText(item.getNombre());
        etPrice.setText(String.valueOf(item.getPrecio()));
        etAmount.setText(String.valueOf(item.getAmount()));
        if (item.getValue().equals("0")){
            etName.setEnabled(false);
        }

        AlertDialog dialog = new AlertDialog.Builder(this)
                .setTitle(getString(R.string.modify_return_item_title))
                .setView(dialogView)
                .create();

        dialogView.findViewById(R.id.btn_cancel).setOnClickListener(v -> dialog.dismiss());
        dialogView.findViewById(R.id.btn_confirm).setOnClickListener(v -> {
            // The code field must be non-empty, but its text is not used; the changed line keeps
            // the original value.
            if (!validateInputs(etCode, etName, etPrice, etAmount)) return;

            int amount;
            double price;
            try {
                price = Double.parseDouble(etPrice.getText().toString());
            } catch (NumberFormatException e) {
                etPrice.setError(getString(R.string.invalid_number_input));
                return;
            }
            try {
                amount = Integer.parseInt(etAmount.getText().toString());
            } catch (NumberFormatException e) {
                etAmount.setError(getString(R.string.invalid_number_input));
                return;
            }

            //只能添加负数
            if (amount>=0){
                ToastUtils.showShort(getString(R.string.error_negative_return_quantity));
                return;
            }
            // Only amount, name and price come from the dialog; id, type, value, stock, barcode,
            // articulo id and the manual flag are copied from the original line, so the row keeps
            // its identity.
            ReturnArticuloItem modifiedItem = new ReturnArticuloItem(
                    item.getId(),
                    item.getType(),
                    item.getValue(),
                    amount,
                    etName.getText().toString(),
                    price,
                    item.getOriginalStock(),
                    item.getCodigobarra(),
                    item.getArticuloid(),item.isManualInput()
            );

            modifyItemFromReturnOrder(position, modifiedItem, new SubmitReturnOrderRequest.ReturnArticulo(
                    modifiedItem.getType(),
                    modifiedItem.getValue(),
                    modifiedItem.getAmount(),
                    modifiedItem.getPrecio(),
                    modifiedItem.getNombre()
            ));
            dialog.dismiss();
        });

        dialog.show();
    }




    // 已存在的商品再次扫描时，数量自动减一
    private void autoModifyItemFromReturnOrder(int position,ReturnArticuloItem item) {
        String code = item.getValue();
        String name = item.getNombre();
        double price = item.getPrecio();
        int quantity = item.getAmount()-1;
        // 获取原始数据并构造修改后的 ReturnArticuloItem
        ReturnArticuloItem modifiedItem = new ReturnArticuloItem(
                item.getId(),
                item.getType(),
                code,
                quantity,
                name,
                price,
                item.getOriginalStock(),
                item.getCodigobarra(),
                item.getArticuloid(),
                item.isManualInput()
        );

        modifyItemFromReturnOrder(position, modifiedItem, new SubmitReturnOrderRequest.ReturnArticulo(
                modifiedItem.getType(),
                modifiedItem.getValue(),
                modifiedItem.getAmount(),
                modifiedItem.getPrecio(),
                modifiedItem.getNombre()
        ));
    }
    // 添加商品到回报单
    private void addItemToReturnOrder(ReturnArticuloItem returnArticuloItem, SubmitReturnOrderRequest.ReturnArticulo returnArticulo) {
        // The add request carries the supplier id as empresaId and a mutable list holding just
        // this one article.
        SubmitReturnOrderRequest request = new SubmitReturnOrderRequest();
        request.setEmpresaId(proveedorID);
        // 初始化 articuloList
        request.setArticuloList(new ArrayList<>(List.of(returnArticulo)));
        LoadingUtils.showLoading(this);
        // 调用 Repository 的 addItemToReturnOrder 方法
        returnOrderRepository.addItemToReturnOrder(documentoNo, request, new ReturnOrderRepository.ReturnOrderCallback<>() {
            @Override
            public void onSuccess(ApiResponse<String> response) {
                LoadingUtils.dismissLoading();
                // The line is added to the list only when the response data is a non-empty string,
                // and that string is shown as the message. A success with empty data adds nothing
                // and shows nothing.
                if (response.getData() != null && !response.getData().isEmpty()){
                    ToastUtils.showShort(response.getData());
                    // 添加商品到当前列表
                    adapter.addItem(returnArticuloItem);
                    isDataChanged = true;

                }
            }

            @Override
            public void onError(String errorMessage) {
                LoadingUtils.dismissLoading();
                ToastUtils.showShort(errorMessage);
            }
        });
    }

    // 修改回报单中的商品
    private void modifyItemFromReturnOrder(int position, ReturnArticuloItem modifiedItem, SubmitReturnOrderRequest.ReturnArticulo returnArticulo) {
        // Sends documentoNo, the line value and name, the new amount, a fixed 0 and the price. The
        // row at position is replaced only when the response code is "200".
        LoadingUtils.showLoading(this);
        returnOrderRepository.updateItemInReturnOrder(documentoNo, returnArticulo.getValue(), returnArticulo.getNombre(), modifiedItem.getAmount(), 0, returnArticulo.getPrecio(), new ReturnOrderRepository.ReturnOrderCallback<>() {
            @Override
            public void onSuccess(ApiResponse<String> response) {
                LoadingUtils.dismissLoading();
                if (response.getCode().equals("200")){
                    ToastUtils.showShort(getString(R.string.modify_success));
                    adapter.updateItem(position, modifiedItem);
                    isDataChanged = true;
                }else {
                    ToastUtils.showShort(getString(R.string.modify_failed));
                }
            }

            @Override
            public void onError(String errorMessage) {
                LoadingUtils.dismissLoading();
                ToastUtils.showShort(errorMessage);
            }
        });
    }
    /**
     * Values are trimmed before the check, so a field with only spaces counts as empty. The loop
     * stops at the first empty field, so only that field shows an error.
     */
    private boolean validateInputs(EditText... editTexts) {
        for (EditText editText : editTexts) {
            if (editText.getText().toString().trim().isEmpty()) {
                editText.setError(getString(R.string.field_required));
                return false;
            }
        }
        return true;
    }
    /**
     * Shows a spinning loading icon and disables the query button until stopLoading runs from
     * onDataQuerySuccess or onDataQueryError.
     */
    protected void startLoading() {
        binding.ivQuery.setImageResource(com.galnotra.common.R.drawable.ic_loading);
        binding.ivQuery.startAnimation(rotateAnimation);
        binding.ivQuery.setEnabled(false);
    }

    protected void stopLoading() {
        binding.ivQuery.setImageResource(com.galnotra.common.R.drawable.ic_query);
        binding.ivQuery.clearAnimation();
        binding.ivQuery.setEnabled(true);
    }
}
