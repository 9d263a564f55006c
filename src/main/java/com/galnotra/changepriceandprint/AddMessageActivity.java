/*
 * Shows a form for creating a product, fills its category and supplier spinners from two server
 * lists, and posts the entered fields as JSON to the add endpoint. Scanner broadcasts put decoded
 * codes into whichever code field has focus, and a captured photo is shown and kept as Base64. The
 * spinner listeners write classPosition and proveedoridPosition, and the create click reads them
 * to pick ids from classList and supplierList. The category and supplier requests start before
 * initView runs, but their callbacks use spClass and spSupplier, so they rely on the views being
 * bound by the time a response arrives.
 */
package com.galnotra.changepriceandprint;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.content.SharedPreferences;
import android.graphics.Bitmap;
import android.os.Build;
import android.os.Bundle;
import android.text.TextUtils;
import android.util.Log;
import android.view.View;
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

import com.google.android.material.floatingactionbutton.FloatingActionButton;
import com.google.gson.Gson;
import com.google.zxing.BarcodeFormat;
import com.lzy.okgo.OkGo;
import com.lzy.okgo.callback.StringCallback;
import com.lzy.okgo.model.Response;
import com.lzy.okgo.request.PostRequest;
import com.galnotra.changepriceandprint.constrant.DataConstans;
import com.galnotra.changepriceandprint.result.ChangePriceSuccess;
import com.galnotra.changepriceandprint.result.GetClassSuccess;
import com.galnotra.changepriceandprint.result.GetSupplierSuccess;
import com.galnotra.changepriceandprint.utils.ImageUtils;
import com.galnotra.changepriceandprint.utils.LogUtil;
import com.galnotra.common.utils.PrinterUtils;
import com.galnotra.common.utils.TaxRateConverter;
import com.jallelin.printerlibrary.PrinterManager;
import com.jallelin.printerlibrary.common.Printer_Params;
import com.jallelin.scandemon6603.Scanner;

import java.util.ArrayList;
import java.util.List;

import okhttp3.MediaType;
import okhttp3.RequestBody;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * Extends ImageCatchActivity, which calls back into onImageCatch below with the photo bitmap and
 * its file path.
 */
public class AddMessageActivity extends ImageCatchActivity {
    /**
     * Digits, then an optional dot followed by at least one digit: "12", "0" and "0.5" match,
     * while ".5", "5." and "-1" do not.
     */
    private static final String PATTERN_DECIMAL = "^[0-9]+(\\.[0-9]+)?$";
    private CardView cv;
    private FloatingActionButton btCreate;
    private Scanner scanManager;
    private EditText tvArticuloid;
    private EditText tvCodigobarra;
    private EditText tvNombrees;
    private EditText tvNombrecn;
    private Spinner spClass;
    private EditText tvPreciocoste;
    private TextView tvUnit1;
    private EditText tvPreciodetalle;
    private TextView tvUnit2;
    private EditText tvPreciomayor;
    private TextView tvUnit3;
    private Spinner spSupplier;
    private List<GetSupplierSuccess.DataBean> supplierList = new ArrayList<>();
    private List<GetClassSuccess.DataBean> classList = new ArrayList<>();
    private ImageView ivPic;
    private EditText etStock;
    private EditText etTax;
    private EditText etDiscount;
    private PrinterManager printUtil;
    private BarcodeFormat barcodeFormat;
    private int mBarcode1DType;
    private LinearLayout llPicLeft;
    private TextView tvPic;
    private Button btPhoto;
    private Button bTphoto;
    /**
     * A value of -1 means no category is chosen yet, and the create click refuses to submit until
     * the spinner listener sets a real index.
     */
    private int classPosition = -1;
    /**
     * A value of -1 means no supplier is chosen yet; initSupplier presets it to the saved supplier
     * or to 0 whenever the list is not empty.
     */
    private int proveedoridPosition = -1;

