/*
 * Looks up purchase-order detail rows for a code and lets the user update the chosen row. The code
 * can be scanned, typed or passed in, and is posted with the order id. The first match, or the one
 * picked in the spinner, fills the fields through initData. That method also sets the row id and
 * product id that every update button relies on. Saving the unit price reloads all order rows,
 * recomputes the order total into SweepActivity.SUB_TOTAL and posts it as the subtotal. Printing
 * copies the name, barcode and retail price fields into the current row and picks a label style
 * from a stored preference.
 */
package com.galnotra.changepriceandprint;

import android.app.AlertDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.SharedPreferences;
import android.graphics.Bitmap;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.view.inputmethod.InputMethodManager;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.Toast;

import androidx.core.content.ContextCompat;

import com.google.gson.Gson;
import com.lzy.okgo.OkGo;
import com.lzy.okgo.callback.StringCallback;
import com.lzy.okgo.model.Response;
import com.galnotra.changepriceandprint.base.BasePrintStyleLayout;
import com.galnotra.changepriceandprint.constrant.DataConstans;
import com.galnotra.changepriceandprint.databinding.ActivitySweepDescBinding;
import com.galnotra.changepriceandprint.result.GetPurchaseDetailsListSuccess;
import com.galnotra.changepriceandprint.result.GetPurchaseDetailsSuccess;
import com.galnotra.changepriceandprint.result.GetVerifySuccess;
import com.galnotra.changepriceandprint.utils.DataBeanConverter;
import com.galnotra.common.base.BaseScanPrintActivity;
import com.galnotra.common.utils.LoadingUtils;
import com.galnotra.common.utils.ToastUtils;
import com.galnotra.common.utils.SoundUtils;

import java.math.BigDecimal;
import java.math.RoundingMode;
import java.text.DecimalFormat;
import java.text.DecimalFormatSymbols;
import java.util.ArrayList;
import java.util.List;
import java.util.Locale;

import okhttp3.MediaType;
import okhttp3.RequestBody;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * Overrides onCodeBroadcastReceived and onEnterKeyPressed from BaseScanPrintActivity and uses its
 * executePrint, printSixStyle, baseBarWidth and baseBarHeight for printing.
 */
public class SweepDescActivity extends BaseScanPrintActivity {
    private ActivitySweepDescBinding binding;

