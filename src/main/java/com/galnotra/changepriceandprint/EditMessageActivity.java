/*
 * Loads one product record passed in the launching intent into an edit form, lets the user change
 * its stock, prices, discount, tax, category and supplier, and posts the edited record as JSON to
 * the server's update endpoint. onCreate fills the fields from the record, then initSupplier and
 * initClass each fetch a list asynchronously and fill a spinner, setting proveedoridPosition and
 * classPosition to the record's current entry when it is found. Those two indices stay -1 until a
 * list arrives and matches or the user picks an item, and the save handler refuses to submit while
 * either is -1. Photo capture comes from ImageCatchActivity, which hands the taken picture back
 * through onImageCatch.
 */
package com.galnotra.changepriceandprint;

import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.graphics.Bitmap;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.view.inputmethod.InputMethodManager;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.Spinner;
import android.widget.TextView;
import android.widget.Toast;

import androidx.cardview.widget.CardView;

import com.example.SpeedDialog.dialog.SpeedDialog;
import com.example.SpeedDialog.listener.OnInputDialogButtonClickListener;
import com.google.android.material.floatingactionbutton.FloatingActionButton;
import com.google.gson.Gson;
import com.lzy.okgo.OkGo;
import com.lzy.okgo.callback.StringCallback;
import com.lzy.okgo.model.Response;
import com.galnotra.changepriceandprint.constrant.DataConstans;
import com.galnotra.changepriceandprint.result.ChangePriceSuccess;
import com.galnotra.changepriceandprint.result.GetClassSuccess;
import com.galnotra.changepriceandprint.result.GetPriceSuccess;
import com.galnotra.changepriceandprint.result.GetSupplierSuccess;
import com.galnotra.module_manufacturer_product_api.util.FormatUtils;
import com.galnotra.changepriceandprint.utils.LogUtil;
import com.galnotra.common.utils.TaxRateConverter;

import java.math.BigDecimal;
import java.text.DecimalFormat;
import java.util.ArrayList;
import java.util.List;

import okhttp3.MediaType;
import okhttp3.RequestBody;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * Extends the camera-capture base class so the photo button can start a capture and receive the
 * picture in onImageCatch.
 */
public class EditMessageActivity extends ImageCatchActivity {

    private CardView cv;
    private TextView tvArticuloid;
    private EditText tvCodigobarra;
    private EditText tvNombrees;
    private EditText tvNombrecn;
    private Spinner spClass;
    private EditText tvPreciocoste;
    private EditText tvPreciodetalle;
    private EditText tvPreciomayor;
    private Spinner spSupplier;
    private TextView tvUnit1;
    private TextView tvUnit2;
    private TextView tvUnit3;
    private FloatingActionButton btCreate;
    /**
     * The record being edited, read from the "dataBean" intent extra; the stock dialogs overwrite
     * its unitsinstock, and its productid, usercode, supplierid and categoryid are read when
     * loading lists and saving.
     */
    private GetPriceSuccess.DataBean data;
    private Spinner spStockSetting;
    private EditText etStock;
    private EditText tvTax;
    private ImageView ivPic;
    /**
     * Stock when the screen opened; the reset and add options are computed from this fixed value,
     * so repeated adds don't pile up. Opened with 10, adding 5 and then adding 3 shows 13, not 18.
     */
    private double oldNumber;

    // 检验是否为正整数
    public boolean isPositiveInteger(String value) {
        // Accepts only digits with no leading zero: "12" passes, while "0", "012" and "1.5" fail.
        return value.matches("^[1-9]\\d*$");
    }

    /**
     * Currency symbol; onCreate replaces it with the "unit" value from the "savedata" preferences
     * when that value is non-empty.
     */
    private String unit = "€";

    public static boolean isPositiveDecimal(String str) {

        // Unsigned digits with an optional fractional part: "0", "5" and "3.5" match, while "-1",
        // ".5" and "5." do not.
        String decimalRegex = "^[0-9]+(\\.[0-9]+)?$";

        return str.matches(decimalRegex);
    }