    /**
     * Currency symbol, replaced in onCreate by a non-empty "unit" value from the "savedata"
     * preferences.
     */
    private String unit = "€";
    /**
     * Base64 text of the last captured photo, set in onImageCatch.
     */
    private String imgData;

    /**
     * Uses PATTERN_INTEGER, which forbids a leading zero, so "12" passes but "0", "05" and "1.0"
     * fail.
     */
    public boolean isPositiveInteger(String str) {
        return str.matches(PATTERN_INTEGER);
    }

    /**
     * Any value that passes isPositiveInteger also passes here, and this one also accepts "0" and
     * decimals such as "2.5".
     */
    public static boolean isPositiveDecimal(String str) {
        // 允许正整数或浮点数（非负数）
        return str.matches(PATTERN_DECIMAL);
    }

    /**
     * Allows an optional minus sign and fraction, so "-3", "4" and "-3.5" all return true.
     */
    public static boolean isInteger(String str) {
        // 使用正则表达式检查字符串是否为数字
        return str.matches("-?\\d+(\\.\\d+)?");
    }

    //正则表达式，验证正整数
    private static final String PATTERN_INTEGER = "^[1-9]\\d*$";
    public static final String ACTION_SCAN_SAVE_IMAGE = "android.bld.scan.action.SAVE_IMAGE";
    public static final String EXTRA_SCAN_SAVE_IMAGE = "enable";
    public static final String ACTION_SCAN_SEND_IMAGE = "android.bld.scan.action.SEND_IMAGE";
    public static final String EXTRA_IMAGE_BITMAPBYTES = "BitmapBytes";
    /**
     * Broadcast action that carries the decoded scan text in the "data" extra.
     */
    private static final String SCAN_ACTION = "com.scanner.result";
    /**
     * Puts the scanned text into the article code field or the barcode field, whichever has focus;
     * if neither is focused, the scan is dropped.
     */
    private BroadcastReceiver mScanReceiver = new BroadcastReceiver() {
        public void onReceive(Context context, Intent intent) {
                String text = intent.getStringExtra("data");
                // Removes line breaks the scanner appends, e.g. "8412345\r\n" becomes "8412345".
                if (text.contains("\n") || text.contains("\r")) {
                    text = text.replace("\n","").trim();
                    text = text.replace("\r","").trim();
                }
                if (!TextUtils.isEmpty(text)) {
                    if (tvArticuloid.hasFocus()){
                        tvArticuloid.setText(text);
                    }
                    if (tvCodigobarra.hasFocus()){
                        tvCodigobarra.setText(text);
                    }
                }
        }
    };
    /**
     * Registered for ACTION_SCAN_SEND_IMAGE, but it reads the same "data" extra and fills the
     * focused code field exactly as mScanReceiver does.
     */
    private BroadcastReceiver mbitmapReceiver = new BroadcastReceiver() {
        @Override
        public void onReceive(Context context, Intent intent) {
            String text = intent.getStringExtra("data");
            if (text.contains("\n") || text.contains("\r")) {
                text = text.replace("\n","").trim();
                text = text.replace("\r","").trim();
            }
            if (!TextUtils.isEmpty(text)) {
                if (tvArticuloid.hasFocus()){
                    tvArticuloid.setText(text);
                }
                if (tvCodigobarra.hasFocus()){
                    tvCodigobarra.setText(text);
                }
            }
        }
    };

    @Override
    protected void onResume() {
        super.onResume();

        // Registering here and unregistering in onPause means scans reach the form only while it
        // is in the foreground.
        IntentFilter filter = new IntentFilter();
        filter.addAction(SCAN_ACTION);
        // From Android 13, a receiver registered at runtime must state whether it is exported;
        // EXPORTED lets broadcasts sent by another app, such as the scanner service, arrive.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.TIRAMISU) {
            registerReceiver(mScanReceiver, filter, Context.RECEIVER_EXPORTED);
        } else {
            registerReceiver(mScanReceiver, filter);
        }