    /**
     * The row currently shown; initData replaces it, and the print button overwrites its name,
     * barcode and pricepurchase with the field values before printing, so after a print the bean
     * holds what was on screen rather than what the server sent.
     */
    private GetPurchaseDetailsSuccess.DataBean data; // 存储当前数据用于其他操作，如打印
    /**
     * Rows from the last lookup in server order; spinner position n maps to index n, so the list
     * and the adapter are always replaced together, as postProductInfoByCode and clearUI do.
     */
    private List<GetPurchaseDetailsSuccess.DataBean> productList = new ArrayList<>();
    /**
     * Set once from the launching intent; orderid is sent with every lookup and used to reload the
     * order's rows and subtotal, and all three are forwarded to VerifyActivity.
     */
    private String orderid;
    private String albaranId;
    private String supplierCompanyName;
    /**
     * Detail-row id of the shown row, set only in initData; the received-quantity, bulk-reconcile
     * and unit-price posts send it, so before any lookup they run with it still null.
     */
    private String currentId;
    /**
     * Product id of the shown row, set in initData; both retail-price saves return without a
     * request while it is null.
     */
    private String mProductId;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        binding = ActivitySweepDescBinding.inflate(getLayoutInflater());
        setContentView(binding.getRoot());
        initView();
        // Focus goes to the code field so scanned or typed codes land there, and the soft keyboard
        // is hidden right after so it does not cover the screen on open.
        binding.etKey.requestFocus();
        //不让键盘弹出
        InputMethodManager inputMethodManager = (InputMethodManager) getSystemService(INPUT_METHOD_SERVICE);
        inputMethodManager.hideSoftInputFromWindow(binding.etKey.getWindowToken(), 0);

    }



    /**
     * Wires every button first and reads the intent extras last; the listeners read orderid and
     * the other extras only when clicked. If a usercode extra is present it is shown and looked up
     * immediately.
     */
    private void initView() {
//      状态栏颜色
        getWindow().setStatusBarColor(ContextCompat.getColor(this, R.color.white));
        getWindow().getDecorView().setSystemUiVisibility(View.SYSTEM_UI_FLAG_LIGHT_STATUS_BAR);
        // Opens VerifyActivity with the same order identifiers this screen was started with.
        binding.moreButton.setOnClickListener(v -> {
            Intent intent = new Intent(SweepDescActivity.this, VerifyActivity.class);
            intent.putExtra("orderid", orderid);
            intent.putExtra("albaranId", albaranId);
            intent.putExtra("supplierCompanyName", supplierCompanyName);
            startActivity(intent);
        });

        // 查询按钮点击事件
        binding.ibQuery.setOnClickListener(v -> {
            // The lookup uses the trimmed text; an empty field only shows a toast.
            String code = binding.etKey.getText().toString().trim();
            if (code.isEmpty()) {
                Toast.makeText(SweepDescActivity.this, getString(R.string.error_barcode_cannot_be_empty), Toast.LENGTH_SHORT).show();
                return;
            }
            hideKeyboard(v);
            postProductInfoByCode(code);
        });

        // 对货按钮点击事件
        binding.duihuoButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Captured by the dialog listener, which runs later; the code is only checked to
                // be non-empty, while the request itself uses currentId.
                final String searchCode = binding.etKey.getText().toString().trim();
                if (searchCode.isEmpty()) {
                    ToastUtils.showShort(getString(R.string.error_query_product_first));
                    return;
                }

                // 创建确认对话框
                AlertDialog.Builder alertDialogBuilder = new AlertDialog.Builder(SweepDescActivity.this);
                // Bulk reconcile runs only after the user confirms; Cancel closes the dialog with
                // no request.
                alertDialogBuilder.setTitle(getString(R.string.dialog_title_tip))
                        .setMessage(getString(R.string.dialog_message_confirm_bulk_reconcile))
                        .setPositiveButton(getString(R.string.dialog_confirm), new DialogInterface.OnClickListener() {
                            @Override
                            public void onClick(DialogInterface dialog, int which) {
                                dialog.dismiss();
                                updateEntradaById(searchCode);
                                hideKeyboard(v);
                            }
                        })
                        .setNegativeButton(getString(R.string.dialog_cancel), new DialogInterface.OnClickListener() {
                            @Override
                            public void onClick(DialogInterface dialog, int which) {
                                dialog.cancel();
                            }
                        });

                AlertDialog alertDialog = alertDialogBuilder.create();
                alertDialog.show();
            }
        });

        // 更新入货数量按钮点击事件
        binding.saveButton.setOnClickListener(v -> {
            // The typed received quantity is sent as text; on success postUpdateEntrada adds it to
            // the shown difference.
            String entradaValue = binding.receiveInput.getText().toString().trim();
            if (entradaValue.isEmpty()) {
                Toast.makeText(SweepDescActivity.this, getString(R.string.error_quantity_cannot_be_empty), Toast.LENGTH_SHORT).show();
                return;
            }
            hideKeyboard(v);
            postUpdateEntrada(entradaValue);
        });

        // 保存单据进货价按钮点击事件
        binding.danjujinhuojiaBtn.setOnClickListener(v -> {
            // Requires a looked-up code, then posts the unit price field against currentId; on
            // success the order total is recomputed from the server rows.
            String searchCode = binding.etKey.getText().toString().trim();
            if (searchCode.isEmpty()) {
                ToastUtils.showShort(getString(R.string.error_query_product_first));
                return;
            }
            String unitPriceValue = binding.danjujinhuojiaTv.getText().toString().trim();
            if (unitPriceValue.isEmpty()) {
                Toast.makeText(SweepDescActivity.this, getString(R.string.error_purchase_price_cannot_be_empty), Toast.LENGTH_SHORT).show();
                return;
            }
            hideKeyboard(v);
            postUpdateUnitPrice(searchCode, unitPriceValue);
        });

        // 保存零售价按钮点击事件
        binding.saveRetailButton.setOnClickListener(v -> {
            // The value held here is the retail price field; it is saved against mProductId, so
            // with no product shown the call returns without a request.
            String productCode = binding.retailPriceInput.getText().toString().trim();
            if (productCode.isEmpty()) {
                Toast.makeText(SweepDescActivity.this, getString(R.string.error_retail_price_cannot_be_empty), Toast.LENGTH_SHORT).show();
                return;
            }
            hideKeyboard(v);
            postUpdateProductUnitPrice(mProductId, productCode);
        });

        // 同步建议零售价按钮点击事件 (更新数据库)
        binding.syncButton.setOnClickListener(v -> {
            // Posts the suggested retail price; on success postUpdateProductUnitPrice2 copies it
            // into the retail field and saves it as the retail price too.
            String adviceRetailPrice = binding.suggestedPriceInput.getText().toString().trim();
            if (adviceRetailPrice.isEmpty()) {
                Toast.makeText(SweepDescActivity.this, getString(R.string.error_suggested_retail_price_cannot_be_empty), Toast.LENGTH_SHORT).show();
                return;
            }
            hideKeyboard(v);
            postUpdateProductUnitPrice2(mProductId, adviceRetailPrice);
        });

        // 打印按钮点击事件
        binding.btnPrint.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Printing needs a shown row and non-empty name, barcode and retail fields;
                // otherwise only a toast appears.
                String name = binding.nameInput.getText().toString();
                String barcode = binding.barcodeInput.getText().toString();
                String price = binding.retailPriceInput.getText().toString();

                if (data != null && !name.isEmpty() && !barcode.isEmpty() && !price.isEmpty()) {
                    // Edited field values are written into the current bean so the label is built
                    // from what is on screen; the retail field goes into pricepurchase.
                    data.setProductname(name);
                    data.setBarcode(barcode);
                    data.setPricepurchase(price);
                    SharedPreferences sharedPreferences = getSharedPreferences("savedata", Context.MODE_PRIVATE);
                    // Stored style index: 0 to 4 pick styles one to five, 9 picks style ten, and
                    // any other value, such as 5 or 12, falls through to printSix.
                    int printStypeOneIsFirst = sharedPreferences.getInt("printStypeOneIsFirst", 0);
                    if (printStypeOneIsFirst == 0) {
                        printOne();
                    } else if (printStypeOneIsFirst == 1) {
                        printTwo();
                    } else if (printStypeOneIsFirst == 2) {
                        printThree();
                    } else if (printStypeOneIsFirst == 3) {
                        printFour();
                    } else if (printStypeOneIsFirst == 4) {
                        printFive();
                    } else if (printStypeOneIsFirst == 9) {
                        printTen();
                    } else {
                        printSix();
                    }
                } else {
                    Toast.makeText(SweepDescActivity.this, getString(R.string.error_incomplete_information_cannot_print), Toast.LENGTH_SHORT).show();
                }
            }
        });

        // Extras from the launching screen; albaranId is shown as the order number, and a missing
        // one becomes the text "null" through string concatenation.
        Intent intent = getIntent();
        orderid = intent.getStringExtra("orderid");
        albaranId = intent.getStringExtra("albaranId");
        supplierCompanyName = intent.getStringExtra("supplierCompanyName");
        String userCode = intent.getStringExtra("usercode");
        intent.getStringExtra("barcode");
        binding.orderNumber.setText(albaranId + "");
        // Audit status comes from the shared SweepActivity.REMARK value rather than from the
        // intent.
        if (SweepActivity.REMARK == OrderVerificationStatus.APPROVED) {
            binding.orderStatus.setText(getString(R.string.status_audited));
        } else {
            binding.orderStatus.setText(getString(R.string.status_unaudited));
        }

        // A usercode extra starts a lookup at once, the same way a scan would.
        if (userCode != null && !userCode.isEmpty()) {
            binding.etKey.setText(userCode);
            postProductInfoByCode(userCode); // 通过userCode获取信息
        }
    }

    @Override
    protected void onResume() {
        super.onResume();
        // Order total and audit status are read again from SweepActivity's static values on every
        // resume, so changes made while another screen was on top appear here; the total is
        // appended without formatting.
        binding.orderTotal.setText(getString(R.string.label_total_price) + SweepActivity.SUB_TOTAL);
        if (SweepActivity.REMARK == OrderVerificationStatus.APPROVED) {
            binding.orderStatus.setText(getString(R.string.status_audited));
        } else {
            binding.orderStatus.setText(getString(R.string.status_unaudited));
        }
        SharedPreferences sharedPreferences = getSharedPreferences("savedata", Context.MODE_PRIVATE);
        // The jinhuojia preference, true by default, shows or hides all four purchase-price rows
        // together.
        boolean jinhuojia = sharedPreferences.getBoolean("jinhuojia", true);
        if (jinhuojia) {
            binding.jinhuojiaLayout1.setVisibility(View.VISIBLE);
            binding.jinhuojiaLayout2.setVisibility(View.VISIBLE);
            binding.jinhuojiaLayout3.setVisibility(View.VISIBLE);
            binding.jinhuojiaLayout4.setVisibility(View.VISIBLE);
        } else {
            binding.jinhuojiaLayout1.setVisibility(View.GONE);
            binding.jinhuojiaLayout2.setVisibility(View.GONE);
            binding.jinhuojiaLayout3.setVisibility(View.GONE);
            binding.jinhuojiaLayout4.setVisibility(View.GONE);
        }
    }
    @Override
    protected void onCodeBroadcastReceived(String code) {
        // The raw code is shown in the field, but carriage returns are stripped before lookup,
        // e.g. "123\r" is looked up as "123".
        binding.etKey.setText(code);
        postProductInfoByCode(code.replace("\r", ""));
    }

    @Override
    protected void onEnterKeyPressed() {
        // Enter looks up the trimmed text; writing it back and moving the cursor to the end leaves
        // the field ready for the next edit.
        String text = binding.etKey.getText().toString().trim();
        if (text.isEmpty()) {
            Toast.makeText(this, getString(R.string.error_barcode_cannot_be_empty), Toast.LENGTH_SHORT).show();
            return;
        }
        binding.etKey.setText(text);
        binding.etKey.setSelection(binding.etKey.getText().length());
        postProductInfoByCode(text);
    }

    /**
     * Style one: the current bean is converted, drawn as a bitmap at the inherited bar width and
     * height without an arrow, and passed to executePrint at 380 by 245.
     */
    private void printOne() {
        Bitmap bitmap = ScanDataPrinterUtils.generateStyleOneBitmap(SweepDescActivity.this, DataBeanConverter.convertDataBean(data), baseBarWidth, baseBarHeight, BasePrintStyleLayout.ArrowState.NO_ARROW);
        //生成Bitmap后交由基类执行打印
        executePrint(bitmap, 380, 245);
    }

    private void printTwo() {
        Bitmap bitmap = ScanDataPrinterUtils.generateStyleTwoBitmap(SweepDescActivity.this, DataBeanConverter.convertDataBean(data), baseBarWidth, baseBarHeight, BasePrintStyleLayout.ArrowState.NO_ARROW);
        //生成Bitmap后交由基类执行打印
        executePrint(bitmap, 380, 245);
    }

    /**
     * Same as the other bitmap styles except that the print height is 250 instead of 245.
     */
    private void printThree() {
        Bitmap bitmap = ScanDataPrinterUtils.generateStyleThreeBitmap(SweepDescActivity.this, DataBeanConverter.convertDataBean(data), baseBarWidth, baseBarHeight, BasePrintStyleLayout.ArrowState.NO_ARROW);
        //生成Bitmap后交由基类执行打印
        executePrint(bitmap, 380, 250);
    }

    private void printFour() {
        Bitmap bitmap = ScanDataPrinterUtils.generateStyleFourBitmap(SweepDescActivity.this, DataBeanConverter.convertDataBean(data), baseBarWidth, baseBarHeight, BasePrintStyleLayout.ArrowState.NO_ARROW);
        //生成Bitmap后交由基类执行打印
        executePrint(bitmap, 380, 245);
    }

    private void printFive() {
        Bitmap bitmap = ScanDataPrinterUtils.generateStyleFiveBitmap(SweepDescActivity.this, DataBeanConverter.convertDataBean(data), baseBarWidth, baseBarHeight, BasePrintStyleLayout.ArrowState.NO_ARROW);
        //生成Bitmap后交由基类执行打印
        executePrint(bitmap, 380, 245);
    }

    /**
     * The fallback style hands the name, barcode and the retail price the print button put into
     * pricepurchase to printSixStyle; the price must be a decimal string that new BigDecimal
     * accepts, or the constructor throws.
     */
    private void printSix() {
        printSixStyle(
                data.getProductname(),
                data.getBarcode(),
                new BigDecimal(data.getPricepurchase())
        );
    }

    private void printTen() {
        Bitmap bitmap = ScanDataPrinterUtils.generateStyleTenBitmap(SweepDescActivity.this, DataBeanConverter.convertDataBean(data), baseBarWidth, baseBarHeight, BasePrintStyleLayout.ArrowState.NO_ARROW);
        //生成Bitmap后交由基类执行打印
        executePrint(bitmap, 380, 245);
    }



    /**
     * Hides the keyboard for the given view's window; nothing happens if the service is
     * unavailable.
     */
    private void hideKeyboard(View view) {
        InputMethodManager inputMethodManager = (InputMethodManager) getSystemService(INPUT_METHOD_SERVICE);
        if(inputMethodManager != null){
            inputMethodManager.hideSoftInputFromWindow(view.getWindowToken(), 0);
        }
    }



    /**
     * Looks up detail rows for a code within the current order. The loading dialog is shown before
     * the background thread starts and dismissed in both callbacks. A 200 code with rows fills the
     * spinner and shows the first row. An empty list or any other code plays the not-found sound
     * and clears the screen.
     */
    private void postProductInfoByCode(String code) {
        if (code == null) return;
        LoadingUtils.showLoading(SweepDescActivity.this);
        new Thread(() -> {
            JSONObject jsonObject = new JSONObject();
            try {
                jsonObject.put("barCode", code); // 使用 "barCode" 作为后端接口参数
                jsonObject.put("orderId", orderid); // 添加订单ID
            } catch (JSONException e) {
                // A JSONException is rethrown unchecked on the background thread, and no request
                // is made.
                throw new RuntimeException(e);
            }
            MediaType JSON = MediaType.parse("application/json; charset=utf-8");
            RequestBody requestBody = RequestBody.create(JSON, jsonObject.toString());

            OkGo.<String>post(DataConstans.getServerAddress() + "/purchaseDetails/getByUserCode")
                    .tag(SweepDescActivity.this)
                    .upRequestBody(requestBody)
                    .execute(new StringCallback() {
                        @Override
                        public void onSuccess(Response<String> response) {
                            LoadingUtils.dismissLoading();
                            GetPurchaseDetailsListSuccess getPurchaseDetailsListSuccess = new Gson().fromJson(response.body(), GetPurchaseDetailsListSuccess.class);
                            // The code is compared as the string "200"; the body must parse into
                            // GetPurchaseDetailsListSuccess with a non-null code.
                            if (getPurchaseDetailsListSuccess.getCode().equals("200")) {
                                if (getPurchaseDetailsListSuccess.getData() == null || getPurchaseDetailsListSuccess.getData().isEmpty()) {
                                    ToastUtils.showShort(getString(R.string.error_no_data));
                                    SoundUtils.play(SweepDescActivity.this, R.raw.sound_product_not_found);
                                    clearUI();
                                    return;
                                }
                                // The field is replaced before setupProductSpinner so the
                                // selection listener, which reads the field, indexes the same list
                                // the adapter shows.
                                productList = getPurchaseDetailsListSuccess.getData();
                                setupProductSpinner(productList);
                                // 匹配到多个商品时，Spinner 闪烁提示
                                if (productList.size() > 1) {
                                    // 加载并启动闪烁动画
                                    Animation blinkAnimation = AnimationUtils.loadAnimation(SweepDescActivity.this, R.anim.blink_red);
                                    // 将 Spinner 的背景设置为红色
                                    binding.spinnerProducts.setBackgroundColor(ContextCompat.getColor(SweepDescActivity.this, android.R.color.holo_red_light));
                                    // With more than one match the spinner gets a red background
                                    // and runs R.anim.blink_red, and the listener resets the
                                    // background to transparent when the animation ends.
                                    binding.spinnerProducts.startAnimation(blinkAnimation);
                                    blinkAnimation.setAnimationListener(new Animation.AnimationListener() {
                                        @Override
                                        public void onAnimationStart(Animation animation) {}
                                        @Override
                                        public void onAnimationEnd(Animation animation) {
                                            // 动画结束后，将背景恢复为透明
                                            binding.spinnerProducts.setBackgroundColor(ContextCompat.getColor(SweepDescActivity.this, android.R.color.transparent));
                                        }
                                        @Override
                                        public void onAnimationRepeat(Animation animation) {}
                                    });
                                }
                                // The first row is shown by default; the list is already known to
                                // be non-empty here.
                                if (!productList.isEmpty())
                                    initData(productList.get(0));
                            }else {
                                ToastUtils.showShort(getString(R.string.error_no_data));
                                SoundUtils.play(SweepDescActivity.this, R.raw.sound_product_not_found);
                                clearUI();
                            }
                        }

                        @Override
                        public void onError(Response<String> response) {
                            LoadingUtils.dismissLoading();
                            // Only HTTP 404 counts as not found and clears the screen; any other
                            // failure plays tip2 and leaves the previous row shown.
                            if (response != null && response.getRawResponse() != null && response.getRawResponse().code() == 404) {
                                SoundUtils.play(SweepDescActivity.this, R.raw.sound_product_not_found);
                                clearUI();
                            } else {
                                SoundUtils.play(SweepDescActivity.this, R.raw.tip2); // 其他错误提示音
                            }
                        }
                    });
        }).start();
    }

    /**
     * Builds spinner labels as usercode plus the difference entrada minus quantity, e.g. usercode
     * "A1", entrada "5", quantity "8" gives "A1(-3)". Selecting an entry shows that row. When
     * purchase prices are visible, it also plays a sound if the row's unitprice is above its
     * pricepurchase.
     */
    private void setupProductSpinner(List<GetPurchaseDetailsSuccess.DataBean> products) {
        List<String> spinnerItems = new ArrayList<>();
        for (GetPurchaseDetailsSuccess.DataBean dataBean : products) {
            String displayText = dataBean.getUsercode() + "(" + (safeParseInt(dataBean.getEntrada()) - safeParseInt(dataBean.getQuantity())) + ")";
            spinnerItems.add(displayText);
        }

        ArrayAdapter<String> adapter = new ArrayAdapter<>(this, android.R.layout.simple_spinner_item, spinnerItems);
        adapter.setDropDownViewResource(android.R.layout.simple_spinner_dropdown_item);
        binding.spinnerProducts.setAdapter(adapter);

        binding.spinnerProducts.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {
            @Override
            public void onItemSelected(AdapterView<?> parent, View view, int position, long id) {
                // The position is bounds-checked against productList because the listener reads
                // the field, which clearUI can empty.
                if (productList != null && position < productList.size()) {
                    GetPurchaseDetailsSuccess.DataBean selectedProduct = productList.get(position);
                    initData(selectedProduct);
                    // 在切换商品后，检测价格变化并播放声音
                    SharedPreferences sharedPreferences = getSharedPreferences("savedata", Context.MODE_PRIVATE);
                    boolean jinhuojia = sharedPreferences.getBoolean("jinhuojia", true);
                    if (jinhuojia) {
                        // The old price is pricepurchase and the new price is unitprice; e.g.
                        // "10.00" then "10.50" plays the sound, "10.50" then "10.00" does not, and
                        // a missing or unparsable value counts as no increase.
                        boolean priceIncreased = isPriceIncreased(selectedProduct.getPricepurchase(), selectedProduct.getUnitprice());
                        if (priceIncreased) {
                            SoundUtils.play(SweepDescActivity.this, R.raw.sound_purchase_price_increased);
                        }
                    }
                }
            }

            @Override
            public void onNothingSelected(AdapterView<?> parent) {}
        });
    }

    /**
     * Parses through double and truncates toward zero, so "2.9" gives 2 and "-2.9" gives -2;
     * empty, null or non-numeric text gives 0.
     */
    private int safeParseInt(String str) {
        if (TextUtils.isEmpty(str)) return 0;
        try {
            return (int) Double.parseDouble(str);
        } catch (NumberFormatException e) {
            return 0;
        }
    }

    /**
     * A null old price, or a null, blank or unparsable new price, returns false; parse failures
     * also print a message to stderr. Otherwise the result is true only when the new price is
     * strictly greater. Equal values such as 10 and 10.00 return false, since compareTo ignores
     * scale.
     */
    public static boolean isPriceIncreased(BigDecimal oldPrice, String newPriceStr) {
        if (oldPrice == null) {
            // 旧价格为空时不做比较
            return false;
        }

        BigDecimal newPrice;
        try {
            if (newPriceStr == null || newPriceStr.trim().isEmpty()) {
                throw new NumberFormatException("Input string is null or empty");
            }
            newPrice = new BigDecimal(newPriceStr.trim());
        } catch (NumberFormatException e) {
            System.err.println("无法将字符串 '" + newPriceStr + "' 解析为 BigDecimal。错误: " + e.getMessage());
            return false;
        }

        // compareTo() 返回一个负整数、零或正整数，
        // 如果 newPrice 大于 oldPrice，则返回正整数。
        return newPrice.compareTo(oldPrice) > 0;
    }

    /**
     * Parses the old price with the same rules, returns false if it cannot, and otherwise
     * delegates to the BigDecimal overload.
     */
    public static boolean isPriceIncreased(String oldPriceStr, String newPriceStr) {
        BigDecimal oldPrice;
        try {
            if (oldPriceStr == null || oldPriceStr.trim().isEmpty()) {
                throw new NumberFormatException("Old price string is null or empty");
            }
            oldPrice = new BigDecimal(oldPriceStr.trim());
        } catch (NumberFormatException e) {
            System.err.println("无法将旧价格字符串 '" + oldPriceStr + "' 解析为 BigDecimal。");
            return false; // 旧价格无法解析，无法进行比较
        }
        return isPriceIncreased(oldPrice, newPriceStr);
    }

    /**
     * Full reset after a failed lookup: empties the row list and detaches the spinner adapter as
     * well as clearing every detail field. The current bean, the ids and the layout visibility are
     * left as they were.
     */
    private void clearUI() {
        if (productList != null) productList.clear();
        binding.spinnerProducts.setAdapter(null);
        binding.codeInput.setText("");
        binding.barcodeInput.setText("");
        binding.nameInput.setText("");
        binding.quantityInput.setText("");
        binding.differenceText.setText("");
        binding.purchasePriceInput.setText("");
        binding.receiveInput.setText("");
        binding.danjujinhuojiaTv.setText("");
        binding.retailPriceInput.setText("");
        binding.suggestedPriceInput.setText("");
    }

    /**
     * Clears only the text fields and keeps the spinner and list, so switching between matches
     * does not lose the other entries.
     */
    private void clearDetailFields() {
        binding.codeInput.setText("");
        binding.barcodeInput.setText("");
        binding.nameInput.setText("");
        binding.quantityInput.setText("");
        binding.differenceText.setText("");
        binding.purchasePriceInput.setText("");
        binding.receiveInput.setText("");
        binding.danjujinhuojiaTv.setText("");
        binding.retailPriceInput.setText("");
        binding.suggestedPriceInput.setText("");
    }

    /**
     * Shows one row. Fields are cleared first so values from the previous row cannot remain if a
     * step below fails. Numeric fields are filled only when quantity is non-null. An exception
     * anywhere in that block is printed, and the fields after it stay empty.
     */
    private void initData(GetPurchaseDetailsSuccess.DataBean data3) {
        clearDetailFields(); // 每次显示新商品前先清空旧数据
        data = data3; // 更新当前选中的数据
        binding.haveLayout.setVisibility(View.VISIBLE); // 显示详情布局
        binding.noLayout.setVisibility(View.GONE);

        // The ids are taken before any parsing, so the update buttons target this row even if the
        // numeric block fails.
        mProductId = data3.getProductid();
        currentId = data3.getId(); // 更新 currentId

        // Concatenating with "" turns a null usercode or barcode into the text "null".
        binding.codeInput.setText("" + data3.getUsercode());
        binding.barcodeInput.setText("" + data3.getBarcode());
        binding.nameInput.setText(data3.getProductname());
        if (data3.getQuantity() != null) {
            try {
                String entradaStr = data3.getEntrada();
                String quantityStr = data3.getQuantity();
                // stock1Str reads the same quantity value, so the quantity field and the
                // subtraction share one source.
                String stock1Str = data3.getQuantity();

                // 处理空字符串的情况，避免 Double.parseDouble 异常
                if (entradaStr == null || "".equals(entradaStr)) {
                    entradaStr = "0";
                }
                if (quantityStr == null || "".equals(quantityStr)) {
                    quantityStr = "0";
                }
                if (stock1Str == null || "".equals(stock1Str)) {
                    stock1Str = "0";
                }

                double entradaNum = Double.parseDouble(entradaStr);
                double quantityNum = Double.parseDouble(quantityStr);
                double stock1Num = Double.parseDouble(stock1Str);

                // Both values are truncated to int before subtracting, e.g. entrada "5.7" and
                // quantity "8.2" give 5 - 8 = -3, shown as "-3" by formatCount.
                binding.differenceText.setText(formatCount(String.valueOf((int) entradaNum - (int) quantityNum)));
                binding.quantityInput.setText(""+ (int) stock1Num);//quantity
                binding.purchasePriceInput.setText(formatPrice(data3.getPricepurchase()));
                binding.danjujinhuojiaTv.setText(formatPrice(data3.getUnitprice()));

                String oldCost = data3.getPricepurchase();
                String unitcost = data3.getUnitprice();
                SharedPreferences sharedPreferences = getSharedPreferences("savedata", Context.MODE_PRIVATE);
                // The percent threshold comes from preferences with a default of "0", so by
                // default any non-zero deviation marks the price red. A non-numeric stored value
                // makes new BigDecimal throw, caught below. That skips the retail price, the
                // suggested price and the focus change.
                String thresholdPercent = sharedPreferences.getString("baifenbi", "0");
                if (oldCost == null || "".equals(oldCost)) oldCost = "0";
                if (unitcost == null || "".equals(unitcost)) unitcost = "0";
                // Missing prices are compared as zero; a zero unit price makes comparePrices
                // return without touching the colour.
                comparePrices(new BigDecimal(oldCost), new BigDecimal(unitcost), new BigDecimal(thresholdPercent));
                
                binding.retailPriceInput.setText(formatPrice(data3.getPdunitprice()));
                binding.suggestedPriceInput.setText(formatPrice(data3.getUnitprice4()));
                // Focus moves to the received-quantity field with the keyboard shown, so the
                // received quantity can be typed right after a lookup.
                binding.receiveInput.requestFocus();
                //键盘弹出
                InputMethodManager inputMethodManager = (InputMethodManager) getSystemService(INPUT_METHOD_SERVICE);
                inputMethodManager.showSoftInput(binding.receiveInput, InputMethodManager.SHOW_IMPLICIT);
            } catch (NumberFormatException e) {
                e.printStackTrace();
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
        // Runs outside the try block: with no entrada the difference shows a minus sign before the
        // raw quantity, e.g. quantity "8" shows "-8".
        if (data3.getEntrada() == null){
            binding.differenceText.setText("-"+ data3.getQuantity());
        }

    }

    /**
     * Colours the unit price field by how far the reference price deviates, in percent of the
     * current price. E.g. reference 11, current 10: (11 - 10) / 10 = 0.1000 at four places, times
     * 100 = 10.0000. With threshold 5 that exceeds it and the text turns red; with threshold 10 it
     * does not, and the text is black.
     */
    public void comparePrices(BigDecimal referencePrice, BigDecimal currentPrice, BigDecimal threshold) {
        if (currentPrice.compareTo(BigDecimal.ZERO) == 0) {
            // 避免除以零的错误
            System.out.println("Unit price cannot be zero.");
            return;
        }

        BigDecimal priceDiff = referencePrice.subtract(currentPrice);
        // 使用 HALF_UP 模式，比较符合日常的四舍五入习惯
        BigDecimal percentageDifference = priceDiff.divide(currentPrice, 4, RoundingMode.HALF_UP)
                .multiply(new BigDecimal("100"));
        // abs makes deviations in both directions count, so a reference of 9 against a current
        // price of 10 also gives 10 percent.
        if (percentageDifference.abs().compareTo(threshold) > 0) {
            binding.danjujinhuojiaTv.setTextColor(getResources().getColor(android.R.color.holo_red_light));
        }else {
            binding.danjujinhuojiaTv.setTextColor(getResources().getColor(R.color.black));
        }
    }

    /**
     * Formats a count for display with at most two decimals. Whole values print without decimals
     * or grouping, e.g. "1234" gives "1234" and "-3" gives "-3". Others use US grouping and drop
     * trailing zeros, e.g. "1234.5" gives "1,234.5" and "0.199" rounds to 0.20 and prints "0.2".
     * Blank or unparsable input gives "0".
     */
    public static String formatCount(String valueString) {
        if (valueString == null || valueString.trim().isEmpty()) {
            return "0";
        }

        try {
            BigDecimal bd = new BigDecimal(valueString.trim());

            // 将小数部分四舍五入到2位小数，解决精度问题
            // 例如：0.19999... 会被处理为 0.20
            bd = bd.setScale(2, RoundingMode.HALF_UP);

            // 检查是否为整数
            if (bd.remainder(BigDecimal.ONE).compareTo(BigDecimal.ZERO) == 0) {
                return bd.toBigInteger().toString();
            } else {
                // 使用固定的英文格式
                DecimalFormatSymbols symbols = DecimalFormatSymbols.getInstance(Locale.US);
                
                // 使用 "#,##0.##" 模式，最多显示2位小数
                DecimalFormat formatter = new DecimalFormat("#,##0.##", symbols);
                return formatter.format(bd);
            }
        } catch (NumberFormatException e) {
            System.err.println("格式转换错误: " + valueString);
            return "0";
        }
    }

    /**
     * Always two decimals with half-up rounding and no grouping, e.g. "12.345" gives "12.35" and
     * "7" gives "7.00"; null, empty or unparsable input gives "0.00".
     */
    private String formatPrice(String priceString) {
        if (priceString == null || priceString.isEmpty()) return "0.00";
        try {
            return new BigDecimal(priceString).setScale(2, RoundingMode.HALF_UP).toString();
        } catch (NumberFormatException e) {
            return "0.00"; // 返回默认值
        }
    }

    /**
     * Posts the received quantity for currentId. On a 200 code the shown difference is increased
     * by the receive field's value and the field is emptied, e.g. difference "-3" and receive "2"
     * become "-1". No loading dialog is shown for this request.
     */
    private void postUpdateEntrada(String entradaValue) {
        if (entradaValue == null) return;
        JSONObject jsonObject = new JSONObject();
        try {
            jsonObject.put("entrada", entradaValue);
            jsonObject.put("id", currentId); // 使用 currentId
        } catch (JSONException e) {
            throw new RuntimeException(e);
        }
        MediaType JSON = MediaType.parse("application/json; charset=utf-8");
        RequestBody requestBody = RequestBody.create(JSON, jsonObject.toString());

        OkGo.<String>post(DataConstans.getServerAddress() + "/purchaseDetails/updateEntrada")
                .tag(this)
                .upRequestBody(requestBody)
                .execute(new StringCallback() {
                    @Override
                    public void onSuccess(Response<String> response) {
                        GetPurchaseDetailsSuccess purchaseDetailsSuccess = new Gson().fromJson(response.body(), GetPurchaseDetailsSuccess.class);
                        if (purchaseDetailsSuccess.getCode().equals("200")){
                            // 更新 UI，将入货数量添加到当前差异
                            String currentDiffStr = binding.differenceText.getText().toString();
                            if (currentDiffStr != null && !currentDiffStr.isEmpty()) {
                                // The difference text is parsed with Double.parseDouble and the
                                // sum is truncated to int, e.g. -3 plus 2.5 gives -0.5, shown as
                                // 0.
                                double currentDiff = Double.parseDouble(currentDiffStr);
                                String receiveInputStr = binding.receiveInput.getText().toString();
                                double entradaNum = (receiveInputStr != null && !receiveInputStr.isEmpty()) ? Double.parseDouble(receiveInputStr) : 0;
                                int newDiff = (int) (currentDiff + entradaNum);
                                binding.differenceText.setText(String.valueOf(newDiff));
                            }
                            // 清空入货数量输入框
                            binding.receiveInput.setText("");
                            Toast.makeText(SweepDescActivity.this, getString(R.string.update_success), Toast.LENGTH_SHORT).show();
                        }else {
                            Toast.makeText(SweepDescActivity.this, getString(R.string.update_failed), Toast.LENGTH_SHORT).show();
                        }
                    }

                    @Override
                    public void onError(Response<String> response) {
                    }
                });
    }

    /**
     * Bulk reconcile for currentId; the barcode argument is only checked for null and is not sent.
     * On a 200 code the shown difference is set to "0".
     */
    private void updateEntradaById(String barcode) {
        if (barcode == null) return;
        LoadingUtils.showLoading(this);
        JSONObject jsonObject = new JSONObject();
        try {
            jsonObject.put("id", currentId); // 使用 currentId
        } catch (JSONException e) {
            throw new RuntimeException(e);
        }
        MediaType JSON = MediaType.parse("application/json; charset=utf-8");
        RequestBody requestBody = RequestBody.create(JSON, jsonObject.toString());

        OkGo.<String>post(DataConstans.getServerAddress() + "/purchaseDetails/updateEntradaById")
                .tag(this)
                .upRequestBody(requestBody)
                .execute(new StringCallback() {
                    @Override
                    public void onSuccess(Response<String> response) {
                        LoadingUtils.dismissLoading();
                        GetPurchaseDetailsSuccess purchaseDetailsSuccess = new Gson().fromJson(response.body(), GetPurchaseDetailsSuccess.class);
                        if (purchaseDetailsSuccess.getCode().equals("200")) {
                            binding.differenceText.setText("0"); // 对货后差异清零
                            Toast.makeText(SweepDescActivity.this, getString(R.string.bulk_reconcile_success), Toast.LENGTH_SHORT).show();
                        } else {
                            Toast.makeText(SweepDescActivity.this, getString(R.string.bulk_reconcile_failed), Toast.LENGTH_SHORT).show();
                        }
                    }

                    @Override
                    public void onError(Response<String> response) {
                        Toast.makeText(SweepDescActivity.this, getString(R.string.bulk_reconcile_failed), Toast.LENGTH_SHORT).show();
                        LoadingUtils.dismissLoading();
                    }
                });
    }


    /**
     * Saves the purchase unit price for currentId; barcode is only null-checked. On a 200 code it
     * starts postOrderIdRequest, which recomputes the order total from all rows.
     */
    private void postUpdateUnitPrice(String barcode, String unitPrice) {
        if (barcode == null || unitPrice == null) return;
        LoadingUtils.showLoading(this);
        JSONObject jsonObject = new JSONObject();
        try {
            jsonObject.put("id", currentId); // 使用 currentId
            jsonObject.put("unitPrice", unitPrice);
        } catch (JSONException e) {
            throw new RuntimeException(e);
        }
        MediaType JSON = MediaType.parse("application/json; charset=utf-8");
        RequestBody requestBody = RequestBody.create(JSON, jsonObject.toString());

        OkGo.<String>post(DataConstans.getServerAddress() + "/purchaseDetails/updateUnitPrice")
                .tag(this)
                .upRequestBody(requestBody)
                .execute(new StringCallback() {
                    @Override
                    public void onSuccess(Response<String> response) {
                        LoadingUtils.dismissLoading();
                        GetPurchaseDetailsSuccess purchaseDetailsSuccess = new Gson().fromJson(response.body(), GetPurchaseDetailsSuccess.class);
                        if (purchaseDetailsSuccess.getCode().equals("200")){
                            Toast.makeText(SweepDescActivity.this, getString(R.string.save_success), Toast.LENGTH_SHORT).show();
                            postOrderIdRequest();
                        }else {
                            Toast.makeText(SweepDescActivity.this, getString(R.string.save_failed), Toast.LENGTH_SHORT).show();
                        }

                    }

                    @Override
                    public void onError(Response<String> response) {
                        // The failure toast has the exception's message appended to it.
                        Toast.makeText(SweepDescActivity.this, getString(R.string.save_failed) + response.getException().getMessage(), Toast.LENGTH_SHORT).show();
                        LoadingUtils.dismissLoading();
                    }
                });
    }

    /**
     * Saves a retail price for the product rather than for the detail row, keyed by productId and
     * sent under the name unitPrice. A non-200 code plays the tip sound along with the failure
     * toast.
     */
    private void postUpdateProductUnitPrice(String productId, String Price) {
        if (productId == null || Price == null) return;
        LoadingUtils.showLoading(this);
        JSONObject jsonObject = new JSONObject();
        try {
            jsonObject.put("productId", productId);
            jsonObject.put("unitPrice", Price);
        } catch (JSONException e) {
            throw new RuntimeException(e);
        }
        MediaType JSON = MediaType.parse("application/json; charset=utf-8");
        RequestBody requestBody = RequestBody.create(JSON, jsonObject.toString());

        OkGo.<String>post(DataConstans.getServerAddress() + "/purchaseDetails/updateProductUnitPrice")
                .tag(this)
                .upRequestBody(requestBody)
                .execute(new StringCallback() {
                    @Override
                    public void onSuccess(Response<String> response) {
                        LoadingUtils.dismissLoading();
                        GetPurchaseDetailsSuccess purchaseDetailsSuccess = new Gson().fromJson(response.body(), GetPurchaseDetailsSuccess.class);
                        if (purchaseDetailsSuccess.getCode().equals("200")){
                            Toast.makeText(SweepDescActivity.this, getString(R.string.save_success), Toast.LENGTH_SHORT).show();
                        }else {
                            SoundUtils.play(SweepDescActivity.this, R.raw.tip);
                            Toast.makeText(SweepDescActivity.this, getString(R.string.save_failed), Toast.LENGTH_SHORT).show();
                        }

                    }

                    @Override
                    public void onError(Response<String> response) {
                        Toast.makeText(SweepDescActivity.this, getString(R.string.save_failed) + response.getException().getMessage(), Toast.LENGTH_SHORT).show();
                        LoadingUtils.dismissLoading();
                    }
                });
    }

    /**
     * Posts the suggested retail price under unitPrice to a separate endpoint. On success the
     * retail field is set to the suggested value, and postUpdateProductUnitPrice saves it again as
     * the retail price. One click therefore issues two requests and shows the loading dialog
     * twice.
     */
    private void postUpdateProductUnitPrice2(String productId, String adviceRetailPrice) {
        if (productId == null || adviceRetailPrice == null) return;
        LoadingUtils.showLoading(this);
        JSONObject jsonObject = new JSONObject();
        try {
            jsonObject.put("productId", productId);
            jsonObject.put("unitPrice", adviceRetailPrice);
        } catch (JSONException e) {
            throw new RuntimeException(e);
        }
        MediaType JSON = MediaType.parse("application/json; charset=utf-8");
        RequestBody requestBody = RequestBody.create(JSON, jsonObject.toString());

        OkGo.<String>post(DataConstans.getServerAddress() + "/purchaseDetails/updateProductUnitPrice2")
                .tag(this)
                .upRequestBody(requestBody)
                .execute(new StringCallback() {
                    @Override
                    public void onSuccess(Response<String> response) {
                        LoadingUtils.dismissLoading();
                        GetPurchaseDetailsSuccess purchaseDetailsSuccess = new Gson().fromJson(response.body(), GetPurchaseDetailsSuccess.class);
                        // The suggested field is read again when the response arrives, so whatever
                        // it holds at that moment is what gets copied and saved.
                        if (purchaseDetailsSuccess.getCode().equals("200")){
                            // 更新零售价输入框为建议零售价
                            binding.retailPriceInput.setText(binding.suggestedPriceInput.getText().toString());
                            // 随后调用更新数据库的方法，将新的零售价保存
                            postUpdateProductUnitPrice(mProductId, binding.suggestedPriceInput.getText().toString());
                        }else {
                            SoundUtils.play(SweepDescActivity.this, R.raw.tip);
                            Toast.makeText(SweepDescActivity.this, getString(R.string.save_failed), Toast.LENGTH_SHORT).show();
                        }
                    }

                    @Override
                    public void onError(Response<String> response) {
                        Toast.makeText(SweepDescActivity.this, getString(R.string.save_failed) + response.getException().getMessage(), Toast.LENGTH_SHORT).show();
                        LoadingUtils.dismissLoading();
                    }
                });
    }

    /**
     * Reloads all detail rows of the order with orderid in the GET query. A 200 code with data
     * passes them to postUpdateQuantity on the UI thread. Any other result leaves the shown total
     * unchanged.
     */
    private void postOrderIdRequest() {
        OkGo.<String>get(DataConstans.getServerAddress() + "/purchaseDetails/byOrderId?orderId=" + orderid)
                .tag(this)
                .execute(new StringCallback() {
                    @Override
                    public void onSuccess(Response<String> response) {
                        GetVerifySuccess getVerifySuccess = new Gson().fromJson(response.body(), GetVerifySuccess.class);
                        runOnUiThread(() -> {
                            if (getVerifySuccess.getCode().equals("200")) {
                                if (getVerifySuccess.getData() == null) {
                                    return;
                                }
                                postUpdateQuantity(getVerifySuccess.getData());
                            }
                        });

                    }

                    @Override
                    public void onError(Response<String> response) {

                    }
                });
    }

    /**
     * Recomputes the order total as the sum of unit price times quantity truncated to int, e.g.
     * rows (2.5, 3) and (1.2, 2.9) give 7.5 + 2.4 = 9.9. Missing values count as zero, and a row
     * that fails to parse is skipped. The total is shown, stored in SweepActivity.SUB_TOTAL for
     * onResume, and posted to the server.
     */
    private void postUpdateQuantity(List<GetVerifySuccess.DataBean> data) {
        double unitprice = 0;
        for (int i = 0; i < data.size(); i++) {
            GetVerifySuccess.DataBean dataBean = data.get(i);
            try {
                String price = dataBean.getUnitprice();
                String quantity = dataBean.getQuantity();
                if (price == null || "".equals(price)) price = "0";
                if (quantity == null || "".equals(quantity)) quantity = "0";
                double priceNum = Double.parseDouble(price);
                int quantityNum = (int) Double.parseDouble(quantity);
                unitprice += priceNum * quantityNum;
            } catch (NumberFormatException e) {
                e.printStackTrace();
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
        // The double is appended as is, so sums that are not exact in binary floating point can
        // show many decimal places.
        binding.orderTotal.setText(getString(R.string.label_total_price) + unitprice);
        SweepActivity.SUB_TOTAL = unitprice;
        postUpdateSubTotal(unitprice + "",orderid);
    }

    /**
     * Posts the new subtotal for the order from a background thread; the response is ignored on
     * both success and error.
     */
    private void postUpdateSubTotal(String subTotal, String orderId) {
        if (orderId == null || subTotal == null) return;
        // 这个通常在后台执行，不需要 LoadingUtils
        new Thread(() -> {
            JSONObject jsonObject = new JSONObject();
            try {
                jsonObject.put("orderId", orderId);
                jsonObject.put("subTotal", subTotal);
            } catch (JSONException e) {
                throw new RuntimeException(e);
            }
            MediaType JSON = MediaType.parse("application/json; charset=utf-8");
            RequestBody requestBody = RequestBody.create(JSON, jsonObject.toString());

            OkGo.<String>post(DataConstans.getServerAddress() + "/purchase/updateSubTotal")
                    .tag(this)
                    .upRequestBody(requestBody)
                    .execute(new StringCallback() {
                        @Override
                        public void onSuccess(Response<String> response) {
                        }

                        @Override
                        public void onError(Response<String> response) {
                        }
                    });
        }).start();
    }

    /**
     * Result code 10002 lets the launching screen tell that this screen was closed with Back.
     */
    @Override
    public void onBackPressed() {
        setResult(10002);
        finish();
    }
}