    /**
     * Filled once each by initSupplier and initClass; the spinner indices point into these lists,
     * which is how a selection is turned back into an id when saving.
     */
    private List<GetSupplierSuccess.DataBean> supplierList = new ArrayList<>();
    private List<GetClassSuccess.DataBean> classList = new ArrayList<>();
    private Button bTphoto;
    private EditText tvDiscount;

    /**
     * 是否为数字（整数或小数，可带负号）的工具方法
     */
    public static boolean isInteger(String string) {
        // Despite the name, matches an optional minus sign and digits with an optional fractional
        // part, so "-2", "7" and "7.25" all pass; the stock dialogs use it to reject text that
        // Double.parseDouble could not read.
        return string.matches("-?\\d+(\\.\\d+)?");
    }

    private TextView tvPic;
    private Button btPhoto;
    private LinearLayout llPicLeft;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_edit_message);
        // The record must be present under "dataBean", since the next line reads from it at once.
        data = (GetPriceSuccess.DataBean) getIntent().getSerializableExtra("dataBean");
        oldNumber = data.getUnitsinstock();
        SharedPreferences savedata = getSharedPreferences("savedata",
                Context.MODE_PRIVATE);
        //读取SharedPreferences里的数据
        if (!TextUtils.isEmpty(savedata.getString("unit", ""))) {
            unit = savedata.getString("unit", "");
        }
        // Views must be bound before any of the field writes below.
        initView();
        etStock.setText("" + FormatUtils.formatStock(data.getUnitsinstock()));
        // Position 0 restores the stock from opening time, 1 asks for a final quantity and 2 asks
        // for an amount to add to that original stock.
        spStockSetting.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {
            @Override
            public void onItemSelected(AdapterView<?> parent, View view, int position, long id) {
                if(position == 0){
                    // Only the shown text is reset and data's unitsinstock keeps any value a
                    // dialog wrote; the save request reads etStock, so the stock that gets sent
                    // follows the text.
                    etStock.setText(FormatUtils.formatStock(oldNumber));
                }else if(position == 1){

                    // On confirm, a numeric entry replaces both the shown stock and data's
                    // unitsinstock; empty or non-numeric input is ignored without a message.
                    SpeedDialog speedDialog = new SpeedDialog(EditMessageActivity.this, 2).setTitle(getString(R.string.dialog_hint_enter_final_stock)).setSureText(getString(R.string.dialog_confirm));
                    speedDialog.setInputDialogSureClickListener(new OnInputDialogButtonClickListener() {
                        @Override
                        public void onClick(Dialog dialog, String inputText) {
                            if(!TextUtils.isEmpty(inputText)){
                                if(isInteger(inputText)){
                                    etStock.setText(""+inputText);
                                    data.setUnitsinstock(Double.parseDouble(inputText));
                                }
                            }
                        }
                    });

                    speedDialog.show();
                }else if(position == 2){
                    //增加
                    SpeedDialog speedDialog = new SpeedDialog(EditMessageActivity.this, 2).setTitle(getString(R.string.dialog_hint_enter_added_quantity)).setSureText(getString(R.string.dialog_confirm));
                    speedDialog.setInputDialogSureClickListener(new OnInputDialogButtonClickListener() {
                        @Override
                        public void onClick(Dialog dialog, String inputText) {
                            if(!TextUtils.isEmpty(inputText)){
                                if(isInteger(inputText)){
                                    // Adds to oldNumber, not to the current value: with an
                                    // original of 10, entering 4 shows and stores 14 whatever
                                    // earlier edits were made.
                                    data.setUnitsinstock(Double.parseDouble(inputText)+oldNumber);
                                    etStock.setText(FormatUtils.formatStock(Double.parseDouble(inputText)+oldNumber));
                                }
                            }
                        }
                    });

                    speedDialog.show();
                }
            }

            @Override
            public void onNothingSelected(AdapterView<?> parent) {

            }
        });
        // Prices are shown with exactly two decimals, so 3.5 becomes "3.50".
        DecimalFormat df = new DecimalFormat("0.00"); //保留两位小数
        // Text fields are filled only from non-empty values, so an empty value leaves the layout's
        // default in place.
        if (!TextUtils.isEmpty(data.getUsercode())) {
            tvArticuloid.setText(data.getUsercode());
        }
        if (!TextUtils.isEmpty(data.getBarcode())) {
            tvCodigobarra.setText(data.getBarcode());
        }
        if (!TextUtils.isEmpty(data.getProductname())) {
            tvNombrees.setText(data.getProductname());
        }
        if (!TextUtils.isEmpty(data.getProductname2())) {
            tvNombrecn.setText(data.getProductname2());
        }
        // Discount appears only when it is above zero; a zero leaves the field empty, and the save
        // handler then sends "0".
        if(data.getDiscount() > 0){
            tvDiscount.setText(""+data.getDiscount());
        }

        if(data.getDiscount()>0){
            tvDiscount.setText(""+data.getDiscount());
        }
        if (data.getTax() > 0) {
            // 向用户展示时，将后端的真实税率转换为前端显示的税率
            int displayTax = TaxRateConverter.fromBackend(this, data.getTax());
            tvTax.setText(String.valueOf(displayTax));
        }
        // Converting through String.valueOf gives BigDecimal the double's short decimal text
        // rather than its exact binary value, so 0.1 shows as "0.10".
        tvPreciocoste.setText(df.format(new BigDecimal(String.valueOf(data.getPricepurchase()))));
        tvPreciodetalle.setText(df.format(new BigDecimal(String.valueOf(data.getUnitprice()))));
        tvPreciomayor.setText(df.format(new BigDecimal(String.valueOf(data.getUnitprice2()))));
        // The two lists load in parallel; until each arrives its index stays -1, so a tap on save
        // before then is rejected with a toast.
        initSupplier();
        initClass();
        btCreate.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {

                // 隐藏键盘
                hideKeyboard();

                // Checks run in order and stop at the first failure, each with its own toast;
                // nothing is sent unless the code and product name are non-empty and both a
                // category and a supplier are selected.
                if (tvArticuloid.getText().toString().isEmpty()) {
                    Toast.makeText(EditMessageActivity.this, getString(R.string.error_code_cannot_be_empty), Toast.LENGTH_SHORT).show();
                    return;
                }
                if (tvNombrees.getText().toString().isEmpty()) {
                    Toast.makeText(EditMessageActivity.this, getString(R.string.error_product_name_cannot_be_empty), Toast.LENGTH_SHORT).show();
                    return;
                }
                if (classPosition == -1) {
                    Toast.makeText(EditMessageActivity.this, getString(R.string.error_class_cannot_be_empty), Toast.LENGTH_SHORT).show();
                    return;
                }
                if (proveedoridPosition == -1) {
                    Toast.makeText(EditMessageActivity.this, getString(R.string.error_supplier_cannot_be_empty), Toast.LENGTH_SHORT).show();
                    return;
                }
                JSONObject requestJson = new JSONObject();
                try {
                    // productid and usercode come from the original record, not from the form, so
                    // the edit always targets the product that was opened; the other values come
                    // from the current field text.
                    requestJson.put("productid", data.getProductid());
                    requestJson.put("usercode", data.getUsercode());
                    requestJson.put("barcode", tvCodigobarra.getText().toString());
                    requestJson.put("productname", tvNombrees.getText().toString());
                    requestJson.put("productname2", tvNombrecn.getText().toString());
                    // Empty price and stock fields are sent as "0"; otherwise they are sent as
                    // strings exactly as typed.
                    requestJson.put("pricepurchase", tvPreciocoste.getText().toString().isEmpty()  ?"0":tvPreciocoste.getText().toString());
                    requestJson.put("unitprice", tvPreciodetalle.getText().toString().isEmpty()  ?"0":tvPreciodetalle.getText().toString());
                    requestJson.put("unitprice2", tvPreciomayor.getText().toString().isEmpty()  ?"0":tvPreciomayor.getText().toString());
                    // The spinner indices are mapped back to ids through the lists loaded by
                    // initClass and initSupplier, and the supplier's company name is sent along
                    // with its id.
                    requestJson.put("categoryid", classList.get(classPosition).getCategoryid());
                    requestJson.put("supplierid", supplierList.get(proveedoridPosition).getSupplierid());
                    requestJson.put("unitsinstock", etStock.getText().toString().isEmpty()  ?"0":etStock.getText().toString());
                    requestJson.put("companyname", supplierList.get(proveedoridPosition).getCompanyname());
                    // An empty discount is sent as "0"; otherwise it must pass the
                    // positive-integer or unsigned-decimal check ("0" passes the latter), or the
                    // save stops with a toast.
                    if(!TextUtils.isEmpty(tvDiscount.getText().toString())){
                        if(isPositiveInteger(tvDiscount.getText().toString())
                        ||isPositiveDecimal(tvDiscount.getText().toString())){
                            requestJson.put("discount", tvDiscount.getText().toString());
                        }else{
                            Toast.makeText(EditMessageActivity.this, "折扣率为正整数", Toast.LENGTH_SHORT).show();
                            return;
                        }
                    }else{
                        requestJson.put("discount", "0");
                    }
                    // 税率转换
                    try {
                        String taxText = tvTax.getText().toString();
                        // If the converter cannot parse the tax text, it throws
                        // NumberFormatException, which ends the save with a toast before any
                        // request is made.
                        requestJson.put("tax", TaxRateConverter.toBackendFromString(EditMessageActivity.this, taxText));
                    } catch (NumberFormatException e) {
                        Toast.makeText(EditMessageActivity.this, getString(R.string.error_invalid_tax_format), Toast.LENGTH_SHORT).show();
                        return;
                    }

                    LogUtil.i("edit  json = = "+requestJson.toString());
                } catch (JSONException e) {
                    // A JSONException is rethrown unchecked instead of being shown to the user.
                    throw new RuntimeException(e);
                }
                MediaType JSON = MediaType.parse("application/json; charset=utf-8");//数据类型为json格式，
                // The JSON text is posted as the raw request body with a JSON media type, and the
                // request is tagged with this activity.
                RequestBody body = RequestBody.create(JSON, requestJson.toString());
                OkGo.<String>post(DataConstans.getServerAddress()+ "/articulo/update")
                        .tag(this)
                        .upRequestBody(body)
                        .execute(new StringCallback() {
                            @Override
                            public void onSuccess(Response<String> response) {
                                ChangePriceSuccess changePriceSuccess = new Gson().fromJson(response.body(), ChangePriceSuccess.class);
                                // Code "200" counts as success: the caller gets result code 100
                                // with the usercode and the screen closes. Code "50" shows the
                                // server's message, and any other code shows nothing.
                                if (changePriceSuccess.getCode().equals("200")) {
                                    Toast.makeText(EditMessageActivity.this, getString(R.string.modify_success), Toast.LENGTH_SHORT).show();
                                    Intent intent = new Intent();
                                    intent.putExtra("usercode",tvArticuloid.getText().toString());
                                    setResult(100,intent);
                                    finish();
                                } else if (changePriceSuccess.getCode().equals("50")) {
                                    Toast.makeText(EditMessageActivity.this, changePriceSuccess.getMessage(), Toast.LENGTH_SHORT).show();
                                }
                            }

                            @Override
                            public void onError(Response<String> response) {
                                super.onError(response);
                                // A transport or HTTP failure only shows a toast, and the form
                                // stays open so the user can retry.
                                Toast.makeText(EditMessageActivity.this, getString(R.string.modify_failed), Toast.LENGTH_SHORT).show();
                            }
                        });

            }
        });

    }

    /**
     * 处理返回键事件
     */
    @Override
    public void onBackPressed() {
        // 隐藏键盘
        hideKeyboard();
        // The keyboard is hidden before the base class handles back, while the focused view still
        // exists.
        super.onBackPressed();
    }

    /**
     * -1 means nothing is selected yet; each index is set when its list loads and matches the
     * record's id, or when the user picks an item.
     */
    private int classPosition = -1;
    private int proveedoridPosition = -1;
    private void initSupplier() {
        // Only a response with code "200" fills supplierList and the spinner; after any other
        // response the index stays -1 and saving stays blocked.
        OkGo.<String>post(DataConstans.getServerAddress()+ "/articulo/supplier")
                .execute(new StringCallback() {
                    @Override
                    public void onSuccess(Response<String> response) {
                        GetSupplierSuccess supplierSuccess = new Gson().fromJson(response.body(), GetSupplierSuccess.class);
                        if (supplierSuccess.getCode().equals("200")) {
                            List<GetSupplierSuccess.DataBean> data = supplierSuccess.getData();
                            // Appends to the list; this method runs once from onCreate, so the
                            // list holds a single copy of the response.
                            supplierList.addAll(data);
                            List<String> supplierNames = new ArrayList<>();
                            for (int i = 0; i < supplierList.size(); i++) {
                                if(!TextUtils.isEmpty(EditMessageActivity.this.data.getSupplierid())){
                                    // Matches on supplier id; if several entries match, the last
                                    // one wins, and with no match the index stays -1.
                                    if(EditMessageActivity.this.data.getSupplierid().equals(supplierList.get(i).getSupplierid())){
                                        proveedoridPosition = i;
                                    }
                                }
                                supplierNames.add(data.get(i).getCompanyname());
                            }
                            // 创建一个 ArrayAdapter，将数据和布局绑定
                            ArrayAdapter<String> adapter = new ArrayAdapter<>(EditMessageActivity.this, android.R.layout.simple_spinner_item, supplierNames);
                            // 设置下拉菜单的布局
                            adapter.setDropDownViewResource(android.R.layout.simple_spinner_dropdown_item);
                            // 将适配器绑定到 Spinner 控件
                            spSupplier.setAdapter(adapter);
                            spSupplier.setDropDownVerticalOffset(80);
                            // 添加 Spinner 的选择监听器
                            spSupplier.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {
                                @Override
                                public void onItemSelected(AdapterView<?> parent, View view, int position, long id) {
                                    // Spinner positions equal list indices because the name list
                                    // was built in the same order as supplierList.
                                    proveedoridPosition = position;
                                }

                                @Override
                                public void onNothingSelected(AdapterView<?> parent) {
                                    // 当没有选择任何项时的处理
                                }
                            });
                            // Shows the record's current supplier when it was found in the list.
                            if(proveedoridPosition >= 0){
                                spSupplier.setSelection(proveedoridPosition);
                            }
                        }
                    }
                });
    }

    /**
     * 隐藏键盘的公共方法
     */
    private void hideKeyboard() {
        // Uses the focused view's window token, so nothing happens when no view has focus.
        InputMethodManager imm = (InputMethodManager) getSystemService(Context.INPUT_METHOD_SERVICE);
        if (imm != null) {
            View v = getCurrentFocus();
            if (v != null) {
                imm.hideSoftInputFromWindow(v.getWindowToken(), InputMethodManager.HIDE_NOT_ALWAYS);
            }
        }
    }


    /**
     * Same flow as initSupplier, but for categories: only code "200" fills classList and spClass.
     */
    private void initClass() {
        OkGo.<String>post(DataConstans.getServerAddress()+ "/articulo/getClass")
                .execute(new StringCallback() {
                    @Override
                    public void onSuccess(Response<String> response) {
                        GetClassSuccess getClassSuccess = new Gson().fromJson(response.body(), GetClassSuccess.class);
                        if (getClassSuccess.getCode().equals("200")) {
                            classList.addAll(getClassSuccess.getData());
                            List<String> categoryNames = new ArrayList<>();
                            for (int i = 0; i < classList.size(); i++) {
                                // Matches on category id; the last match wins, and with no match
                                // the index stays -1.
                                if(!TextUtils.isEmpty(data.getCategoryid())){
                                    if(data.getCategoryid().equals(classList.get(i).getCategoryid())){
                                        classPosition = i;
                                    }
                                }

                                // Names are added in classList order, so a spinner position is
                                // also a classList index.
                                categoryNames.add(classList.get(i).getCategoryname());
                            }
                            // 创建一个 ArrayAdapter，将数据和布局绑定
                            ArrayAdapter<String> adapter = new ArrayAdapter<>(EditMessageActivity.this, android.R.layout.simple_spinner_item, categoryNames);
                            // 设置下拉菜单的布局
                            adapter.setDropDownViewResource(android.R.layout.simple_spinner_dropdown_item);
                            // 将适配器绑定到 Spinner 控件
                            spClass.setAdapter(adapter);
                            spClass.setDropDownVerticalOffset(80);
                            // 添加 Spinner 的选择监听器
                            spClass.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {
                                @Override
                                public void onItemSelected(AdapterView<?> parent, View view, int position, long id) {
                                    classPosition = position;
                                }

                                @Override
                                public void onNothingSelected(AdapterView<?> parent) {
                                    // 当没有选择任何项时的处理
                                }
                            });
                            if(classPosition >= 0){
                                spClass.setSelection(classPosition);
                            }
                        }
                    }
                });
    }

    private void initView() {
        cv = findViewById(R.id.cv);
        tvArticuloid = findViewById(R.id.tv_articuloid);
        tvCodigobarra = findViewById(R.id.tv_codigobarra);
        tvNombrees = findViewById(R.id.tv_nombrees);
        tvNombrecn = findViewById(R.id.tv_nombrecn);
        spClass = findViewById(R.id.tv_claseid);
        tvPreciocoste = findViewById(R.id.tv_preciocoste);
        tvPreciodetalle = findViewById(R.id.tv_preciodetalle);
        tvPreciomayor = findViewById(R.id.tv_preciomayor);
        spSupplier = findViewById(R.id.tv_proveedorid);
        tvUnit1 = findViewById(R.id.tv_unit1);
        tvUnit2 = findViewById(R.id.tv_unit2);
        tvUnit3 = findViewById(R.id.tv_unit3);
        btCreate = findViewById(R.id.bt_create);
        spStockSetting = findViewById(R.id.sp_kucun_setting);
        etStock = findViewById(R.id.tv_kucun);
        tvTax = findViewById(R.id.tv_tax);
        ivPic = findViewById(R.id.iv_pic);
        bTphoto = findViewById(R.id.bt_photo);
        // The photo button goes through the base class's permission check before any capture
        // starts.
        bTphoto.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Starts the camera at once if permission is held; otherwise it asks first, and
                // the capture continues in onRequestPermissionsResult.
                requestCameraPermission();
            }
        });
        tvDiscount = findViewById(R.id.tv_discount);

        llPicLeft = findViewById(R.id.ll_pic_left);
        tvPic = findViewById(R.id.tv_pic);
        btPhoto = findViewById(R.id.bt_photo);
    }

    @Override
    protected void onImageCatch(Bitmap bitmap, String path) {
        // The file path is stored as the image view's tag next to the decoded bitmap.
        ivPic.setImageBitmap(bitmap);
        ivPic.setTag(path);
    }
}