        IntentFilter filter1 = new IntentFilter();
        filter1.addAction(ACTION_SCAN_SEND_IMAGE);
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.TIRAMISU) {
            registerReceiver(mbitmapReceiver, filter1, Context.RECEIVER_EXPORTED);
        } else {
            registerReceiver(mbitmapReceiver, filter1);
        }
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_add_message);
        scanManager = Scanner.getInstance();
        // Scan mode 0 is applied only after the connection callback fires, because it cannot be
        // set before the scanner service is bound.
        scanManager.connect(this, new Scanner.ScannerConnection() {
            @Override
            public void onConnected() {
                scanManager.setScanMode(0);
            }
        });
        // Printer setup runs on a worker thread so onCreate does not wait for it; printUtil is
        // fetched from PrinterUtils right away.
        new Thread(() -> initPrinter()).start();
        printUtil = PrinterUtils.getManager();
        PrinterUtils.getManager().printConcentration(39);
        barcodeFormat = BarcodeFormat.CODE_128;
        mBarcode1DType = Printer_Params.BARCODE_TYPE.CODE128.value();

        // An empty or missing "unit" keeps the default "€".
        SharedPreferences pref = getSharedPreferences("savedata", MODE_PRIVATE);
        if (!TextUtils.isEmpty(pref.getString("unit",""))){
            unit = pref.getString("unit","");
        }

        // Both list requests are asynchronous; initView runs immediately after they start, before
        // either response can be handled.
        initClass();
        initSupplier();
        initView();

        String emptycode = getIntent().getStringExtra("emptycode");

        // When the caller passes an "emptycode" extra, that value prefills both the article code
        // and the barcode fields.
        if (!TextUtils.isEmpty(emptycode)){
            tvArticuloid.setText(emptycode);
            tvCodigobarra.setText(emptycode);
        }

        // 添加商品时默认选择21%的税率
        etTax.setText("21");

        // Checks run in a fixed order and stop at the first failure with a toast: article code
        // (one setup only), name, category, supplier, then stock, tax and discount while the JSON
        // is being built.
        btCreate.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                //掌讯酷
                if (TaxRateConverter.isZhongXun(AddMessageActivity.this)&&tvArticuloid.getText().toString().isEmpty()){
                    Toast.makeText(AddMessageActivity.this, getString(R.string.error_code_cannot_be_empty), Toast.LENGTH_SHORT).show();
                    return;
                }
                if (tvNombrees.getText().toString().isEmpty()){
                    Toast.makeText(AddMessageActivity.this, getString(R.string.error_product_name_cannot_be_empty), Toast.LENGTH_SHORT).show();
                    return;
                }
                if (classPosition==-1){
                    Toast.makeText(AddMessageActivity.this, getString(R.string.error_class_cannot_be_empty), Toast.LENGTH_SHORT).show();
                    return;
                }
                if (proveedoridPosition==-1){
                    Toast.makeText(AddMessageActivity.this, getString(R.string.error_supplier_cannot_be_empty), Toast.LENGTH_SHORT).show();
                    return;
                }
                JSONObject jsonObject = new JSONObject();
                try {
                    jsonObject.put("usercode",tvArticuloid.getText().toString());
                    jsonObject.put("barcode",tvCodigobarra.getText().toString());
                    jsonObject.put("productname",tvNombrees.getText().toString());
                    jsonObject.put("productname2",tvNombrecn.getText().toString());
                    // An empty price field is sent as "0", while any other text is sent exactly as
                    // typed, without a format check.
                    jsonObject.put("pricepurchase",tvPreciocoste.getText().toString().isEmpty()?"0":tvPreciocoste.getText().toString());
                    jsonObject.put("unitprice",tvPreciodetalle.getText().toString().isEmpty()?"0":tvPreciodetalle.getText().toString());
                    jsonObject.put("unitprice2",tvPreciomayor.getText().toString().isEmpty()?"0":tvPreciomayor.getText().toString());
                    jsonObject.put("categoryid",classList.get(classPosition).getCategoryid());
                    // The chosen supplier id is saved before the stock, tax and discount checks,
                    // so it is kept even if one of those checks then rejects the form;
                    // initSupplier preselects it the next time.
                    String supplierid = supplierList.get(proveedoridPosition).getSupplierid();
                    SharedPreferences pref = getSharedPreferences("savedata", MODE_PRIVATE);
                    pref.edit().putString("supplierid",supplierid).commit();
                    jsonObject.put("supplierid",supplierList.get(proveedoridPosition).getSupplierid());
                    jsonObject.put("observacion","");
                    // An empty stock field is sent as "0", but a typed "0" fails PATTERN_INTEGER
                    // and is rejected, as are "-2" and "3.5".
                    if (!TextUtils.isEmpty(etStock.getText().toString())) {
                        if (!isPositiveInteger(etStock.getText().toString())) {
                            Toast.makeText(AddMessageActivity.this, getString(R.string.error_stock_must_be_positive_integer), Toast.LENGTH_SHORT).show();
                            return;
                        }
                        jsonObject.put("unitsinstock", etStock.getText().toString());
                    }else {
                        jsonObject.put("unitsinstock","0");
                    }
                    try {
                        // TaxRateConverter turns the typed rate, for example the default "21",
                        // into the form the backend expects; a NumberFormatException from it stops
                        // the submit with a toast.
                        String taxInput = etTax.getText().toString();
                        String backendTax = TaxRateConverter.toBackendFromString(AddMessageActivity.this, taxInput);
                        jsonObject.put("tax", backendTax);
                    } catch (NumberFormatException e) {
                        Toast.makeText(AddMessageActivity.this, getString(R.string.error_invalid_tax_format), Toast.LENGTH_SHORT).show();
                        return;
                    }
                    if (!TextUtils.isEmpty(etDiscount.getText().toString())) {
                        // The second check accepts anything PATTERN_DECIMAL allows, so "0" and
                        // "12.5" are sent and "-5" or "abc" are rejected.
                        if (!isPositiveInteger(etDiscount.getText().toString())&&!isPositiveDecimal(etDiscount.getText().toString())) {
                            Toast.makeText(AddMessageActivity.this, getString(R.string.error_discount_rate_must_be_positive_integer), Toast.LENGTH_SHORT).show();
                            return;
                        }
                        jsonObject.put("discount", etDiscount.getText().toString());
                    }else {
                        jsonObject.put("discount","0");
                    }
                    LogUtil.i("  === add  json "+jsonObject);
                } catch (JSONException e) {
                    // A JSON error is rethrown unchecked, which ends the click handler with a
                    // crash instead of a toast.
                    throw new RuntimeException(e);
                }
                // Sends the whole JSON object as the request body with a UTF-8 JSON content type.
                RequestBody body = RequestBody.create(MediaType.parse("application/json; charset=utf-8"), jsonObject.toString());
                PostRequest post = OkGo.post(DataConstans.getServerAddress() + "/articulo/add")
                        .tag(this);
                post.upRequestBody(body)
                        .execute(new StringCallback() {
                            @Override
                            public void onSuccess(Response<String> response) {
                                // Code "200" returns to the caller; codes "1" and "50" show the
                                // server's message and keep the form open; any other code does
                                // nothing visible.
                                Gson gson = new Gson();
                                ChangePriceSuccess changePriceSuccess = gson.fromJson(response.body(), ChangePriceSuccess.class);
                                if (changePriceSuccess.getCode().equals("200")) {
                                    Toast.makeText(AddMessageActivity.this, getString(R.string.add_success), Toast.LENGTH_SHORT).show();
                                    Intent intent = new Intent();
                                    // In the isTongChuang setup the article code field is disabled
                                    // at the end of onCreate, so the barcode is passed back as the
                                    // "usercode" extra.
                                    if (TaxRateConverter.isTongChuang(AddMessageActivity.this)) {
                                        intent.putExtra("usercode", tvCodigobarra.getText().toString());
                                    }else {
                                        intent.putExtra("usercode", tvArticuloid.getText().toString());
                                    }
                                    // Result code 101 with the "usercode" extra tells the calling
                                    // screen which product was just created.
                                    AddMessageActivity.this.setResult(101, intent);
                                    finish();
                                }else if (changePriceSuccess.getCode().equals("1")) {
                                    Toast.makeText(AddMessageActivity.this, changePriceSuccess.getMessage(), Toast.LENGTH_SHORT).show();
                                }else if (changePriceSuccess.getCode().equals("50")) {
                                    Toast.makeText(AddMessageActivity.this, changePriceSuccess.getMessage(), Toast.LENGTH_SHORT).show();
                                }
                            }

                            @Override
                            public void onError(Response<String> response) {
                                super.onError(response);
                                // Shows the exception text from the failed request; the form stays
                                // open so the user can retry.
                                Toast.makeText(AddMessageActivity.this, String.valueOf(response.getException()), Toast.LENGTH_SHORT).show();
                            }
                        });

            }
        });

        //同创仅返回条码，另外处理
        if (TaxRateConverter.isTongChuang(this)){
            // In this setup the article code cannot be typed, and a scan only fills it when the
            // field has focus.
            tvArticuloid.setEnabled(false);
        }

    }

    /**
     * Runs on the worker thread started in onCreate: it initializes the printer helper first and
     * then queries the printer version.
     */
    void initPrinter() {
        PrinterUtils.getInstance().init();
        PrinterManager.getInstance().getVersion();

    }

    @Override
    protected void onPause() {
        super.onPause();

        Log.i("-----------", "++++++++++++onPause");
        // Both receivers are created with the activity, so they are set each time onResume has
        // registered them before this runs.
        unregisterReceiver(mScanReceiver);
        if (mbitmapReceiver != null) {
            unregisterReceiver(mbitmapReceiver);
        }
    }

    /**
     * Loads suppliers, shows their company names, and preselects the supplier saved by the last
     * successful click on create.
     */
    private void initSupplier() {
        OkGo.<String>post(DataConstans.getServerAddress() + "/articulo/supplier")
                .execute(new StringCallback() {
                    @Override
                    public void onSuccess(Response<String> response) {
                        Gson gson = new Gson();
                        GetSupplierSuccess supplierSuccess = gson.fromJson(response.body(), GetSupplierSuccess.class);

                        if (supplierSuccess.getCode().equals("200")) {
                            List<GetSupplierSuccess.DataBean> data = supplierSuccess.getData();
                            supplierList.addAll(data);

                            ArrayList<String> strings = new ArrayList<>();
                            // Compares each supplier id with the saved one; the index of a match
                            // becomes proveedoridPosition, and if several match, the last one
                            // wins.
                            for (int i = 0; i < supplierList.size(); i++) {
                                SharedPreferences pref = getSharedPreferences("savedata", MODE_PRIVATE);
                                if (!TextUtils.isEmpty(pref.getString("supplierid",""))) {
                                    if (pref.getString("supplierid", "").equals(supplierList.get(i).getSupplierid())) {
                                        proveedoridPosition = i;
                                    }
                                }
                                strings.add(data.get(i).getCompanyname());
                            }

                            ArrayAdapter<String> adapter = new ArrayAdapter<>(AddMessageActivity.this, android.R.layout.simple_spinner_item, strings);
                            adapter.setDropDownViewResource(android.R.layout.simple_spinner_dropdown_item);
                            spSupplier.setAdapter(adapter);

                            // Moves the dropdown 80 pixels below the spinner.
                            spSupplier.setDropDownVerticalOffset(80);

                            spSupplier.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {
                                @Override
                                public void onItemSelected(AdapterView<?> parent, View view, int position, long id) {
                                    proveedoridPosition = position;
                                }
                                @Override
                                public void onNothingSelected(AdapterView<?> parent) {
                                }
                            });

                            // When no saved supplier matched, the first supplier is selected and
                            // the index is set directly, so create can succeed without waiting for
                            // the listener; an empty list leaves the index at -1.
                            if (strings.size() > 0) {
                                if (proveedoridPosition>=0){
                                    spSupplier.setSelection(proveedoridPosition);
                                }else {
                                    spSupplier.setSelection(0);
                                    proveedoridPosition = 0;
                                }
                            }
                        }
                    }
                });
    }
    /**
     * Loads categories and shows their names; unlike suppliers, no earlier choice is restored.
     */
    private void initClass() {
        OkGo.<String>post(DataConstans.getServerAddress() + "/articulo/getClass")
                .execute(new StringCallback() {
                    @Override
                    public void onSuccess(Response<String> response) {
                        Gson gson = new Gson();
                        GetClassSuccess classSuccess = gson.fromJson(response.body(), GetClassSuccess.class);
                        if (classSuccess.getCode().equals("200")) {
                            List<GetClassSuccess.DataBean> data = classSuccess.getData();
                            classList.addAll(data);
                            ArrayList<String> strings = new ArrayList<>();
                            for (int i = 0; i < classList.size(); i++) {
                                strings.add(classList.get(i).getCategoryname());
                            }

                            ArrayAdapter<String> adapter = new ArrayAdapter<>(AddMessageActivity.this, android.R.layout.simple_spinner_item, strings);
                            adapter.setDropDownViewResource(android.R.layout.simple_spinner_dropdown_item);
                            spClass.setAdapter(adapter);

                            spClass.setDropDownVerticalOffset(80);

                            spClass.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {
                                @Override
                                public void onItemSelected(AdapterView<?> parent, View view, int position, long id) {
                                    classPosition = position;
                                }
                                @Override
                                public void onNothingSelected(AdapterView<?> parent) {
                                }
                            });

                            // Always selects the first item; classPosition changes from -1 only
                            // when the spinner's listener reports that selection.
                            if (strings.size() >= 0) {
                                spClass.setSelection(0);
                            }
                        }
                    }
                });
    }

    /**
     * Binds every form view and makes the photo button start a camera permission request.
     */
    private void initView() {
        cv = findViewById(R.id.cv);
        btCreate = findViewById(R.id.bt_create);
        tvArticuloid = findViewById(R.id.tv_articuloid);
        tvCodigobarra = findViewById(R.id.tv_codigobarra);
        tvNombrees = findViewById(R.id.tv_nombrees);
        tvNombrecn = findViewById(R.id.tv_nombrecn);
        spClass = findViewById(R.id.tv_claseid);
        tvPreciocoste = findViewById(R.id.tv_preciocoste);
        tvUnit1 = findViewById(R.id.tv_unit1);
        tvPreciodetalle = findViewById(R.id.tv_preciodetalle);
        tvUnit2 = findViewById(R.id.tv_unit2);
        tvPreciomayor = findViewById(R.id.tv_preciomayor);
        tvUnit3 = findViewById(R.id.tv_unit3);
        spSupplier = findViewById(R.id.tv_proveedorid);
        ivPic  = findViewById(R.id.iv_pic);
        bTphoto = findViewById(R.id.bt_photo);
        bTphoto.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                requestCameraPermission();
            }
        });
        etStock = findViewById(R.id.et_kucun);
        etTax = findViewById(R.id.et_tax);
        etDiscount = findViewById(R.id.et_discount);
        llPicLeft = findViewById(R.id.ll_pic_left);

        tvPic = findViewById(R.id.tv_pic);
        // btPhoto is bound to the same view as bTphoto.
        btPhoto = findViewById(R.id.bt_photo);
    }

    @Override
    protected void onImageCatch(Bitmap bitmap, String imagePath) {
        ivPic.setImageBitmap(bitmap);
        ivPic.setTag(imagePath);
        imgData = ImageUtils.fileToBase64(imagePath);
    }
}
