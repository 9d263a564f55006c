/*
 * Shows the detail lines of one purchase order so they can be checked against what was received.
 * The order id from the intent drives a server load that replaces orderList, and orderList is
 * shared by every later step: the barcode and spinner filters, the shortage print, the audit
 * request and the bulk reconcile request. Each of the two actions behind an audit-code dialog may
 * chain into a batch request, depending on a TaxRateConverter check. Whichever request ends that
 * chain dismisses the loading indicator. print() writes a shortage slip through one of three
 * printer paths, and the order's status and starting total come from static fields on
 * SweepActivity.
 */
package com.galnotra.changepriceandprint;

import android.app.AlertDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.SharedPreferences;
import android.os.Bundle;
import android.text.InputType;
import android.text.TextUtils;
import android.util.Log;
import android.view.View;
import android.view.inputmethod.InputMethodManager;
import android.widget.AdapterView;
import android.widget.EditText;
import android.widget.Toast;

import androidx.core.content.ContextCompat;
import androidx.recyclerview.widget.LinearLayoutManager;

import com.example.lc_print_sdk.PrintUtil;
import com.google.gson.Gson;
import com.lzy.okgo.OkGo;
import com.lzy.okgo.callback.StringCallback;
import com.lzy.okgo.model.Response;
import com.lzy.okgo.request.GetRequest;
import com.lzy.okgo.request.PostRequest;
import com.galnotra.changepriceandprint.R;
import com.galnotra.changepriceandprint.adapter.ProductAdapter;
import com.galnotra.changepriceandprint.constrant.DataConstans;
import com.galnotra.changepriceandprint.databinding.ActivityVerifyBinding;
import com.galnotra.changepriceandprint.result.GetPurchaseDetailsSuccess;
import com.galnotra.changepriceandprint.result.GetVerifySuccess;
import com.galnotra.changepriceandprint.utils.LogUtil;
import com.galnotra.common.DeviceManager;
import com.galnotra.common.base.BaseScanPrintActivity;
import com.galnotra.common.utils.LoadingUtils;
import com.galnotra.common.utils.TaxRateConverter;
import com.galnotra.common.utils.SoundUtils;
import com.jallelin.printerlibrary.common.Printer_Params;
import com.jallelin.scandemon6603.Scanner;

import java.math.BigDecimal;
import java.math.RoundingMode;
import java.time.LocalDateTime;
import java.time.format.DateTimeFormatter;
import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

import okhttp3.MediaType;
import okhttp3.RequestBody;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class VerifyActivity extends BaseScanPrintActivity implements ProductAdapter.OnProductClickListener {

    /**
     * View binding inflated in onCreate. Every view access goes through it, so nothing here may
     * touch views before onCreate has run.
     */
    private ActivityVerifyBinding binding;

    /**
     * The full detail list for the order. It starts as the same empty list the adapter was built
     * with. The load callback then replaces it with a new list, so the adapter only shows the
     * loaded lines once update() is called with them.
     */
    private List<GetVerifySuccess.DataBean> orderList;

    /**
     * Shows either the full orderList or a filtered sublist. onProductClick reads back whichever
     * list it currently holds.
     */
    private ProductAdapter productAdapter;


    private String unit, shopName;
    /**
     * Read from preferences in onResume, with a default of true. In print(), a false value
     * advances the paper to the next mark. On the old S60 SDK a true value instead feeds the
     * configured number of blank lines.
     */
    private boolean remin;
    private boolean firstPrintUnit;
    /**
     * Order id taken from the intent. It is used in the load URL, sent by the remark and reconcile
     * requests (which both return early when it is null), and printed on the slip as NO.
     */
    private String orderid;

    /**
     * Taken from the intent. It is printed after Proveedor: on the slip and passed on to
     * SweepDescActivity when a line is opened.
     */
    private String supplierCompanyName;

    public static final String ACTION_SCAN_SEND_IMAGE = "android.bld.scan.action.SEND_IMAGE";

    /**
     * Wires the list, the buttons, the dialogs, the scanner and the spinner, then reads the intent
     * and starts the detail load last. Until that load answers, every filter works on the empty
     * list.
     */
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        binding = ActivityVerifyBinding.inflate(getLayoutInflater());
        setContentView(binding.getRoot());

        getWindow().setStatusBarColor(ContextCompat.getColor(this, R.color.white));
        getWindow().getDecorView().setSystemUiVisibility(View.SYSTEM_UI_FLAG_LIGHT_STATUS_BAR);
        binding.recyclerView.setLayoutManager(new LinearLayoutManager(this));
        // The adapter is created over this same empty list instance. The loaded list reaches it
        // only through the spinner callback.
        orderList = new ArrayList<>();
        productAdapter = new ProductAdapter(orderList, this);
        binding.recyclerView.setAdapter(productAdapter);
        //跳转到 更新页面 SweepDescActivity

        binding.scanButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // scanManager is assigned later in onCreate, before any click can arrive, so it is
                // already set by the time this runs.
                scanManager.open();
                scanManager.start();
            }
        });

        binding.ibQuery.setOnClickListener(new View.OnClickListener() {
            public void onClick(View v) {
                // The query takes the trimmed text, clears the field and shows only the lines
                // whose barcode equals it exactly. For example, a typed 123 with no matching line
                // hides the list and shows the no-result text built from 123.
                String barCode = binding.etKey.getText().toString().trim();
                if (!barCode.isEmpty()) {

                    hideKeyboard(v);
                    binding.etKey.setText("");
                    List<GetVerifySuccess.DataBean> filteredList = filterByBarCode(barCode);
                    // filterByBarCode never returns null, so whether results exist is decided by
                    // the size check.
                    if (filteredList != null && filteredList.size() > 0) {
                        binding.recyclerView.setVisibility(View.VISIBLE);
                        binding.noLayout.setVisibility(View.GONE);
                        productAdapter.update(filteredList);
                    } else {
                        binding.recyclerView.setVisibility(View.GONE);
                        binding.noLayout.setVisibility(View.VISIBLE);
                        String noResultText = getString(R.string.error_barcode_not_exist_rescan, barCode);
                        binding.noTv.setText(noResultText);

                    }
                } else {
                    Toast.makeText(VerifyActivity.this, getString(R.string.error_barcode_cannot_be_empty), Toast.LENGTH_SHORT).show();
                }
            }
        });


        binding.dayinButton.setOnClickListener(new View.OnClickListener() {
            public void onClick(View v) {
                // The guard looks at the whole list, not at shortage lines. An order with no short
                // lines still prints a header-only slip with Linea:0.
                if (orderList == null || orderList.isEmpty()) {
                    return;
                }
                print();
            }
        });

        //审核校验
        binding.btnReview.setOnClickListener(v -> {

            // Each press builds a fresh input field for the dialog. An empty entry and a
            // non-matching code each only show a toast. The dialog is dismissed on every path.
            EditText editText = new EditText(this);
            editText.setHint(getString(R.string.main_enter_audit_code));
            editText.setInputType(InputType.TYPE_CLASS_TEXT);

            new AlertDialog.Builder(this)
                    .setTitle(getString(R.string.main_enter_audit_code_title))
                    .setView(editText)
                    .setPositiveButton(getString(R.string.dialog_confirm), new DialogInterface.OnClickListener() {
                        public void onClick(DialogInterface dialog, int now) {
                            String inputContent = editText.getText().toString();
                            if (inputContent.isEmpty()) {
                                Toast.makeText(VerifyActivity.this, getString(R.string.error_audit_code_empty), Toast.LENGTH_SHORT).show();
                            } else {
                                //校验密码是否正确，如果正确执行 按钮 如果不正确
                                if ("1688".equals(inputContent)) {
                                    String remark = "1";
                                    // The remark is sent as the string 1. On success
                                    // postUpdateRemark marks the order approved locally and may
                                    // run the batch price update.
                                    postUpdateRemark(remark, orderid);
                                } else {
                                    Toast.makeText(VerifyActivity.this, getString(R.string.error_audit_code_incorrect), Toast.LENGTH_SHORT).show();
                                }
                            }
                            dialog.dismiss();
                        }
                    })
                    .setNegativeButton(getString(R.string.dialog_cancel), new DialogInterface.OnClickListener() {
                        public void onClick(DialogInterface dialog, int now) {
                            dialog.cancel();
                        }
                    })
                    .create()
                    .show();
        });



        //审核校验
        binding.btnCheck.setOnClickListener(v -> {

            // Same code dialog as the review button, but a matching code leads to the reconcile
            // confirmation, so reconciling takes two confirmations.
            EditText editText = new EditText(this);
            editText.setHint(getString(R.string.main_enter_audit_code));
            editText.setInputType(InputType.TYPE_CLASS_TEXT);

            new AlertDialog.Builder(this)
                    .setTitle(getString(R.string.main_enter_audit_code_title))
                    .setView(editText)
                    .setPositiveButton(getString(R.string.dialog_confirm), new DialogInterface.OnClickListener() {
                        public void onClick(DialogInterface dialog, int now) {
                            String inputContent = editText.getText().toString();
                            if (inputContent.isEmpty()) {
                                Toast.makeText(VerifyActivity.this, getString(R.string.error_audit_code_empty), Toast.LENGTH_SHORT).show();
                            } else {
                                //校验密码是否正确，如果正确执行 按钮 如果不正确
                                if ("1688".equals(inputContent)) {
                                    //进行核对
                                    startProofreading();
                                } else {
                                    Toast.makeText(VerifyActivity.this, getString(R.string.error_audit_code_incorrect), Toast.LENGTH_SHORT).show();
                                }
                            }
                            dialog.dismiss();
                        }
                    })
                    .setNegativeButton(getString(R.string.dialog_cancel), new DialogInterface.OnClickListener() {
                        public void onClick(DialogInterface dialog, int now) {
                            dialog.cancel();
                        }
                    })
                    .create()
                    .show();
        });


        // The order id, the display number and the supplier name all come from the intent. String
        // concatenation turns a missing albaranId into the text null rather than throwing.
        Intent intent = getIntent();
        orderid = intent.getStringExtra("orderid");
        String albaranId = intent.getStringExtra("albaranId");
        supplierCompanyName = intent.getStringExtra("supplierCompanyName");

        binding.orderNumber.setText("" + albaranId);
        // The status comes from a static field shared with SweepActivity, so an order approved
        // earlier in this process opens with the review button already disabled.
        if (SweepActivity.REMARK == OrderVerificationStatus.APPROVED) {
            binding.orderStatus.setText(getString(R.string.status_reviewed));
            binding.btnReview.setEnabled(false);
            binding.btnReview.setText(getString(R.string.status_already_audited));
        } else {
            binding.orderStatus.setText(getString(R.string.status_unreviewed));
        }

        // The starting total is the static subtotal from SweepActivity. postUpdateQuantity
        // overwrites this text with its own computed sum.
        binding.orderTotal.setText(getString(R.string.verify_total_price, String.valueOf(SweepActivity.SUB_TOTAL)));


        // The scanner is a singleton. Scan mode 0 is set only once the connection callback fires,
        // not right away.
        scanManager = Scanner.getInstance();
        Scanner.getInstance().connect(this, new Scanner.ScannerConnection() {
            @Override
            public void onConnected() {
                scanManager.setScanMode(0);
            }
        });


        binding.compayname.setText(SweepActivity.COMPAYNAME);
        // The difference entry keeps only lines where received (entrada) is below ordered
        // (quantity). Every other entry restores the full orderList. Both branches make the list
        // visible again after a failed barcode search.
        binding.filterSpinner.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {
            @Override
            public void onItemSelected(AdapterView<?> parent, View view, int position, long id) {
                String selectedItem = parent.getItemAtPosition(position).toString();
                binding.recyclerView.setVisibility(View.VISIBLE);
                binding.noLayout.setVisibility(View.GONE);
                if (getString(R.string.verify_difference).equals(selectedItem)) {
                    List<GetVerifySuccess.DataBean> collected = new ArrayList<>();
                    for (int i = 0; i < orderList.size(); i++) {
                        GetVerifySuccess.DataBean object = orderList.get(i);
                        try {
                            String pramsEntrada = object.getEntrada();
                            String pramsQuantity = object.getQuantity();

                            // Missing or empty numbers count as 0, so a line with neither value
                            // gives 0 - 0 = 0 and is not counted as short.
                            if (pramsEntrada == null || "".equals(pramsEntrada)) {
                                pramsEntrada = "0";
                            }

                            if (pramsQuantity == null || "".equals(pramsQuantity)) {
                                pramsQuantity = "0";
                            }

                            // Both values are parsed as doubles and truncated toward zero. For
                            // example, entrada 4.7 and quantity 5 give 4 - 5 = -1, so the line is
                            // kept. Entrada 5.9 and quantity 5 give 0, so it is dropped.
                            int entrada = (int) Double.parseDouble(pramsEntrada);
                            int quantity = (int) Double.parseDouble(pramsQuantity);

                            int difference = entrada - quantity;
                            if (difference < 0) {
                                collected.add(object);
                            }
                        } catch (NumberFormatException e) {
                            // A line whose values cannot be parsed is left out of the filtered
                            // list instead of stopping the loop.
                            e.printStackTrace();
                        } catch (Exception e) {
                            e.printStackTrace();
                        }
                    }
                    productAdapter.update(collected);
                } else {
                    productAdapter.update(orderList);
                }
            }
            @Override
            public void onNothingSelected(AdapterView<?> parent) {
                // 当没有项目被选中时的回调
            }
        });

        // 加载该订单的明细
        postOrderIdRequest(DataConstans.getServerAddress() + "/purchaseDetails/byOrderId?orderId=" + orderid);

    }


    /**
     * 开始校对
     */
    private void startProofreading() {
        // A second confirmation after the code check. Only the positive button sends the reconcile
        // request.
        AlertDialog.Builder builder = new AlertDialog.Builder(this);

        builder.setTitle(getString(R.string.dialog_title_tip))
                .setMessage(getString(R.string.dialog_message_confirm_bulk_reconcile))
                .setPositiveButton(getString(R.string.dialog_confirm), new DialogInterface.OnClickListener() {
                    public void onClick(DialogInterface dialog, int now) {
                        dialog.dismiss();
                        postUpdateQuantity(orderid);
                    }
                })
                .setNegativeButton(getString(R.string.dialog_cancel), new DialogInterface.OnClickListener() {
                    public void onClick(DialogInterface dialog, int now) {
                        dialog.cancel(); // 取消对话框
                    }
                });
        AlertDialog dialog = builder.create();
        dialog.show(); // 显示对话框
    }


    private void hideKeyboard(View view) {

        // A null service just skips hiding. The view only supplies the window token.
        InputMethodManager inputMethodManager = (InputMethodManager) getSystemService(INPUT_METHOD_SERVICE);
        if (inputMethodManager != null) {
            inputMethodManager.hideSoftInputFromWindow(view.getWindowToken(), 0);
        }
    }

    /**
     * 获取订单明细列表
     */
    private void postOrderIdRequest(String url) {

        // The loading indicator shown here is dismissed in both callbacks.
        LoadingUtils.showLoading(this);
        OkGo.<String>get(url)
                .tag(this)
                .execute(new StringCallback() {
                    @Override
                    public void onSuccess(Response<String> response) {
                        // 请求成功的处理

                        Log.d("TAG", "POST请求成功: " + response.body());

                        // The whole body is mapped onto GetVerifySuccess. Success is decided by
                        // its code string being 200, not by the HTTP status alone.
                        GetVerifySuccess getVerifySuccess = new Gson().fromJson(response.body(), GetVerifySuccess.class);
                        LogUtil.i("===  getPriceSuccess ==  " + getVerifySuccess);

                        LoadingUtils.dismissLoading();
                        if (getVerifySuccess.getCode().equals("200")) {
                            if (getVerifySuccess.getData() != null) {
                                // The field now points at the server's list, not at the adapter's
                                // list.
                                orderList = getVerifySuccess.getData();
                                // Selecting spinner position 1 fires the filter listener. That
                                // listener is what pushes the loaded list into the adapter, so
                                // removing this call leaves the screen empty.
                                binding.filterSpinner.setSelection(1);
                            }
                        } else {
                            // A non-200 code only plays the tip sound. orderList keeps its
                            // previous contents.
                            SoundUtils.play(VerifyActivity.this, R.raw.tip);
                        }
                    }

                    @Override
                    public void onError(Response<String> response) {
                        // 请求失败的处理
                        Toast.makeText(VerifyActivity.this, "" + response.getException(), Toast.LENGTH_SHORT).show();
                        LoadingUtils.dismissLoading();
                    }
                });
    }


    /**
     * 审核修改
     */
    private void postUpdateRemark(String remark, String orderId) {

        // Returns before the loading indicator is shown, so nothing is left to dismiss.
        if (orderId == null || remark == null) {
            return;
        }

        JSONObject jsonObject = new JSONObject();
        try {
            jsonObject.put("orderId", orderId);
            jsonObject.put("remark", remark);
        } catch (JSONException e) {
            throw new RuntimeException(e);
        }
        // This indicator can stay up past this request. When the batch price update is chained,
        // that method dismisses it instead.
        LoadingUtils.showLoading(this);

        RequestBody requestBody = RequestBody.create(MediaType.parse("application/json; charset=utf-8"), jsonObject.toString());

        OkGo.<String>post(DataConstans.getServerAddress() + "/purchase/updateRemark")
                .tag(this)
                .upRequestBody(requestBody)
                .execute(new StringCallback() {
                    @Override
                    public void onSuccess(Response<String> response) {
                        // 请求成功的处理
                        GetPurchaseDetailsSuccess purchaseDetailsSuccess = new Gson().fromJson(response.body(), GetPurchaseDetailsSuccess.class);
                        // On a 200 code the review button is locked and the reconcile button
                        // enabled. The shared static status is set, so the approved state also
                        // holds when this screen is reopened.
                        if (purchaseDetailsSuccess.getCode().equals("200")) {
                            Toast.makeText(VerifyActivity.this, getString(R.string.audit_successful), Toast.LENGTH_SHORT).show();
                            binding.btnReview.setText(getString(R.string.status_already_audited));
                            binding.orderStatus.setText(getString(R.string.status_audited));
                            binding.btnReview.setEnabled(false);
                            binding.btnCheck.setEnabled(true);
                            SweepActivity.REMARK = OrderVerificationStatus.APPROVED;
                            //判断当前品牌是否为中讯，如果是则批量更新价格
                            if (TaxRateConverter.isZhongXun(VerifyActivity.this)) {
                                // The batch update sends the unit price of every line in orderList
                                // and dismisses the loading indicator itself when it finishes.
                                updateUnitPriceShenHeBatch(orderList);
                            } else {
                                LoadingUtils.dismissLoading();
                            }
                        } else {
                            SoundUtils.play(VerifyActivity.this, R.raw.tip);
                            Toast.makeText(VerifyActivity.this, getString(R.string.audit_remark_failed), Toast.LENGTH_SHORT).show();
                            LoadingUtils.dismissLoading();
                        }
                    }

                    @Override
                    public void onError(Response<String> response) {
                        // 请求失败的处理
                        Toast.makeText(VerifyActivity.this, getString(R.string.audit_error_generic)+ response.getException(), Toast.LENGTH_SHORT).show();
                        LoadingUtils.dismissLoading();
                    }
                });
    }


    /**
     * 核对操作
     */
    private void postUpdateQuantity(String orderId) {
        // Returns before the loading indicator is shown.
        if (orderId == null) {
            return;
        }

        JSONObject jsonObject = new JSONObject();
        try {
            jsonObject.put("orderId", orderId);
        } catch (JSONException e) {
            throw new RuntimeException(e);
        }

        LoadingUtils.showLoading(this);

        RequestBody requestBody = RequestBody.create(MediaType.parse("application/json; charset=utf-8"),
                jsonObject.toString());

        // The server is told to reconcile the whole order. The loop below then recomputes totals
        // locally from orderList.
        OkGo.<String>post(DataConstans.getServerAddress() + "/purchaseDetails/updateQuantity") // 目标 URL
                .tag(this) // 用于标识请求，用于取消请求
                .upRequestBody(requestBody) // 上传的 JSON 数据
                .execute(new StringCallback() {
                    @Override
                    public void onSuccess(Response<String> response) {
                        // 请求成功的处理
                        GetPurchaseDetailsSuccess purchaseDetailsSuccess = new Gson().fromJson(response.body(), GetPurchaseDetailsSuccess.class);
                        // Only a 200 code runs the local recompute. Any other code leaves the list
                        // and the total unchanged.
                        if (purchaseDetailsSuccess.getCode().equals("200")) {
                            List<JSONObject> updateList = new ArrayList<>();
                            double totalPrice = 0;
                            for (int i = 0; i < orderList.size(); i++) {
                                GetVerifySuccess.DataBean object = orderList.get(i);
                                try {
                                    String pramsEntrada = object.getEntrada();
                                    String pramsUnitprice = object.getUnitprice();
                                    String pramsQuantity = object.getQuantity();

                                    if (pramsEntrada == null || "".equals(pramsEntrada)) {
                                        pramsEntrada = "0";
                                    }

                                    if (pramsUnitprice == null || "".equals(pramsUnitprice)) {
                                        pramsUnitprice = "0";
                                    }

                                    if (pramsQuantity == null || "".equals(pramsQuantity)) {
                                        pramsQuantity = "0";
                                    }

                                    // Entrada and quantity are truncated to whole numbers, but
                                    // unit price keeps its decimals. For example, entrada 3.0 and
                                    // unit price 2.5 give a line price of 3 × 2.5 = 7.5, which is
                                    // sent as subTotal 7.5.
                                    int entrada = (int) Double.parseDouble(pramsEntrada);
                                    double unitprice = Double.parseDouble(pramsUnitprice);
                                    int quantity = (int) Double.parseDouble(pramsQuantity);

                                    double price = entrada * unitprice;

                                    // 累加总价
                                    totalPrice += price;

                                    // 准备批量更新的数据
                                    JSONObject item = new JSONObject();
                                    item.put("productId", object.getProductid());
                                    // The stock value is received minus ordered, computed before
                                    // quantity is overwritten below. For example, entrada 3 and
                                    // quantity 5 send -2.
                                    item.put("unitsInStock", String.valueOf(entrada - quantity));
                                    item.put("orderId", orderId);
                                    item.put("subTotal", String.valueOf(price));

                                    updateList.add(item);

                                } catch (NumberFormatException e) {
                                    e.printStackTrace();
                                } catch (Exception e) {
                                    e.printStackTrace();
                                }
                            }

                            //< ======  如果是中讯，需要走批量更新  ========>
                            if (TaxRateConverter.isZhongXun(VerifyActivity.this)) {
                                // This path dismisses the loading indicator and shows its own
                                // toast when it finishes. The other path does both here.
                                batchUpdateStockAndSubTotal(updateList);
                            } else {
                                LoadingUtils.dismissLoading();
                                Toast.makeText(VerifyActivity.this, getString(R.string.proofread_successful), Toast.LENGTH_SHORT).show();
                            }
                            // Shows the sum of entrada × unit price across the parsed lines,
                            // replacing the static subtotal shown at start.
                            binding.orderTotal.setText(getString(R.string.verify_total_price, String.valueOf(totalPrice)));
                            // Runs after the payload loop on purpose: setting quantity to entrada
                            // erases every difference. The difference filter and print() then find
                            // no short lines. Moving this above the loop would send 0 stock
                            // changes.
                            for (int i = 0; i < orderList.size(); i++) {
                                GetVerifySuccess.DataBean object = orderList.get(i);
                                object.setQuantity("" + object.getEntrada());
                            }
                            productAdapter.update(orderList);
                        } else {
                            SoundUtils.play(VerifyActivity.this, R.raw.tip);
                            LoadingUtils.dismissLoading();
                            Toast.makeText(VerifyActivity.this, getString(R.string.proofread_error_generic), Toast.LENGTH_SHORT).show();
                        }
                    }

                    @Override
                    public void onError(Response<String> response) {
                        // 请求失败的处理
                        Toast.makeText(VerifyActivity.this, getString(R.string.proofread_error_generic) + response.getException(), Toast.LENGTH_SHORT).show();
                        LoadingUtils.dismissLoading();
                    }
                });
    }







    /**
     * 核对操作，更新总价
     */
    private void postUpdateSubTotal(String subTotal, String orderId) {

        // Builds and posts the new total on a new thread. Only a 200 code shows the success toast,
        // on the UI thread through runOnUiThread, and errors are ignored. Inside the lambda, this
        // is still the activity, so the request tag matches the other requests.
        if (orderId != null && subTotal != null) {
            new Thread(() -> {
                JSONObject jsonObject = new JSONObject();
                try {
                    jsonObject.put("orderId", orderId);
                    jsonObject.put("subTotal", subTotal);
                } catch (JSONException e) {
                    throw new RuntimeException(e);
                }

                RequestBody requestBody = RequestBody.create(MediaType.parse("application/json; charset=utf-8"), jsonObject.toString());

                OkGo.<String>post(DataConstans.getServerAddress() + "/purchase/updateSubTotal") // 目标 URL
                        .tag(this) // 用于标识请求，用于取消请求
                        .upRequestBody(requestBody) // 上传的 JSON 数据
                        .execute(new StringCallback() {
                            @Override
                            public void onSuccess(Response<String> response) {
                                // 请求成功的处理
                                GetPurchaseDetailsSuccess purchaseDetailsSuccess = new Gson().fromJson(response.body(), GetPurchaseDetailsSuccess.class);

                                runOnUiThread(() -> {
                                    if (purchaseDetailsSuccess.getCode().equals("200")) {
                                        Toast.makeText(VerifyActivity.this, getString(R.string.proofread_successful), Toast.LENGTH_SHORT).show();
                                    } else {
                                        SoundUtils.play(VerifyActivity.this, R.raw.tip);
                                    }
                                });


                            }

                            @Override
                            public void onError(Response<String> response) {
                                // 请求失败的处理

                            }
                        });
            }).start();
        }
    }

    /**
     * 批量更新库存和总价
     */
    private void batchUpdateStockAndSubTotal(List<JSONObject> updateList) {
        // This method ends the reconcile chain, so an empty list must dismiss the loading
        // indicator or it would stay up.
        if (updateList == null || updateList.isEmpty()) {
            LoadingUtils.dismissLoading();
            return;
        }

        // Sends one JSON array whose items carry productId, unitsInStock, orderId and subTotal, in
        // the form built by postUpdateQuantity.
        JSONArray jsonArray = new JSONArray();
        for (JSONObject item : updateList) {
            jsonArray.put(item);
        }

        RequestBody requestBody = RequestBody.create(MediaType.parse("application/json; charset=utf-8"), jsonArray.toString());

        OkGo.<String>post(DataConstans.getServerAddress() + "/purchaseDetails/batchUpdateStockAndSubTotal")
                .tag(this)
                .upRequestBody(requestBody)
                .execute(new StringCallback() {
                    @Override
                    public void onSuccess(Response<String> response) {
                        // Any HTTP success is reported as success. The body is only logged and its
                        // code is not checked.
                        Log.d("TAG", "批量更新库存和总价成功: " + response.body());
                       
                        Toast.makeText(VerifyActivity.this, getString(R.string.batch_update_stock_subtotal_success), Toast.LENGTH_SHORT).show();
                        LoadingUtils.dismissLoading();
                    }

                    @Override
                    public void onError(Response<String> response) {
                        Log.e("TAG", "批量更新库存和总价失败: " + response.getException());
                        Toast.makeText(VerifyActivity.this, getString(R.string.batch_update_stock_subtotal_failed) + response.getException(), Toast.LENGTH_SHORT).show();
                        LoadingUtils.dismissLoading();
                    }
                });
    }

    /**
     * A single-product price update posted from a new thread, with nothing done on success or
     * error. Both arguments must be non-null or nothing is sent.
     */
    private void updateUnitPriceShenHe(String productId, String unitPrice) {

        if (productId != null && unitPrice != null) {
            new Thread(() -> {

                JSONObject jsonObject = new JSONObject();
                try {
                    jsonObject.put("productId", productId);
                    jsonObject.put("unitPrice", unitPrice);

                } catch (JSONException e) {
                    throw new RuntimeException(e);
                }

                RequestBody requestBody = RequestBody.create(MediaType.parse("application/json; charset=utf-8"), jsonObject.toString());

                OkGo.<String>post(DataConstans.getServerAddress() + "/purchaseDetails/updateUnitPriceShenHe") // 目标 URL
                        .tag(this) // 用于标识请求，用于取消请求
                        .upRequestBody(requestBody) // 上传的 JSON 数据
                        .execute(new StringCallback() {
                            @Override
                            public void onSuccess(Response<String> response) {
                                // 请求成功的处理

                            }

                            @Override
                            public void onError(Response<String> response) {
                                // 请求失败的处理
                            }
                        });
            }).start();

        }
    }


    /**
     * 批量更新数据库
     */
    private void updateUnitPriceShenHeBatch(List<GetVerifySuccess.DataBean> dataList) {
        // 如果数据列表为空，直接关闭加载视图并返回
        if (dataList == null || dataList.isEmpty()) {
            LoadingUtils.dismissLoading();
            return;
        }

        try {
            JSONArray jsonArray = new JSONArray();
            for (GetVerifySuccess.DataBean dataBean : dataList) {
                // 确保关键字段不为空
                if (dataBean.getProductid() != null && dataBean.getUnitprice() != null) {
                    JSONObject jsonObject = new JSONObject();
                    jsonObject.put("productId", dataBean.getProductid());
                    jsonObject.put("unitPrice", dataBean.getUnitprice());
                    jsonArray.put(jsonObject);
                }
            }

            RequestBody requestBody = RequestBody.create(
                    MediaType.parse("application/json; charset=utf-8"),
                    jsonArray.toString()
            );

            OkGo.<String>post(DataConstans.getServerAddress() + "/purchaseDetails/updateUnitPriceShenHeBatch")
                    .tag(this)
                    .upRequestBody(requestBody)
                    .execute(new StringCallback() {
                        @Override
                        public void onSuccess(Response<String> response) {
                            // As in the stock batch, HTTP success alone counts, and the body is
                            // only logged.
                            Log.d("TAG", "批量更新价格成功: " + response.body());
                            
                            Toast.makeText(VerifyActivity.this, getString(R.string.batch_update_prices_success), Toast.LENGTH_SHORT).show();
                            LoadingUtils.dismissLoading();
                        }

                        @Override
                        public void onError(Response<String> response) {
                            // 请求失败的处理
                            Log.e("TAG", "批量更新价格失败: " + response.getException());
                            Toast.makeText(VerifyActivity.this, getString(R.string.batch_update_prices_failed), Toast.LENGTH_SHORT).show();
                            LoadingUtils.dismissLoading();
                        }
                    });

        } catch (JSONException e) {
            // 处理构建JSON失败的情况
            Log.e("TAG", "构建批量更新JSON失败", e);
            // If building the JSON fails, nothing is sent, but the loading indicator is still
            // dismissed so the screen does not stay blocked.
            Toast.makeText(this, getString(R.string.batch_update_prices_json_error), Toast.LENGTH_SHORT).show();
            LoadingUtils.dismissLoading();
        }
    }




    /**
     * 核对成功未打印 更改中讯的库存值
     */
    private void postUpdateUnitsInStock(String productId, String unitsInStock) {

        // Posts one product's stock value from a new thread, with empty callbacks. Both arguments
        // must be non-null or nothing is sent.
        if (productId != null && unitsInStock != null) {
            new Thread(() -> {

                JSONObject jsonObject = new JSONObject();
                try {
                    jsonObject.put("productId", productId);
                    jsonObject.put("unitsInStock", unitsInStock);

                } catch (JSONException e) {
                    throw new RuntimeException(e);
                }

                RequestBody requestBody = RequestBody.create(MediaType.parse("application/json; charset=utf-8"), jsonObject.toString());

                OkGo.<String>post(DataConstans.getServerAddress() + "/articulo/updateUnitsInStock") // 目标 URL
                        .tag(this) // 用于标识请求，用于取消请求
                        .upRequestBody(requestBody) // 上传的 JSON 数据
                        .execute(new StringCallback() {
                            @Override
                            public void onSuccess(Response<String> response) {
                                // 请求成功的处理
                            }

                            @Override
                            public void onError(Response<String> response) {
                                // 请求失败的处理
                            }
                        });
            }).start();
        }
    }

    private List<GetVerifySuccess.DataBean> filterByBarCode(String barCode) {
        // Returns an empty list instead of null, so callers can test with isEmpty.
        if (barCode == null || orderList == null) {
            return Collections.emptyList(); // 返回一个空列表，避免返回 null
        }
        List<GetVerifySuccess.DataBean> filteredList = new ArrayList<>();
        for (GetVerifySuccess.DataBean item : orderList) {
            // Exact, case-sensitive match against each line's barcode. Every matching line is
            // kept, and null entries are skipped.
            if (item != null && barCode.equals(item.getBarcode())) {
                filteredList.add(item);
            }
        }
        return filteredList;
    }

    public void print() {
        // The slip lists only shortage lines, chosen by the same truncated entrada < quantity rule
        // as the difference filter.
        List<GetVerifySuccess.DataBean> goodList = new ArrayList<>();
        for (int i = 0; i < orderList.size(); i++) {
            GetVerifySuccess.DataBean object = orderList.get(i);

            try {
                String pramsEntrada = object.getEntrada();
                String pramsQuantity = object.getQuantity();

                if (pramsEntrada == null || "".equals(pramsEntrada)) {
                    pramsEntrada = "0";
                }

                if (pramsQuantity == null || "".equals(pramsQuantity)) {
                    pramsQuantity = "0";
                }

                int entrada = (int) Double.parseDouble(pramsEntrada);
                int quantity = (int) Double.parseDouble(pramsQuantity);

                int difference = entrada - quantity;
                if (difference < 0) {
                    goodList.add(object);
                }
            } catch (NumberFormatException e) {
                e.printStackTrace();
            } catch (Exception e) {
                e.printStackTrace();
            }
        }



        // S60 devices print through the new or old print SDK, depending on the detected version.
        // Every other device uses printerManager. Each path writes the same header, lines and
        // footer.
        if (DeviceManager.isS60Device(this)) {
            // With no detected SDK version, nothing prints and no message is shown.
            if (s60PrintSDKVersion == null) {
                return;
            }
            // The blank-line count is read from preferences, defaulting to 3. Only the old SDK
            // path uses it, and only when remin is true.
            int printLines = sp.getInt("printLines", 3);
            if (s60PrintSDKVersion.isNewSdk()) {//新SDK

                if (newPrintUtil == null) {
                    Toast.makeText(this, getString(R.string.print_sdk_not_initialized), Toast.LENGTH_SHORT).show();
                    return;
                }
                newPrintUtil.printText("供应商进货单据-缺货单\n");
                newPrintUtil.printText("Faltantes De Al.Proveedor\n");
                newPrintUtil.printText("Proveedor:"+supplierCompanyName+"\n");
                // 创建自定义日期格式
                DateTimeFormatter formatter = DateTimeFormatter.ofPattern("yyyy/MM/dd");

                newPrintUtil.printText("Fecha:"+ LocalDateTime.now().format(formatter) +"\n");

                newPrintUtil.printText("NO.:"+ orderid +"\n");
                newPrintUtil.printText("产品     单据     对货     差数 \n");
                for (GetVerifySuccess.DataBean object : goodList) {
            
                    // Names longer than 30 characters are cut to their first 30 before printing.
                    if (object.getProductname().length() > 30) {
                        newPrintUtil.printText(object.getProductname().substring(0, 30) + "\n");
                    } else {
                        newPrintUtil.printText(object.getProductname() + "\n");
                    }
                    newPrintUtil.printText(object.getBarcode() + "\n");

                    // The printed numbers use BigDecimal, not truncation, so they can differ from
                    // the values that chose the line. For example, quantity 5 and entrada 4.5 are
                    // chosen because 4 - 5 = -1, and they print as 5, 4.5 and -0.50.
                    BigDecimal quantity = new BigDecimal(object.getQuantity() == null ? "0" : object.getQuantity());
                    String entradaStr = object.getEntrada();
                    if (entradaStr == null || entradaStr.isEmpty()) {
                        entradaStr = "0";
                    }
                    BigDecimal entrada = new BigDecimal(entradaStr);

                    // 计算差异值
                    BigDecimal difference = entrada.subtract(quantity);

                    newPrintUtil.printText("         " + formatDecimal(quantity) + "    " +
                            formatDecimal(entrada) + "    " + formatDecimal(difference) + "\n");
                }
                newPrintUtil.printText("Linea:"+ goodList.size() +"\n");
                newPrintUtil.printText("FIRMA OPERADOR\n");
                newPrintUtil.printLine(4);
                // The new SDK only prints the queued text on start(). Any paper advance comes
                // after that call.
                newPrintUtil.start();
                if (!remin) {                                                                                                                 //如果不是每次一票
                    newPrintUtil.printGoToNextMark();
                }
            } else {
                if (oldPrintUtil == null) {
                    Toast.makeText(this, getString(R.string.print_sdk_not_initialized), Toast.LENGTH_SHORT).show();
                    return;

                }

                // The old SDK is sent printState() before any text and printEndNumber() after the
                // paper feed.
                oldPrintUtil.printState();
                oldPrintUtil.printText("供应商进货单据-缺货单\n");
                oldPrintUtil.printText("Faltantes De Al.Proveedor\n");
                oldPrintUtil.printText("Proveedor:"+supplierCompanyName+"\n");
                // 创建自定义日期格式
                DateTimeFormatter formatter = DateTimeFormatter.ofPattern("yyyy/MM/dd");

                oldPrintUtil.printText("Fecha:"+ LocalDateTime.now().format(formatter) +"\n");

                oldPrintUtil.printText("NO.:"+ orderid +"\n");
                oldPrintUtil.printText("产品     单据     对货     差数 \n");
                for (GetVerifySuccess.DataBean object : goodList) {

                    if (object.getProductname().length() > 30) {
                        oldPrintUtil.printText(object.getProductname().substring(0, 30) + "\n");
                    } else {
                        oldPrintUtil.printText(object.getProductname() + "\n");
                    }
                    oldPrintUtil.printText(object.getBarcode() + "\n");

                    BigDecimal quantity = new BigDecimal(object.getQuantity() == null ? "0" : object.getQuantity());
                    String entradaStr = object.getEntrada();
                    if (entradaStr == null || entradaStr.isEmpty()) {
                        entradaStr = "0";
                    }
                    BigDecimal entrada = new BigDecimal(entradaStr);

                    // 计算差异值
                    BigDecimal difference = entrada.subtract(quantity);

                    oldPrintUtil.printText("         " + formatDecimal(quantity) + "    " +
                            formatDecimal(entrada) + "    " + formatDecimal(difference) + "\n");
                }
                oldPrintUtil.printText("Linea:"+ goodList.size() +"\n");
                oldPrintUtil.printText("FIRMA OPERADOR\n");
                oldPrintUtil.printLine(4);
                if (!remin) {                                                                                                                 //如果不是每次一票
                    oldPrintUtil.printGoToNextMark();
                } else {

                    oldPrintUtil.printLine(printLines);
                }
                oldPrintUtil.printEndNumber();
            }
        } else {

            // The generic printer switches font height for the title, supplier, date and number
            // lines and back to normal for the body. Each call applies to the text that follows
            // it.
            printerManager.PrintFontMagnify(Printer_Params.TEXT_ENLARGE.HEIGHT_DOUBLE);
            printerManager.PrintChars("供应商进货单据-缺货单\n");
            printerManager.PrintFontMagnify(Printer_Params.TEXT_ENLARGE.NORMAL);
            printerManager.PrintChars("Faltantes De Al.Proveedor\n");
            printerManager.PrintFontMagnify(Printer_Params.TEXT_ENLARGE.HEIGHT_DOUBLE);
            printerManager.PrintChars("Proveedor:"+supplierCompanyName+"\n");
            // 创建自定义日期格式
            DateTimeFormatter formatter = DateTimeFormatter.ofPattern("yyyy/MM/dd");

            printerManager.PrintChars("Fecha:"+ LocalDateTime.now().format(formatter) +"\n");

            printerManager.PrintChars("NO.:"+ orderid +"\n");
            printerManager.PrintFontMagnify(Printer_Params.TEXT_ENLARGE.NORMAL);
            printerManager.PrintChars("产品     单据     对货     差数 \n");
            for (GetVerifySuccess.DataBean object : goodList) {

                if (object.getProductname().length() > 30) {
                    printerManager.PrintChars(object.getProductname().substring(0, 30) + "\n");
                } else {
                    printerManager.PrintChars(object.getProductname() + "\n");
                }
                printerManager.PrintChars(object.getBarcode() + "\n");

                BigDecimal quantity = new BigDecimal(object.getQuantity() == null ? "0" : object.getQuantity());
                String entradaStr = object.getEntrada();
                if (entradaStr == null || entradaStr.isEmpty()) {
                    entradaStr = "0";
                }
                BigDecimal entrada = new BigDecimal(entradaStr);

                // 计算差异值
                BigDecimal difference = entrada.subtract(quantity);

                printerManager.PrintChars("         " + formatDecimal(quantity) + "    " +
                        formatDecimal(entrada) + "    " + formatDecimal(difference) + "\n");
            }
            printerManager.PrintFontMagnify(Printer_Params.TEXT_ENLARGE.HEIGHT_DOUBLE);
            printerManager.PrintChars("Linea:"+ goodList.size() +"\n");
            printerManager.PrintChars("FIRMA OPERADOR\n");
            // This path always ends with a four-line feed and ignores remin.
            printerManager.PrintLines(4);
        }
    }

    @Override
    protected void onResume() {
        // Preferences are reread on every resume, so settings changed on another screen apply to
        // the next print.
        super.onResume();
        SharedPreferences sharedPreferences = getSharedPreferences("savedata", Context.MODE_PRIVATE);
        //数据每次调用 是否只打印一个标签 默认必选
        remin = sharedPreferences.getBoolean("remin", true);
        // unit and shopName are overwritten only when the stored value is non-empty. An empty
        // preference keeps the previous value.
        if (!TextUtils.isEmpty(sharedPreferences.getString("unit", ""))) {
            unit = sharedPreferences.getString("unit", "");
        }
        if (!TextUtils.isEmpty(sharedPreferences.getString("shopName", ""))) {
            shopName = sharedPreferences.getString("shopName", "");
        }
        firstPrintUnit = sharedPreferences.getBoolean("firstPrintUnit", true);
    }

    @Override
    public void onProductClick(int position) {
        // The position indexes the list the adapter currently shows, which may be a barcode or
        // difference subset, not orderList.
        if (productAdapter.getOrderList() != null) {
            GetVerifySuccess.DataBean dataBean = (GetVerifySuccess.DataBean) productAdapter.getOrderList().get(position);
            Intent intent = new Intent(VerifyActivity.this, SweepDescActivity.class);
            // Opens the detail screen for the clicked line and then finishes this screen. Coming
            // back requires SweepDescActivity to start it again with the same extras.
            intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
            intent.putExtra("orderid", dataBean.getOrderid());
            intent.putExtra("usercode", dataBean.getUsercode());
            intent.putExtra("barcode", dataBean.getBarcode());
            intent.putExtra("albaranId", binding.orderNumber.getText().toString());
            intent.putExtra("supplierCompanyName", supplierCompanyName);
            startActivity(intent);
            finish();
        }
    }

    // 工具方法：格式化数字
    private String formatDecimal(BigDecimal value) {
        // 如果小数部分全部为0，则显示为整数
        BigDecimal stripped = value.stripTrailingZeros();
        // Whole numbers print without decimals, and everything else prints with two decimals
        // rounded half up. For example, 5.00 strips to 5 (scale 0) and prints as 5. 10 strips to
        // 1E+1 (scale -1) and prints as 10. 2.345 prints as 2.35, and 2.5 prints as 2.50.
        if (stripped.scale() <= 0) {
            return stripped.toPlainString();
        } else {
            // 保留两位小数
            return value.setScale(2, RoundingMode.HALF_UP).toPlainString();
        }
    }

    /**
     * Scanned codes go through the query button's click handler, so they are filtered, cleared and
     * reported exactly like typed input.
     */
    @Override
    protected void onCodeBroadcastReceived(String code) {
        // 将扫描到的条码填充到输入框
        binding.etKey.setText(code);
        // 触发查询按钮的点击事件
        binding.ibQuery.performClick();
    }

    /**
     * Runs the same filter as the query button, but without hiding the keyboard or checking for
     * null.
     */
    @Override
    protected void onEnterKeyPressed() {
        String barCode = binding.etKey.getText().toString().trim();
        if (!barCode.isEmpty()) {
            binding.etKey.setText("");
            List<GetVerifySuccess.DataBean> filteredList = filterByBarCode(barCode);
            if (!filteredList.isEmpty()) {
                binding.recyclerView.setVisibility(View.VISIBLE);
                binding.noLayout.setVisibility(View.GONE);
                productAdapter.update(filteredList);
            } else {
                binding.recyclerView.setVisibility(View.GONE);
                binding.noLayout.setVisibility(View.VISIBLE);
                String noResultText = getString(R.string.error_barcode_not_exist_rescan, barCode);
                binding.noTv.setText(noResultText);
            }
        } else {
            Toast.makeText(this, getString(R.string.error_barcode_cannot_be_empty), Toast.LENGTH_SHORT).show();
        }
        // Unlike the button, the trimmed barcode is written back with the cursor at its end, so
        // the field keeps the last search.
        binding.etKey.setText(barCode);
        binding.etKey.setSelection(binding.etKey.getText().length());
    }
}
