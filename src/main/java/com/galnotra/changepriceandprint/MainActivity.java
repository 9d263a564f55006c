/*
 * Looks up a product by a scanned or typed code, shows its fields and prints price labels. Every
 * code goes through getPrice, which posts it to the server's scan endpoint; a hit fills data,
 * getData and the views, a miss clears them and records emptycode, and in cloud mode a non-200
 * reply falls back to queryFromCloud and an add-product dialog. Two print buttons read data and
 * pick one of ten label builders from styles that onResume reloads from preferences, or hand off
 * to the Bluetooth helper. Network status arrives by EventBus, printer disconnects through a
 * receiver registered in onResume.
 */
package com.galnotra.changepriceandprint;

import android.app.AlertDialog;
import android.app.Dialog;
import android.bluetooth.BluetoothDevice;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.IntentFilter;
import android.content.SharedPreferences;
import android.graphics.Bitmap;
import android.graphics.Color;
import android.graphics.Matrix;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.os.Handler;
import android.text.SpannableString;
import android.text.Spanned;
import android.text.TextUtils;
import android.text.style.AbsoluteSizeSpan;
import android.util.DisplayMetrics;
import android.util.Log;
import android.util.TypedValue;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;
import android.view.inputmethod.InputMethodManager;
import android.widget.Button;
import android.widget.EditText;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RadioButton;
import android.widget.RadioGroup;
import android.widget.ScrollView;
import android.widget.TextView;
import android.widget.Toast;

import androidx.cardview.widget.CardView;
import androidx.core.content.ContextCompat;

import com.google.gson.Gson;
import com.google.zxing.BarcodeFormat;
import com.lzy.okgo.OkGo;
import com.lzy.okgo.callback.StringCallback;
import com.lzy.okgo.model.Response;
import com.galnotra.changepriceandprint.base.BasePrintStyleLayout;
import com.galnotra.changepriceandprint.cloud.CategoryResponse;
import com.galnotra.changepriceandprint.cloud.CloudProductResponse;
import com.galnotra.changepriceandprint.common.SimpleHwScanWithPrintActivity;
import com.galnotra.changepriceandprint.constrant.DataConstans;
import com.galnotra.changepriceandprint.result.ChangePriceSuccess;
import com.galnotra.changepriceandprint.result.GetClassSuccess;
import com.galnotra.changepriceandprint.result.GetPriceSuccess;
import com.galnotra.changepriceandprint.result.GetSupplierSuccess;
import com.galnotra.changepriceandprint.utils.BitmapUtils;
import com.galnotra.changepriceandprint.utils.DeviceIdUtil;
import com.galnotra.module_manufacturer_product_api.util.FormatUtils;
import com.galnotra.changepriceandprint.utils.LogUtil;
import com.galnotra.changepriceandprint.utils.PermissionChecker;
import com.galnotra.common.utils.PrinterUtils;
import com.galnotra.changepriceandprint.views.MyLinearLayoutTwoLIneStyleFive;
import com.galnotra.changepriceandprint.views.MyLinearLayoutTwoLIneStyleFour;
import com.galnotra.changepriceandprint.views.MyLinearLayoutTwoLIneStyleOne;
import com.galnotra.changepriceandprint.views.MyLinearLayoutTwoLineStyleTwo;
import com.galnotra.changepriceandprint.zerotierfix.ZerotierFixApplication;
import com.galnotra.changepriceandprint.zerotierfix.events.IsServiceRunningRequestEvent;
import com.galnotra.changepriceandprint.zerotierfix.events.NodeStatusEvent;
import com.galnotra.changepriceandprint.zerotierfix.events.NodeStatusRequestEvent;
import com.galnotra.changepriceandprint.zerotierfix.model.AppNode;
import com.galnotra.common.utils.TaxRateConverter;
import com.galnotra.module_bluetooth_print.utils.PrefUtils;
import com.galnotra.common.utils.SoundUtils;
import com.jallelin.printerlibrary.PrinterManager;
import com.jallelin.printerlibrary.common.Printer_Params;
import com.zerotier.sdk.NodeStatus;

import izm.com.BluetoothSettingActivity;

import java.io.UnsupportedEncodingException;
import java.math.BigDecimal;
import java.math.RoundingMode;
import java.text.DecimalFormat;
import java.util.ArrayList;
import java.util.List;

import okhttp3.MediaType;
import okhttp3.RequestBody;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * Overrides the base class's onCodeBroadcastReceived, onEnterKeyPressed and Bluetooth connection
 * callbacks, and uses its inherited executePrint, autoConnect, printSixStyle, printNineStyle and
 * the baseBar and basePrint size fields.
 */
public class MainActivity extends SimpleHwScanWithPrintActivity {

    public static final String TAG = "MainActivity";

    private boolean remin;

    // 属性
    private TextView tvTitle;
    private ImageView ivStatus, ivSetting,ivBluetoothPrint ;
    private TextView tvNetid;
    private EditText etKey;
    private TextView tvQuery;
    private Button btCreate, btPrint, btClear;
    private CardView cv;
    /**
     * Text views filled by updateUIWithData and emptied by clearAllText; for a product from the
     * local server, tvClaseid and tvProveedorid show names looked up in classList and mSupplier
     * rather than the raw ids.
     */
    private TextView tvArticuloid, tvCodigobarra, tvNombrees, tvNombrecn, tvClaseid, tvPreciocoste, tvPreciodetalle, tvPreciomayor, tvProveedorid, tvStock, tvTax, tvDiscount;
    /**
     * rb1, rb2 and rb3 choose the arrow on the styled labels: rb1 gives an up arrow, rb2 a down
     * arrow, anything else none. onDestroy saves the choice as arrowState 1, 2 or 3 and initView
     * restores it.
     */
    private RadioGroup rg;
    private RadioButton rb1, rb2, rb3;

    private String barcodeStr;// 条码
    /**
     * barcodeFormat and mBarcode1DType are both fixed to Code 128 in onCreate; the createBarcode
     * methods take their format as a parameter instead of reading this field.
     */
    private BarcodeFormat barcodeFormat;// 条码格式
    private int mBarcode1DType;// 条码类型

    /**
     * CLOUD
     */
    private String cloudApiUrl = "https://cloud.example";
    /**
     * Read from the launching intent's isCloudMode extra in onCreate. It decides whether a failed
     * lookup falls back to the cloud, whether the settings icon and the category row appear, and
     * which backend TaxRateConverter is set to.
     */
    private boolean isCloudMode=false;
    /**
     * At most one add-product dialog is kept here: showAddProductDialog closes an open one before
     * building a new dialog, and getPrice closes it before every new lookup.
     */
    private Dialog addProductDialog; // 添加产品的对话框
    private LinearLayout layoutCategory;
    private TextView tvCategory,tvSupplier,btnSaveCategory;
    /**
     * categoryList and selectedCategory are filled by loadCategories, supplierList and
     * selectedSupplier by fetchSuppliers; each default is the first item of its list, and
     * createProduct sends nothing while either selection is null.
     */
    private List<CategoryResponse.DataBean> categoryList = new ArrayList<>();
    private CategoryResponse.DataBean selectedCategory;
    private List<GetSupplierSuccess.DataBean> supplierList = new ArrayList<>();
    private GetSupplierSuccess.DataBean selectedSupplier;

    private boolean bold = false;// 字体加粗
    private String barContent = "12345678";
    /**
     * 货币符号 *
     */
    private String unit = "€";
    /**
     * 格式**
     */
    private boolean firstPrintUnit;
    /**
     * switchPoint turns every dot in a printed price into a comma; firstPrintUnit puts the
     * currency unit before the amount instead of after it. onResume reloads both from preferences,
     * each defaulting to true.
     */
    private boolean switchPoint;
    /**
     * 打印方式 *
     */
    // 打印1
    private int printStypeOneIsFirst;// 0代表卷一  1代表卷二  2代表卷三
    // 打印2
    private int printStypeTwoIsSecond;

    // 店铺名字
    private String shopName;

    /**
     * Set only when the SDK is below 28 or when requestReadPhoneState returns true; otherwise it
     * stays null.
     */
    private String deviceId;
    /**
     * Default EventBus instance. The activity registers in onStart and onResume and unregisters in
     * onPause and onStop, each guarded by isRegistered so a second call in the same cycle is
     * skipped.
     */
    private final EventBus eventBus = EventBus.getDefault();
    /**
     * data is the product the print buttons and previews read; getData is what the card click
     * hands to the edit screen. Every path that sets or clears one of them sets or clears the
     * other to the same value.
     */
    private GetPriceSuccess.DataBean getData = null;
    private GetPriceSuccess.DataBean data;
    /**
     * Code of the last lookup that found nothing or failed; the create button passes it to
     * AddMessageActivity as the emptycode extra.
     */
    private String emptycode;//没有查到到的代码
    /**
     * classList and mSupplier are appended to by initClass at startup and used only to turn a
     * local product's category and supplier ids into display names.
     */
    private List<GetClassSuccess.DataBean> classList=new ArrayList<>();
    private List<GetSupplierSuccess.DataBean> mSupplier = new ArrayList<>();

    /**
     * Set by each printX method before the label is built; createBarcode2 reads it to enlarge the
     * shop name and tag text for STYLE_THREE.
     */
    private PrintStyle currentPrintStyle = PrintStyle.STYLE_ONE;
    /**
     * Created once in onResume and reused, so the instance registered in onResume is the same one
     * unregistered in onPause.
     */
    private BluetoothStateReceiver bluetoothStateReceiver;

    /**
     * Posts {"usercode": code} as JSON to the scan endpoint and routes the reply: code "200" with
     * data fills the views, "200" without data clears them and records the code, and any other
     * code either goes to the cloud in cloud mode or clears the views and toasts the server's
     * message.
     */
    private void getPrice(String code) {
        LogUtil.i("========     getPrice             =====" +
                " code ==" + code);
        // cv is made visible for every lookup; queryFromCloud and a failed createProduct set it
        // back to invisible.
        runOnUiThread(new Runnable() {
            @Override
            public void run() {
                cv.setVisibility(View.VISIBLE);
            }
        });
        // The query button stays disabled while the request is in flight; both callbacks turn it
        // back on.
        tvQuery.setEnabled(false);
        // 查询前把【AddProductDialog】关闭
        if (addProductDialog != null && addProductDialog.isShowing()) {
            // Closing the dialog here keeps it from staying open next to the result of a newer
            // scan.
            addProductDialog.dismiss();
        }
        JSONObject jsonObject = new JSONObject();
        try {
            // A JSONException from put is rethrown as an unchecked exception rather than reported
            // to the user.
            jsonObject.put("usercode", code);
        } catch (JSONException e) {
            throw new RuntimeException(e);
        }

        RequestBody requestBody = RequestBody.create(MediaType.parse("application/json; charset=utf-8"), jsonObject.toString());

        // Tagging the request with this activity lets OkGo cancel it by tag.
        OkGo.<String>post(DataConstans.getServerAddress() + "/articulo/scan")
                .tag(this)
                .upRequestBody(requestBody)
                .execute(new StringCallback() {
                    @Override
                    public void onSuccess(Response<String> response) {
                        LogUtil.i("========     getPrice             =====" +
                                " onSuccess ==" + response.body());
                        // Re-enabled before anything else, so every exit from this callback,
                        // including the early return below, leaves the query button usable.
                        tvQuery.setEnabled(true);
                        GetPriceSuccess getPriceSuccess = new Gson().fromJson(response.body(), GetPriceSuccess.class);
                        // A body Gson cannot map to an object, or one without a code, only plays
                        // the tip sound and leaves the current views and data as they were.
                        if (getPriceSuccess == null || getPriceSuccess.getCode() == null) {
                            SoundUtils.play(MainActivity.this, R.raw.tip);
                            return;
                        }
                        // The server code is compared as a string: "200" takes the branches below
                        // that read getData, while any other value, for example "500", takes the
                        // else branch.
                        if (getPriceSuccess.getCode().equals("200")) {
                            if (getPriceSuccess.getData() != null) {
                                data = getPriceSuccess.getData();
                                getData = data;
                                updateUIWithData(data, null);
                            } else {
                                clearUIData();
                                SoundUtils.play(MainActivity.this, R.raw.tip);
                                // Recorded so the create button can open AddMessageActivity with
                                // the code that was not found.
                                emptycode = code;
                            }
                        } else {
                            // In cloud mode a non-200 answer is not shown; the code is looked up
                            // in the cloud, and the cloud result decides what the card shows and
                            // which sound plays.
                            if (isCloudMode) {//Verify si esta en la mode Cloud
                                Toast.makeText(MainActivity.this, getString(R.string.cloud_query_in_progress), Toast.LENGTH_SHORT).show();
                                queryFromCloud(code);
                            } else {
                                clearUIData();
                                SoundUtils.play(MainActivity.this, R.raw.tip);
                                emptycode = code;
                                Toast.makeText(MainActivity.this, getPriceSuccess.getMessage(), Toast.LENGTH_SHORT).show();
                            }
                        }
                    }

                    @Override
                    public void onError(Response<String> response) {
                        // A transport failure still records the code in emptycode. Only an HTTP
                        // 404 clears the card with the tip sound; any other failure plays tip2 and
                        // leaves the previous product and data in place.
                        LogUtil.i("========     getPrice         onErro  ==" + response);
                        tvQuery.setEnabled(true);
                        emptycode = code;
                        super.onError(response);
                        if (response != null && response.getRawResponse() != null && response.getRawResponse().code() == 404) {
                            SoundUtils.play(MainActivity.this, R.raw.tip);
                            clearUIData();
                        } else {
                            SoundUtils.play(MainActivity.this, R.raw.tip2);//Network Error
                        }
                    }
                });
    }

    /**
     * Order matters here: isCloudMode must be read before initView, which shows or hides the
     * settings icon from it, and initView must run before initCloudQuery and every listener below,
     * since they use the views it binds.
     */
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_main);
        isCloudMode = getIntent().getBooleanExtra("isCloudMode", false);
        // Selects the tax conversion for the current mode before any product is shown;
        // updateUIWithData later converts every tax value through TaxRateConverter.fromBackend.
        TaxRateConverter.setBackendType(this, isCloudMode);
        // 初始化控件
        initView();

        initCloudQuery();
        installDebugPrintStylePreview();

        // Focus goes to the code field while the soft keyboard is kept hidden.
        etKey.requestFocus();
        // 隐藏键盘
        hideKeyboard();

        // Below API 28 the id is read straight away; from API 28 on it is read only if
        // requestReadPhoneState returns true, so deviceId can remain null.
        if (Build.VERSION.SDK_INT < 28) {
            deviceId = DeviceIdUtil.getDeviceId(this);
        } else {
            if (PermissionChecker.requestReadPhoneState(this)) {
                deviceId = DeviceIdUtil.getDeviceId(this);
            }
        }

        // 创建标签
        btCreate.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // usercode falls back to an empty string when the card shows no article id;
                // emptycode is still null if no lookup has missed yet.
                String usercode = "";
                if (!TextUtils.isEmpty(tvArticuloid.getText().toString().trim())) {
                    usercode = tvArticuloid.getText().toString().trim();
                }
                Intent intent = new Intent(MainActivity.this, AddMessageActivity.class);
                intent.putExtra("emptycode", emptycode);
                intent.putExtra("usercode", usercode);
                // Request code 101 pairs with result code 101 in onActivityResult, which writes
                // the new code into etKey and queries it.
                startActivityForResult(intent, 101);
            }
        });

        // 修改标签
        cv.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {

                // The edit screen needs a loaded product; after a miss or a clear getData is null
                // and only the scan-first toast appears.
                if (getData != null) {
                    Intent intent = new Intent(MainActivity.this, EditMessageActivity.class);
                    intent.putExtra("dataBean", getData);
                    // Request code 100 pairs with result code 100 in onActivityResult, which
                    // re-queries the edited product.
                    startActivityForResult(intent, 100);
                } else {
                    Toast.makeText(MainActivity.this, getString(R.string.please_scan_first), Toast.LENGTH_SHORT).show();
                }

            }
        });

        // 条码1
        barcodeFormat = BarcodeFormat.CODE_128;// 条码格式
        mBarcode1DType = Printer_Params.BARCODE_TYPE.CODE128.value();//条码类型


        // 打印一
        btPrint.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Nothing is printed until a lookup has loaded a product.
                if (data == null) return;
                // With Bluetooth printing enabled this branch always prints style one on the
                // Bluetooth printer, whatever style is configured, using the saved paperwidth
                // (default 384) and a height of 300.
                if (PrefUtils.getBoolean(MainActivity.this, "bluetooth_print_enabled", false)) {
                    int width = PrefUtils.getInt(MainActivity.this, "paperwidth",384);
                    bluetoothPrintHelper.printStyleOne(data.getProductname(),data.getUsercode(),data.getBarcode(),data.getUnitprice().doubleValue(),data.getDiscount(),width,300);
                } else {
                    // printStypeOneIsFirst selects printOne through printTen for values 0 to 9;
                    // any other value prints nothing. With the default 0 from onResume the button
                    // prints style one.
                    if (printStypeOneIsFirst == 0) {//0代表卷1
                        printOne();
                    } else if (printStypeOneIsFirst == 1) {//1代表卷2
                        printTwo();
                    } else if (printStypeOneIsFirst == 2) {//2代表卷3
                        printThree();
                    } else if (printStypeOneIsFirst == 3) {//3代表卷4
                        printFour();
                    } else if (printStypeOneIsFirst == 4) {//4代表卷5
                        printFive();
                    } else if (printStypeOneIsFirst == 5) {//5代表卷6
                        printSix();
                    } else if (printStypeOneIsFirst == 6) {//6代表卷7
                        printSeven();
                    } else if (printStypeOneIsFirst == 7) {//7代表卷8
                        printEight();
                    } else if (printStypeOneIsFirst == 8) {//8代表卷9
                        printNine();
                    } else if (printStypeOneIsFirst == 9) {//9代表卷10 standard
                        printTen();
                    }
                }

            }
        });

        // 查询
        tvQuery.setOnClickListener((view) -> {
            // Unlike onEnterKeyPressed, the query button sends the text untrimmed and leaves etKey
            // as typed.
            if (TextUtils.isEmpty(etKey.getText().toString())) {
                Toast.makeText(this, getString(R.string.main_enter_code), Toast.LENGTH_SHORT).show();
                return;
            }

            getPrice(etKey.getText().toString());
        });

        // 打印
        btClear.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // btClear prints the same way as btPrint, but its style comes from
                // printStypeTwoIsSecond, whose default 1 selects printTwo.
                if (data == null) return;
                if (PrefUtils.getBoolean(MainActivity.this, "bluetooth_print_enabled", false)) {
                    int width = PrefUtils.getInt(MainActivity.this, "paperwidth",384);
                    bluetoothPrintHelper.printStyleOne(data.getProductname(),data.getUsercode(),data.getBarcode(),data.getUnitprice().doubleValue(),data.getDiscount(),width,300);
                } else {
                    if (printStypeTwoIsSecond == 0) {//0代表卷1
                        printOne();
                    } else if (printStypeTwoIsSecond == 1) {//1代表卷2
                        printTwo();
                    } else if (printStypeTwoIsSecond == 2) {//2代表卷3
                        printThree();
                    } else if (printStypeTwoIsSecond == 3) {//3代表卷4
                        printFour();
                    } else if (printStypeTwoIsSecond == 4) {//4代表卷5
                        printFive();
                    } else if (printStypeTwoIsSecond == 5) {//5代表卷6
                        printSix();
                    } else if (printStypeTwoIsSecond == 6) {//6代表卷7
                        printSeven();
                    } else if (printStypeTwoIsSecond == 7) {//7代表卷8
                        printEight();
                    } else if (printStypeTwoIsSecond == 8) {//8代表卷9
                        printNine();
                    } else if (printStypeTwoIsSecond == 9) {//9代表卷10 standard
                        printTen();
                    }
                }
            }

        });

        // The settings icon is shown only in cloud mode. It edits the cloud base URL: an empty
        // entry is ignored, a non-empty one goes into cloudApiUrl at once and is saved as
        // cloud_api_url for the next initCloudQuery.
        ivSetting.setOnClickListener(v -> {
            EditText editText = new EditText(MainActivity.this);
            editText.setText(cloudApiUrl);
            editText.setHint(getString(R.string.hint_enter_full_url));
            // The cursor starts after the current URL so it can be extended without retyping.
            editText.setSelection(editText.getText().length());

            // Paramètres de mise en page de l'EditText
            LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(
                    ViewGroup.LayoutParams.MATCH_PARENT,
                    ViewGroup.LayoutParams.WRAP_CONTENT);
            editText.setLayoutParams(params);

            // Encapsulation de EditText dans LinearLayout
            LinearLayout linearLayout = new LinearLayout(MainActivity.this);
            linearLayout.setOrientation(LinearLayout.VERTICAL);
            // Padding is given in raw pixels, not dp, so its visual size depends on screen
            // density.
            linearLayout.setPadding(50, 30, 50, 30); // paddings sur les quatre côtés
            linearLayout.addView(editText);

            new AlertDialog.Builder(MainActivity.this)
                    .setTitle(getString(R.string.dialog_title_domain))
                    .setMessage(getString(R.string.dialog_message_current_domain, cloudApiUrl))
                    .setView(linearLayout)
                    .setPositiveButton(getString(R.string.dialog_confirm), new DialogInterface.OnClickListener() {
                        @Override
                        public void onClick(DialogInterface dialog, int which) {
                            String newUrl = editText.getText().toString().trim();
                            if (!TextUtils.isEmpty(newUrl)) {
                                cloudApiUrl = newUrl;
                                SharedPreferences sp = getSharedPreferences("savedata", MODE_PRIVATE);
                                SharedPreferences.Editor editor = sp.edit();
                                editor.putString("cloud_api_url", cloudApiUrl);
                                // apply writes the preference asynchronously; cloudApiUrl already
                                // holds the new value, so the next cloud request uses it
                                // immediately.
                                editor.apply();
                                Toast.makeText(MainActivity.this, getString(R.string.toast_domain_set_successfully), Toast.LENGTH_SHORT).show();
                            }
                        }
                    })
                    .setNegativeButton(getString(R.string.dialog_cancel), null)
                    .show();
        });

        // Loads the names needed to show a local product's category and supplier; a lookup
        // answered before these replies arrive shows both as empty.
        initClass();// 下载类别和供应商
        SharedPreferences sp = this.getSharedPreferences("savedata", this.MODE_PRIVATE);
        // nettype "0" asks for node status over EventBus and keeps the status icon and id visible;
        // any other value, including the default "2", hides both.
        String netSwitch = sp.getString("netSwitch", "0");
        String nettype = sp.getString("nettype", "2");
        if (nettype.equals("0")) {
            Log.i(TAG, "私网检查VPN状态netSwitch==" + netSwitch);
            // onResume posts these same two requests again after it has registered this activity
            // on the bus.
            eventBus.post(new NodeStatusRequestEvent());
            eventBus.post(new IsServiceRunningRequestEvent());
        } else {
            Log.i(TAG, "changeNet==本地模式，不显示");
            ivStatus.setVisibility(View.INVISIBLE);
            tvNetid.setVisibility(View.INVISIBLE);

        }
    }

    /**
     * onResume registers as well; whichever runs first registers and the other is skipped by the
     * isRegistered check.
     */
    @Override
    protected void onStart() {
        super.onStart();
        if (!eventBus.isRegistered(this)) {
            Log.i(TAG, "onStart-注册eventBUs");
            eventBus.register(this);
        }

    }

    /**
     * A non-empty scanned code is queried first and then written into etKey with the cursor at its
     * end; an empty one only shows the enter-code toast.
     */
    @Override
    protected void onCodeBroadcastReceived(String barcode) {
        if (!TextUtils.isEmpty(barcode)) {
            if (TextUtils.isEmpty(barcode)) {
                Toast.makeText(this, getString(R.string.main_enter_code), Toast.LENGTH_SHORT).show();
                return;
            } else {
                getPrice(barcode);
                etKey.setText(barcode);
                etKey.setSelection(etKey.getText().length());       // 光标移到末尾

            }

        } else {
            Toast.makeText(this, getString(R.string.main_enter_code), Toast.LENGTH_SHORT).show();
        }
    }

    /**
     * The trimmed text is queried and written back, so leading and trailing spaces also disappear
     * from etKey.
     */
    @Override
    protected void onEnterKeyPressed() {
        String searchText = etKey.getText().toString().trim();
        if (TextUtils.isEmpty(searchText)) {
            Toast.makeText(this, getString(R.string.main_enter_code), Toast.LENGTH_SHORT).show();
        } else {
            getPrice(searchText);
            etKey.setText(searchText);
            etKey.setSelection(etKey.getText().length());
        }
    }

    /**
     * Fires two independent posts to the local server; each reply with code "200" is appended to
     * classList or mSupplier. Nothing clears the lists first, and a failed request leaves them
     * unchanged.
     */
    private void initClass() {
        OkGo.<String>post(DataConstans.getServerAddress() + "/articulo/getClass")
                .execute(new StringCallback() {
                    @Override
                    public void onSuccess(Response<String> response) {
                        // 这个body就是返回的json
                        GetClassSuccess getClassSuccess = new Gson().fromJson(response.body(), GetClassSuccess.class);
                        if (getClassSuccess.getCode().equals("200")) {
                            classList.addAll(getClassSuccess.getData());

                        }

                    }
                });
        OkGo.<String>post(DataConstans.getServerAddress() + "/articulo/supplier")
                .execute(new StringCallback() {
                    @Override
                    public void onSuccess(Response<String> response) {
                        // 这个body就是返回的json
                        GetSupplierSuccess getSupplierSuccess = new Gson().fromJson(response.body(), GetSupplierSuccess.class);
                        if (getSupplierSuccess.getCode().equals("200")) {
                            mSupplier.addAll(getSupplierSuccess.getData());

                        }

                    }
                });
    }

    /**
     * Fills every card view from data. cloudData selects the source of category and supplier: null
     * means a local product whose ids are resolved to names through classList and mSupplier,
     * non-null shows the cloud's category id and supplier value as they come.
     */
    private void updateUIWithData(GetPriceSuccess.DataBean data, CloudProductResponse.DataBean cloudData) {
        // Prices are shown with exactly two decimals, for example 3.5 becomes 3.50, using the
        // decimal mark of DecimalFormat's default locale.
        DecimalFormat df = new DecimalFormat("0.00");


        if (!TextUtils.isEmpty(data.getUsercode())) {
            tvArticuloid.setText(data.getUsercode());
        } else {
            tvArticuloid.setText("");
        }
        if (!TextUtils.isEmpty(data.getBarcode())) {
            tvCodigobarra.setText(data.getBarcode());
        } else {
            tvCodigobarra.setText("");
        }
        if (!TextUtils.isEmpty(data.getProductname())) {
            tvNombrees.setText(data.getProductname());
        } else {
            tvNombrees.setText("");
        }
        if (!TextUtils.isEmpty(data.getProductname2())) {
            tvNombrecn.setText(data.getProductname2());
        } else {
            tvNombrecn.setText("");
        }

        if (cloudData == null) {
            if (!TextUtils.isEmpty(data.getCategoryid())) {
                LogUtil.i("====ata.getCategoryid()=    " + data.getCategoryid());
                // Cleared first so an id with no match shows nothing; the loop does not stop at a
                // match, so if several entries share the id the last one is shown.
                tvClaseid.setText("");
                for (int i = 0; i < classList.size(); i++) {
                    LogUtil.i("====ata.getCategoryid()=    " + data.getCategoryid());
                    LogUtil.i("====mCliass.get(i)=    " + String.valueOf(classList.get(i)));
                    if (!TextUtils.isEmpty(data.getCategoryid())) {
                        if (data.getCategoryid().equals(classList.get(i).getCategoryid())) {
                            LogUtil.i("====showText= mCliass.get(i).getCategoryname()   " + classList.get(i).getCategoryname());
                            tvClaseid.setText(classList.get(i).getCategoryname());
                        } else {
                            LogUtil.i(data.getCategoryid() + " =   ?= " + classList.get(i).getCategoryid());
                        }
                    }
                }
            } else {
                tvClaseid.setText("");
            }
        } else {
            // 云端数据直接显示分类ID
            tvClaseid.setText(String.valueOf(cloudData.getClaseID()));
        }

        if (cloudData == null) {
            if (!TextUtils.isEmpty(data.getSupplierid())) {
                // Same lookup as for the category: cleared first, then set from every entry whose
                // supplierid matches, so the last match wins.
                tvProveedorid.setText("");
                for (int i = 0; i < mSupplier.size(); i++) {
                    if (!TextUtils.isEmpty(data.getSupplierid())) {
                        if (data.getSupplierid().equals(mSupplier.get(i).getSupplierid())) {
                            tvProveedorid.setText(mSupplier.get(i).getCompanyname());
                        }
                    }
                }

            } else {
                tvProveedorid.setText("");
            }
        } else {
            // A null supplier from the cloud is shown as an empty string instead of the text
            // "null".
            tvProveedorid.setText(cloudData.getProveedorID() != null ? cloudData.getProveedorID() : "");
        }

        // Stock is formatted by FormatUtils.formatStock and concatenated to an empty string to get
        // text.
        tvStock.setText("" + FormatUtils.formatStock(data.getUnitsinstock()));

        // Tax is shown only when positive, as the integer rate returned by
        // TaxRateConverter.fromBackend; zero or a negative value leaves the field blank.
        if (data.getTax()  > 0.0) {
            int taxRateApp = TaxRateConverter.fromBackend(this, data.getTax());
            tvTax.setText(String.valueOf(taxRateApp));
        } else {
            tvTax.setText("");
        }

        // Each price passes through String.valueOf before BigDecimal, so the decimal text of the
        // value is formatted rather than its binary expansion; a double 1.1 becomes "1.1", then
        // 1.10.
        tvPreciocoste.setText(df.format(new BigDecimal(String.valueOf(data.getPricepurchase()))));
        tvPreciodetalle.setText(df.format(new BigDecimal(String.valueOf(data.getUnitprice()))));
        tvPreciomayor.setText(df.format(new BigDecimal(String.valueOf(data.getUnitprice2()))));

        // Discount is an integer percentage: 15 shows "15% Dto.", while 0 or less leaves the field
        // empty.
        if (data.getDiscount()  > 0) {
            int descuentoPorcentaje = data.getDiscount() ;
            tvDiscount.setText(descuentoPorcentaje + "% Dto.");
        } else {
            tvDiscount.setText("");
        }
    }


    /**
     * Drops the loaded product along with the text, so both print buttons do nothing and the card
     * click shows the scan-first toast until the next successful lookup.
     */
    private void clearUIData() {
        data=null;
        getData=null;
        clearAllText();
    }

    /// **Borrar todos los textos de la interfaz*
    private void clearAllText() {
        // Only the text is emptied; the visibility of cv is left as it was.
        tvDiscount.setText("");
        tvArticuloid.setText("");
        tvCodigobarra.setText("");
        tvNombrees.setText("");
        tvNombrecn.setText("");
        tvClaseid.setText("");
        tvPreciocoste.setText("");
        tvPreciodetalle.setText("");
        tvPreciomayor.setText("");
        tvProveedorid.setText("");
        tvStock.setText("");
        tvTax.setText("");

    }




    /**
     * Shows the previews of both saved print styles in one dialog. Returning true consumes the
     * long click even when there is nothing to preview.
     */
    private boolean onPrintStylePreviewLongClick(View v) {
        View previewView = createCurrentPrintStylePreviewView();
        if (previewView == null) {
            return true;
        }

        new AlertDialog.Builder(this)
                .setTitle("样式预览")
                .setView(previewView)
                .setPositiveButton("关闭", null)
                .show();
        return true;
    }

    /**
     * Returns null when no product is loaded or when neither saved style yields a bitmap. The
     * styles are read from preferences with the same defaults as onResume, 0 and 1, so the preview
     * follows the saved settings directly.
     */
    private View createCurrentPrintStylePreviewView() {
        if (data == null) {
            return null;
        }

        SharedPreferences sp = getSharedPreferences("savedata", MODE_PRIVATE);
        int styleOne = sp.getInt("printStypeOneIsFirst", 0);
        int styleTwo = sp.getInt("printStypeTwoIsSecond", 1);

        LinearLayout container = new LinearLayout(this);
        container.setOrientation(LinearLayout.VERTICAL);
        container.setPadding(16, 16, 16, 16);

        boolean hasPreview = false;
        // |= keeps hasPreview true once either style produced a bitmap, and unlike || it still
        // evaluates the second call, so both previews are added.
        hasPreview |= addPrintStylePreview(container, "打印一", styleOne);
        hasPreview |= addPrintStylePreview(container, "打印二", styleTwo);

        if (!hasPreview) {
            return null;
        }

        // The previews are wrapped in a ScrollView so two tall label images fit inside the dialog.
        ScrollView scrollView = new ScrollView(this);
        scrollView.addView(container, new FrameLayout.LayoutParams(
                FrameLayout.LayoutParams.MATCH_PARENT,
                FrameLayout.LayoutParams.WRAP_CONTENT));
        return scrollView;
    }

    /**
     * Adds a title line and the label image for one style; when the style has no preview bitmap it
     * adds nothing and returns false.
     */
    private boolean addPrintStylePreview(LinearLayout container, String title, int styleIndex) {
        Bitmap bitmap = createPrintStylePreviewBitmap(styleIndex);
        if (bitmap == null) {
            return false;
        }

        TextView titleView = new TextView(this);
        titleView.setText(title + ": " + getPrintStyleName(styleIndex));
        titleView.setTextSize(TypedValue.COMPLEX_UNIT_SP, 14);
        titleView.setTextColor(Color.BLACK);
        titleView.setPadding(0, 0, 0, 8);
        container.addView(titleView, new LinearLayout.LayoutParams(
                LinearLayout.LayoutParams.MATCH_PARENT,
                LinearLayout.LayoutParams.WRAP_CONTENT));

        ImageView imageView = new ImageView(this);
        imageView.setAdjustViewBounds(true);
        imageView.setBackgroundColor(Color.WHITE);
        imageView.setImageBitmap(bitmap);
        imageView.setPadding(16, 16, 16, 16);
        container.addView(imageView, new LinearLayout.LayoutParams(
                LinearLayout.LayoutParams.MATCH_PARENT,
                LinearLayout.LayoutParams.WRAP_CONTENT));
        return true;
    }

    /**
     * Builds the same bitmaps as the matching printX methods: 0, 3, 4 and 9 without an arrow, 1,
     * 2, 6 and 7 with the arrow from the radio buttons. Indexes 5 and 8, which print through
     * printSixStyle and printNineStyle, return null, and 7 falls back to style one when the
     * discount is zero or less, as printEight does.
     */
    private Bitmap createPrintStylePreviewBitmap(int styleIndex) {
        BasePrintStyleLayout.ArrowState arrowState = getSelectedArrowState();
        if (styleIndex == 0) {
            return ScanDataPrinterUtils.generateStyleOneBitmap(this, data, baseBarWidth, baseBarHeight,
                    BasePrintStyleLayout.ArrowState.NO_ARROW);
        } else if (styleIndex == 1) {
            return ScanDataPrinterUtils.generateStyleTwoBitmap(this, data, baseBarWidth, baseBarHeight, arrowState);
        } else if (styleIndex == 2) {
            return ScanDataPrinterUtils.generateStyleThreeBitmap(this, data, baseBarWidth, baseBarHeight, arrowState);
        } else if (styleIndex == 3) {
            return ScanDataPrinterUtils.generateStyleFourBitmap(this, data, baseBarWidth, baseBarHeight,
                    BasePrintStyleLayout.ArrowState.NO_ARROW);
        } else if (styleIndex == 4) {
            return ScanDataPrinterUtils.generateStyleFiveBitmap(this, data, baseBarWidth, baseBarHeight,
                    BasePrintStyleLayout.ArrowState.NO_ARROW);
        } else if (styleIndex == 6) {
            return ScanDataPrinterUtils.generateStyleSevenBitmap(this, data, baseBarWidth, baseBarHeight, arrowState);
        } else if (styleIndex == 7) {
            if (data.getDiscount()  <= 0) {
                return ScanDataPrinterUtils.generateStyleOneBitmap(this, data, baseBarWidth, baseBarHeight,
                        BasePrintStyleLayout.ArrowState.NO_ARROW);
            }
            return ScanDataPrinterUtils.generateStyleEightBitmap(this, data, baseBarWidth, baseBarHeight, arrowState);
        } else if (styleIndex == 9) {
            return ScanDataPrinterUtils.generateStyleTenBitmap(this, data, baseBarWidth, baseBarHeight,
                    BasePrintStyleLayout.ArrowState.NO_ARROW);
        }
        return null;
    }

    /**
     * Maps a style index from 0 to 9 to its label string; any other index gives an empty name.
     */
    private String getPrintStyleName(int styleIndex) {
        if (styleIndex == 0) {
            return getString(R.string.setting_style_1);
        } else if (styleIndex == 1) {
            return getString(R.string.setting_style_2);
        } else if (styleIndex == 2) {
            return getString(R.string.setting_style_3);
        } else if (styleIndex == 3) {
            return getString(R.string.setting_style_4);
        } else if (styleIndex == 4) {
            return getString(R.string.setting_style_5);
        } else if (styleIndex == 5) {
            return getString(R.string.setting_style_6);
        } else if (styleIndex == 6) {
            return getString(R.string.setting_style_7);
        } else if (styleIndex == 7) {
            return getString(R.string.setting_style_8);
        } else if (styleIndex == 8) {
            return getString(R.string.setting_style_9);
        } else if (styleIndex == 9) {
            return getString(R.string.setting_style_10);
        }
        return "";
    }

    /**
     * The null checks let this run before initView has bound the buttons; with neither rb1 nor rb2
     * checked the label has no arrow.
     */
    private BasePrintStyleLayout.ArrowState getSelectedArrowState() {
        if (rb1 != null && rb1.isChecked()) {
            return BasePrintStyleLayout.ArrowState.UP_ARROW;
        }
        if (rb2 != null && rb2.isChecked()) {
            return BasePrintStyleLayout.ArrowState.DOWN_ARROW;
        }
        return BasePrintStyleLayout.ArrowState.NO_ARROW;
    }

    /**
     * Runs on the main thread because it updates views. Online shows the success icon, offline the
     * error icon, and both cases put the node address in tvNetid as lowercase hex, so an address
     * of 0xABC shows as abc.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onNodeStatus(NodeStatusEvent event) {
        NodeStatus nodeStatus = event.getStatus();
        event.getClientVersion();
        Log.i(TAG, "onNodeStatus==接收事件");
        // 连线
        if (nodeStatus.isOnline()) {
            // 保持连线
            Log.i(TAG, "onNodeStatus==接收事件---在线");
            ivStatus.setImageResource(R.drawable.status_success);
            if (tvNetid != null) {
                tvNetid.setText(Long.toHexString(nodeStatus.getAddress()));
            }

        } else {
            Log.i(TAG, "onNodeStatus==接收事件---下线");
            setOfflineState();
            if (tvNetid != null) {
                tvNetid.setText(Long.toHexString(nodeStatus.getAddress()));
            }
        }

    }

    private void setOfflineState() {

        if (ivStatus != null) {
            ivStatus.setImageResource(R.drawable.status_error);
        }

    }


    /**
     * The connecting icon is replaced within the same call by success or error from the event, so
     * only the final icon is drawn; tvNetid then shows the first stored node id.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onNetworkListCheckedChangeEvent(NetworkStatusChangeEvent event) {
        ivStatus.setImageResource(R.drawable.status_conneting);
        if (event.isStatus()) {
            Log.i(TAG, "在线状态，在线");
            ivStatus.setImageResource(R.drawable.status_success);

        } else {
            Log.i(TAG, "在线状态，不在线");
            ivStatus.setImageResource(R.drawable.status_error);
        }
        setNodeIdText();
    }

    /**
     * Queries the stored nodes on the calling thread, which is the main thread here; with no
     * stored nodes tvNetid keeps its current text.
     */
    private void setNodeIdText() {
        ZerotierFixApplication app = (ZerotierFixApplication) getApplication();
        List<AppNode> appNodes = app.getDaoSession().getAppNodeDao().queryBuilder()
                .build()
                .forCurrentThread()
                .list();
        if (!appNodes.isEmpty()) {
            tvNetid.setText(appNodes.get(0).getNodeIdStr());
        }
    }


    /**
     * 放大Bitmap的宽度，模仿拉伸
     */
    public static Bitmap scaleBitmap(Bitmap bitmap) {

        // 尺寸样式 ==> 适当放大宽度，模仿拉伸
        Matrix matrix = new Matrix();
        // widthFactor always comes out as 1.2 and heightFactor as 1, so the result is 20% wider at
        // the same height: a 200x80 bitmap becomes 240x80. createBitmap sizes the output from the
        // mapped bounds, so the centring translations do not change that size.
        float widthFactor = (float) (bitmap.getWidth() * 1.2) / bitmap.getWidth();
        float heightFactor = (float) bitmap.getHeight() / bitmap.getHeight();
        matrix.postTranslate(-bitmap.getWidth() / (float) 2, -bitmap.getHeight() / (float) 2);
        matrix.postScale(widthFactor, heightFactor);
        matrix.postTranslate((float) (bitmap.getWidth() * 1.2 / 2), bitmap.getHeight() / 2);

        // 创建拉伸后的Bitmap
        return Bitmap.createBitmap(bitmap, 0, 0, bitmap.getWidth(), bitmap.getHeight(), matrix, true);
    }

    /**
     * Style one always prints without an arrow, whatever rb1 or rb2 say; its bitmap comes from
     * ScanDataPrinterUtils and is printed at 380 by 245, like most styles.
     */
    private void printOne() {
        currentPrintStyle = PrintStyle.STYLE_ONE;
        //生成图片 调用生成图片工具
        BasePrintStyleLayout.ArrowState arrowState = BasePrintStyleLayout.ArrowState.NO_ARROW;
        Bitmap bitmap = ScanDataPrinterUtils.generateStyleOneBitmap(MainActivity.this, data, baseBarWidth, baseBarHeight, arrowState);
        //执行打印
        executePrint(bitmap, 380, 245);
    }

    /**
     * The arrow follows rb1 (up) or rb2 (down); with neither checked there is none.
     */
    private void printTwo() {
        currentPrintStyle = PrintStyle.STYLE_TWO;
        //生成图片 调用生成图片工具
        BasePrintStyleLayout.ArrowState arrowState = BasePrintStyleLayout.ArrowState.NO_ARROW;
        if (rb1.isChecked()) arrowState = BasePrintStyleLayout.ArrowState.UP_ARROW;
        else if (rb2.isChecked()) arrowState = BasePrintStyleLayout.ArrowState.DOWN_ARROW;
        Bitmap bitmap = ScanDataPrinterUtils.generateStyleTwoBitmap(MainActivity.this, data, baseBarWidth, baseBarHeight, arrowState);
        //执行打印
        executePrint(bitmap, 380, 245);
    }

    /**
     * Same arrow rule as printTwo; the print height is 250 instead of 245.
     */
    private void printThree() {
        currentPrintStyle = PrintStyle.STYLE_THREE;
        //生成图片 调用生成图片工具
        BasePrintStyleLayout.ArrowState arrowState = BasePrintStyleLayout.ArrowState.NO_ARROW;
        if (rb1.isChecked()) arrowState = BasePrintStyleLayout.ArrowState.UP_ARROW;
        else if (rb2.isChecked()) arrowState = BasePrintStyleLayout.ArrowState.DOWN_ARROW;
        Bitmap bitmap = ScanDataPrinterUtils.generateStyleThreeBitmap(MainActivity.this, data, baseBarWidth, baseBarHeight, arrowState);
        //执行打印
        executePrint(bitmap, 380, 250);
    }

    /**
     * No arrow, like printOne.
     */
    private void printFour() {
        currentPrintStyle = PrintStyle.STYLE_FOUR;
        //生成图片 调用生成图片工具
        BasePrintStyleLayout.ArrowState arrowState = BasePrintStyleLayout.ArrowState.NO_ARROW;
        Bitmap bitmap = ScanDataPrinterUtils.generateStyleFourBitmap(MainActivity.this, data, baseBarWidth, baseBarHeight, arrowState);
        //执行打印
        executePrint(bitmap, 380, 245);
    }

    private void printFive() {
        currentPrintStyle = PrintStyle.STYLE_FIVE;
        //生成图片 调用生成图片工具
        BasePrintStyleLayout.ArrowState arrowState = BasePrintStyleLayout.ArrowState.NO_ARROW;
        Bitmap bitmap = ScanDataPrinterUtils.generateStyleFiveBitmap(MainActivity.this, data, baseBarWidth, baseBarHeight, arrowState);
        //执行打印
        executePrint(bitmap, 380, 245);
    }

    /**
     * Style six does not use a ScanDataPrinterUtils bitmap; printSixStyle gets only the name, the
     * barcode and the retail price.
     */
    private void printSix() {
        currentPrintStyle = PrintStyle.STYLE_SIX;
        printSixStyle(data.getProductname(), data.getBarcode(), data.getUnitprice());
    }

    private void printSeven() {
        currentPrintStyle = PrintStyle.STYLE_SEVEN;
        //生成图片 调用生成图片工具
        BasePrintStyleLayout.ArrowState arrowState = BasePrintStyleLayout.ArrowState.NO_ARROW;
        if (rb1.isChecked()) arrowState = BasePrintStyleLayout.ArrowState.UP_ARROW;
        else if (rb2.isChecked()) arrowState = BasePrintStyleLayout.ArrowState.DOWN_ARROW;
        Bitmap bitmap = ScanDataPrinterUtils.generateStyleSevenBitmap(MainActivity.this, data, baseBarWidth, baseBarHeight, arrowState);
        //执行打印
        executePrint(bitmap, 380, 245);
    }

    private void printEight() {
        // A discount of zero or less prints style one instead, and printOne then sets
        // currentPrintStyle to STYLE_ONE.
        if (data.getDiscount() <=0) {
            // 没有折扣时使用样式一
            printOne();
            return;
        }
        currentPrintStyle = PrintStyle.STYLE_EIGHT;
        //生成图片 调用生成图片工具
        BasePrintStyleLayout.ArrowState arrowState = BasePrintStyleLayout.ArrowState.NO_ARROW;

        if (rb1.isChecked()) arrowState = BasePrintStyleLayout.ArrowState.UP_ARROW;
        else if (rb2.isChecked()) arrowState = BasePrintStyleLayout.ArrowState.DOWN_ARROW;
        Bitmap bitmap = ScanDataPrinterUtils.generateStyleEightBitmap(MainActivity.this, data, baseBarWidth, baseBarHeight, arrowState);
        //执行打印
        executePrint(bitmap, 380, 245);
    }

    /**
     * Like style six, style nine is printed by printNineStyle from the name, the barcode and the
     * retail price.
     */
    private void printNine() {
        currentPrintStyle = PrintStyle.STYLE_NINE;
        printNineStyle(data.getProductname(), data.getBarcode(), data.getUnitprice());
    }

    private void printTen() {
        currentPrintStyle = PrintStyle.STYLE_TEN;
        //生成图片 调用生成图片工具
        BasePrintStyleLayout.ArrowState arrowState = BasePrintStyleLayout.ArrowState.NO_ARROW;

        Bitmap bitmap = ScanDataPrinterUtils.generateStyleTenBitmap(MainActivity.this, data, baseBarWidth, baseBarHeight, arrowState);
        //执行打印
        executePrint(bitmap, 380, 245);
    }


    /**
     * Builds the two-line name label: line breaks are removed from code, code is encoded as a
     * barcode image, and name is cut into lines of at most 26 characters. A 60-character name puts
     * characters 0 to 25 on the first line, 26 to 51 on the second, and drops the rest.
     */
    public void createBarcode1(String code, BarcodeFormat format, Integer width, Integer height, String name, String price) {
        // 把换行符去掉
        if (code.contains("\n") || code.contains("\r")) {
            // Each replace is followed by trim, so surrounding spaces are removed only when the
            // code contained a line break.
            code = code.replace("\n", "").trim().replace("\r", "").trim();
        }
        Bitmap bmp;
        try {
            // The code is turned into bytes with the platform charset and decoded as UTF-8; UTF-8
            // is always supported in Java, so the exception caught below does not occur for this
            // name.
            bmp = BitmapUtils.encode2dAsBitmap(new String(code.getBytes(), "utf-8"), format, width, height);
            // 打印的自定义布局
            MyLinearLayoutTwoLIneStyleOne myLinearLayoutTwo = new MyLinearLayoutTwoLIneStyleOne(this);
            ImageView imageView = myLinearLayoutTwo.getImageView();
            imageView.setImageBitmap(bmp);
            if (switchPoint) {
                myLinearLayoutTwo.getTvPrice().setText(price.replace(".", ","));
            } else {
                myLinearLayoutTwo.getTvPrice().setText(price);
            }

            // A name of exactly 26 characters leaves the second line empty, since substring(26,
            // 26) is empty.
            if (name.length() >= 26) {
                myLinearLayoutTwo.getTvName().setText(name.substring(0, 26));
                if (name.length() >= 52) {
                    myLinearLayoutTwo.getTvName1().setText(name.substring(26, 52));
                } else {
                    myLinearLayoutTwo.getTvName1().setText(name.substring(26, name.length()));
                }
            } else {
                myLinearLayoutTwo.getTvName().setText(name);
                // A shorter name gets a second line made of spaces instead of empty text.
                myLinearLayoutTwo.getTvName1().setText("             ");
            }
            myLinearLayoutTwo.getTvCode().setText(code);
            // Rendered at the layout's own size, while createBarcode2, 4 and 5 pass an explicit
            // width and height to loadBitmapFromView.
            Bitmap bitmapLayout = BitmapUtils.loadBitmapFromView(myLinearLayoutTwo);

            executePrint(bitmapLayout, 380, 245);
        } catch (UnsupportedEncodingException e) {
        }
    }


    /**
     * Builds the shop-name price label. The barcode image is stretched 20% wider by scaleBitmap,
     * the arrow follows the radio buttons, and the price is taken from data rather than from a
     * parameter, so a product must be loaded.
     */
    public void createBarcode2(String code, BarcodeFormat format, Integer width, Integer height, String name) {
        // 把换行符去掉
        if (code.contains("\n") || code.contains("\r")) {
            code = code.replace("\n", "").trim().replace("\r", "").trim();
        }
        Bitmap bmp;
        try {
            bmp = BitmapUtils.encode2dAsBitmap(new String(code.getBytes(), "utf-8"), format, width, height);

            MyLinearLayoutTwoLineStyleTwo myLinearLayout = new MyLinearLayoutTwoLineStyleTwo(this);
            Bitmap bmpBig = scaleBitmap(bmp);

            // The arrow's visibility is set only by whichever button is checked; with none checked
            // the layout's own default stays.
            if (rb1.isChecked()) {
                myLinearLayout.getIvArrow().setVisibility(View.VISIBLE);
                myLinearLayout.getIvArrow().setImageResource(R.drawable.arro_up);
            }
            if (rb2.isChecked()) {
                myLinearLayout.getIvArrow().setVisibility(View.VISIBLE);
                myLinearLayout.getIvArrow().setImageResource(R.drawable.arro_down);
            }
            if (rb3.isChecked()) {
                myLinearLayout.getIvArrow().setVisibility(View.GONE);


            }
            ImageView imageView = myLinearLayout.getImageView();
            imageView.setImageBitmap(bmpBig);
            myLinearLayout.getTvCode().setText(code);
            // Only style three enlarges the shop name and tag text, to 13sp converted to pixels by
            // DimensionUtils.spToPx.
            if (currentPrintStyle == PrintStyle.STYLE_THREE) {
                //样式三 增大字体
                myLinearLayout.getTvShopName().setTextSize(TypedValue.COMPLEX_UNIT_PX, DimensionUtils.spToPx(this, 13));
                myLinearLayout.getTvOld().setTextSize(TypedValue.COMPLEX_UNIT_PX, DimensionUtils.spToPx(this, 13));
            }

            //设置了店铺名字就显示出来
            if (!TextUtils.isEmpty(shopName)) {
                myLinearLayout.getTvShopName().setText(shopName);
                myLinearLayout.getTvShopName().setVisibility(View.VISIBLE);
            } else {
                myLinearLayout.getTvShopName().setVisibility(View.GONE);
            }
            myLinearLayout.getTvOld().setText("PVP Iva Inc");

            DecimalFormat df = new DecimalFormat("0.00");
            // The price always has two decimals before the unit and separator are applied, for
            // example 4.5 becomes "4.50".
            String s = df.format(new BigDecimal(String.valueOf(data.getUnitprice())));

            // With an up or down arrow the price view gets an 80sp size; the spans set by
            // formatPriceText size the text itself in every case.
            if (rb1.isChecked()) {
                myLinearLayout.getTvPrice().setTextSize(TypedValue.COMPLEX_UNIT_SP, 80);
            }
            if (rb2.isChecked()) {
                myLinearLayout.getTvPrice().setTextSize(TypedValue.COMPLEX_UNIT_SP, 80);
            }
            // Example with unit "€", price 4.50 and switchPoint true: firstPrintUnit gives "€
            // 4,50", otherwise "4,50 €"; formatPriceText then renders the two characters holding
            // the unit and its space at half size.
            String showText = "";
            if (firstPrintUnit) {
                showText = unit + " " + s;
                //这边判断好逗号跟句号
                if (switchPoint) {
                    showText = showText.replace(".", ",");
                }

                SpannableString spannableStringName = formatPriceText(showText, 80);
                myLinearLayout.getTvPrice().setText(spannableStringName);
            } else {
                showText = s + " " + unit;
                //这边判断好逗号跟句号
                if (switchPoint) {
                    showText = showText.replace(".", ",");
                }

                SpannableString spannableStringName = formatPriceText(showText, 80);
                myLinearLayout.getTvPrice().setText(spannableStringName);
            }
            myLinearLayout.getTvName().setText(name);
            // The layout is rendered at basePrintWidth by basePrintHeight and then printed at 380
            // by 245.
            Bitmap bitmap = BitmapUtils.loadBitmapFromView(myLinearLayout, basePrintWidth, basePrintHeight);
            executePrint(bitmap, 380, 245);
        } catch (UnsupportedEncodingException e) {

        }

    }

    /**
     * Builds the retail and wholesale label. When unitprice2 formats to zero only the retail price
     * is shown and the name may wrap to two lines; otherwise the retail price goes to the tag
     * price, the wholesale price to the main price, and the name is held to one line.
     */
    public void createBarcode4(String code, BarcodeFormat format, Integer width, Integer height, String name) {
        // 把换行符去掉
        if (code.contains("\n") || code.contains("\r")) {
            code = code.replace("\n", "").trim().replace("\r", "").trim();
        }
        Bitmap bmp;
        try {
            bmp = BitmapUtils.encode2dAsBitmap(new String(code.getBytes(), "utf-8"), format, width, height);
            MyLinearLayoutTwoLIneStyleFour myLinearLayout = new MyLinearLayoutTwoLIneStyleFour(this);
            ImageView imageView = myLinearLayout.getImageView();
            imageView.setImageBitmap(bmp);

            DecimalFormat df = new DecimalFormat("0.00");
            String s = df.format(new BigDecimal(String.valueOf(data.getUnitprice())));
            String ss = df.format(new BigDecimal(String.valueOf(data.getUnitprice2())));
            // 判断是否启用小数点/逗号 8.00 8,00
            if (switchPoint) {
                //有逗号
                s = s.replace(".", ",");
                ss = ss.replace(".", ",");
            }

            // Both spellings are checked because switchPoint may already have turned "0.00" into
            // "0,00".
            if (ss.equals("0.00") || ss.equals("0,00")) {
                //说明没有批发价格，动态布局
                myLinearLayout.getTvName1().setSingleLine(false);
                myLinearLayout.getTvName1().setMaxLines(2);
                // 隐藏零售/批发标签
                myLinearLayout.getMenudeoTagText().setVisibility(View.GONE);
                myLinearLayout.getMayoreoTagText().setVisibility(View.GONE);
                myLinearLayout.getPlaceholderView().setVisibility(View.GONE);
                myLinearLayout.getTvPrice().setText(s + " " + unit);
            } else {
                // 设置当前的行数只为1
                myLinearLayout.getTvName1().setSingleLine(true);
                myLinearLayout.getTvName1().setMaxLines(1);
                // 显示零售/批发标签
                myLinearLayout.getMenudeoTagText().setVisibility(View.VISIBLE);
                myLinearLayout.getMayoreoTagText().setVisibility(View.VISIBLE);
                myLinearLayout.getPlaceholderView().setVisibility(View.VISIBLE);
                myLinearLayout.getTvMenudeoPrice().setText(s + " " + unit);
                myLinearLayout.getTvPrice().setText(ss + " " + unit);
            }

            // The top line shows shopName, which stays null until onResume finds a non-empty saved
            // name, and the second line shows the product name.
            myLinearLayout.getTvName().setText(shopName);
            myLinearLayout.getTvName1().setText(name);
            myLinearLayout.getTvCode().setText(code);

            // The width uses the rounding dpToPx and the height dp2px; at density 3 the layout
            // renders at 1740 by 1140 pixels.
            Bitmap bitmap = BitmapUtils.loadBitmapFromView(myLinearLayout, dpToPx(this, 580), dp2px(this, 380));
            executePrint(bitmap, 380, 245);

        } catch (UnsupportedEncodingException e) {
        }
    }


    /**
     * Builds the discount label: with a positive discount the main price shows the discounted
     * amount and the tag price the original; otherwise only the original price is shown, on the
     * main price.
     */
    public void createBarcode5(String code, BarcodeFormat format, Integer width, Integer height, String name) {
        // 把换行符去掉
        if (code.contains("\n") || code.contains("\r")) {
            code = code.replace("\n", "").trim().replace("\r", "").trim();
        }
        Bitmap bmp;
        try {
            bmp = BitmapUtils.encode2dAsBitmap(new String(code.getBytes(), "utf-8"), format, width, height);
            MyLinearLayoutTwoLIneStyleFive myLinearLayout = new MyLinearLayoutTwoLIneStyleFive(this);
            ImageView imageView = myLinearLayout.getImageView();
            imageView.setImageBitmap(bmp);

            DecimalFormat df = new DecimalFormat("0.00");
            String ss = "";
            if (data.getDiscount()  > 0) {
                int discountPercentage = data.getDiscount() ;
                myLinearLayout.getTvDiscount().setText(discountPercentage + "% Dto.");

                // The factor is computed as a float before BigDecimal.valueOf: for unitprice 10.00
                // and discount 15, 0.85f widens to about 0.8500000238, and setScale(2, HALF_UP)
                // turns the product into 8.50.
                BigDecimal multiply = data.getUnitprice().multiply(BigDecimal.valueOf((100 - discountPercentage) / 100f));
                // A BigDecimal with scale 2 prints with a dot, so the switchPoint swap below
                // applies to ss the same way as to s.
                ss = String.valueOf(multiply.setScale(2, RoundingMode.HALF_UP));
            } else {
                myLinearLayout.getTvDiscount().setText("");
            }

            String s = df.format(new BigDecimal(String.valueOf(data.getUnitprice())));
            // 判断是否启用小数点/逗号 8.00 8,00
            if (switchPoint) {
                //有逗号
                s = s.replace(".", ",");
                ss = ss.replace(".", ",");
            }

            //没有折扣价时只显示原价
            if (data.getDiscount() <= 0 || ss.isEmpty()) {
                // ss is only empty when the discount is not positive, so both conditions select
                // the same case.
                myLinearLayout.getTvName1().setSingleLine(false);
                myLinearLayout.getTvName1().setMaxLines(2);
                // 隐藏原价/折扣价标签
                myLinearLayout.getMenudeoTagText().setVisibility(View.GONE);
                myLinearLayout.getMayoreoTagText().setVisibility(View.GONE);
                myLinearLayout.getPlaceholderView().setVisibility(View.GONE);
                myLinearLayout.getTvPrice().setText(s + " " + unit);
            } else {
                // 设置当前的行数只为1
                myLinearLayout.getTvName1().setSingleLine(true);
                myLinearLayout.getTvName1().setMaxLines(1);
                // 显示原价/折扣价标签
                myLinearLayout.getMenudeoTagText().setVisibility(View.VISIBLE);
                myLinearLayout.getMayoreoTagText().setVisibility(View.VISIBLE);
                myLinearLayout.getPlaceholderView().setVisibility(View.VISIBLE);
                myLinearLayout.getTvMenudeoPrice().setText(s + " " + unit);
                myLinearLayout.getTvPrice().setText(ss + " " + unit);
            }


            myLinearLayout.getTvName().setText(shopName);
            myLinearLayout.getTvName1().setText(name);
            myLinearLayout.getTvCode().setText(code);

            Bitmap bitmap = BitmapUtils.loadBitmapFromView(myLinearLayout, dpToPx(this, 580), dp2px(this, 380));
            executePrint(bitmap, 380, 245);
        } catch (UnsupportedEncodingException e) {
        }
    }

    /**
     * Initialises the printer helper and asks the printer library for its version; the returned
     * version is not stored.
     */
    void initPrinter() {

        // 初始化Printer
        PrinterUtils.getInstance().init();
        PrinterManager.getInstance().getVersion();
    }

    /**
     * 添加/修改成功之后 . 再次调起查询接口
     */
    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        // The Intent parameter named data shadows the product field data in this method. Edit
        // (100/100) re-queries the returned usercode; create (101/101) also writes it into etKey
        // first. Any other result, such as a cancel, is ignored.
        super.onActivityResult(requestCode, resultCode, data);
        // 修改条码成功之后
        if (requestCode == 100 && resultCode == 100) {
            String usercode = data.getStringExtra("usercode");
            getPrice(usercode);
        }

        // 创建条码成功之后
        if (requestCode == 101 && resultCode == 101) {
            String usercode = data.getStringExtra("usercode");
            etKey.setText(usercode);
            getPrice(usercode);
        }
    }

    /**
     * Adds 0.5 before truncating, which rounds half up for positive values: 7dp at density 1.5 is
     * 10.5, plus 0.5 gives 11.
     */
    private int dp2px(Context context, float dp) {
        float density = context.getResources().getDisplayMetrics().density;
        return (int) (dp * density + 0.5f);
    }

    /**
     * Reloads every display and print setting from the savedata preferences each time the screen
     * comes back, so changes made on other screens take effect without a restart.
     */
    @Override
    protected void onResume() {
        super.onResume();
        // 延迟100ms后隐藏键盘（避免焦点未稳定）
        new Handler().postDelayed(new Runnable() {
            @Override
            public void run() {
                // hideKeyboard does nothing when no view has focus, so it runs after a 100 ms
                // delay.
                hideKeyboard();
            }
        }, 100);

        SharedPreferences sp = this.getSharedPreferences("savedata", this.MODE_PRIVATE);
        remin = sp.getBoolean("remin", true);
        //系统参数类

        boolean showPurchasePrice = sp.getBoolean("jinhuojia", true);
        // The jinhuojia flag shows or hides jinhuojia_layout, visible by default;
        // showAddProductDialog reads the same flag for its cost container.
        if (showPurchasePrice) {
            findViewById(R.id.jinhuojia_layout).setVisibility(View.VISIBLE);
        } else {
            findViewById(R.id.jinhuojia_layout).setVisibility(View.GONE);
        }
        // unit defaults to an empty string here, replacing the field's initial "€", so labels show
        // no currency symbol until one has been saved.
        unit = sp.getString("unit", "");

        // An empty saved name leaves shopName as it was.
        String savedShopName = sp.getString("shopName", "");
        if (!TextUtils.isEmpty(savedShopName)) {
            shopName = sp.getString("shopName", "");
        }
        firstPrintUnit = sp.getBoolean("firstPrintUnit", true);
        switchPoint = sp.getBoolean("switchPoint", true);

        //----------------------------打印方式-------------------------------
        // 打印1
        printStypeOneIsFirst = sp.getInt("printStypeOneIsFirst", 0);//0代表卷1
        // 打印2
        printStypeTwoIsSecond = sp.getInt("printStypeTwoIsSecond", 1);
        // -连接状态
        if (!eventBus.isRegistered(this)) {
            Log.i(TAG, "onResume-注册eventBUs");
            eventBus.register(this);
        }
        String netSwitch = sp.getString("netSwitch", "0");
        Log.i(TAG, "返回-netSwitch==" + netSwitch);
        String nettype = sp.getString("nettype", "2");

        if (nettype.equals("0")) {
            Log.i(TAG, "返回-私网检查VPN状态netSwitch==" + netSwitch);
            eventBus.post(new NodeStatusRequestEvent());
            eventBus.post(new IsServiceRunningRequestEvent());
            // With nettype "0" the icon first reflects the saved netSwitch value and tvNetid the
            // saved Clientid; a later node status event overwrites both.
            if (netSwitch.equals("0")) {
                ivStatus.setImageResource(R.drawable.status_error);
            } else {
                ivStatus.setImageResource(R.drawable.status_success);
            }
            String clientid = sp.getString("Clientid", "");
            tvNetid.setText(clientid);
        } else {
            Log.i(TAG, "返回-changeNet==本地模式，不显示");
            ivStatus.setVisibility(View.INVISIBLE);
            tvNetid.setVisibility(View.INVISIBLE);
        }

        // Green only when Bluetooth printing is enabled and the printer manager reports a
        // connection; white otherwise.
        if (PrefUtils.getBoolean(this, "bluetooth_print_enabled", false) &&
                izm.com.PrinterManager.getInstance().isConnected()) {
            ivBluetoothPrint.setColorFilter(ContextCompat.getColor(this, com.galnotra.module_bluetooth_print.R.color.green));
        } else {
            ivBluetoothPrint.setColorFilter(ContextCompat.getColor(this, com.galnotra.module_bluetooth_print.R.color.white));
        }

        if (bluetoothStateReceiver == null) {
            bluetoothStateReceiver = new BluetoothStateReceiver();
        }

        // 创建过滤器，只监听我们关心的断开连接事件 (ACTION_ACL_DISCONNECTED)
        IntentFilter filter = new IntentFilter(BluetoothDevice.ACTION_ACL_DISCONNECTED);
        // Registered on every onResume and unregistered on every onPause, so disconnects are only
        // handled while the screen is in the foreground.
        registerReceiver(bluetoothStateReceiver, filter);
        Log.d(TAG, "蓝牙断开监听器已注册。");
    }



    @Override
    protected void onPause() {
        super.onPause();
        if (eventBus.isRegistered(this)) {
            Log.i(TAG, "onPause-取消注册eventBUs");
            eventBus.unregister(this);
        }

        // 清理资源
        if (bluetoothStateReceiver != null) {
            unregisterReceiver(bluetoothStateReceiver);
            Log.d(TAG, "蓝牙断开监听器已反注册。");
        }
    }

    /**
     * A second guarded unregister; after onPause the activity is normally already off the bus, so
     * this usually does nothing.
     */
    @Override
    protected void onStop() {
        super.onStop();
        if (eventBus.isRegistered(this)) {
            Log.i(TAG, "onStop-取消注册eventBUs");
            eventBus.unregister(this);
        }

    }


    /**
     * Saves the arrow choice for initView: 1 for rb1, which is also the value when nothing is
     * checked, 2 for rb2 and 3 for rb3.
     */
    @Override
    protected void onDestroy() {
        super.onDestroy();
        int arrowState = 1;
        if (rb1.isChecked()) {
            arrowState = 1;
        } else if (rb2.isChecked()) {
            arrowState = 2;
        } else if (rb3.isChecked()) {
            arrowState = 3;
        }
        sp.edit().putInt("arrowState", arrowState).apply();
    }

    /**
     * 隐藏软键盘
     */
    private void hideKeyboard() {
        // The window token comes from the focused view; without a focused view the keyboard is
        // left as it is.
        InputMethodManager imm = (InputMethodManager) getSystemService(Context.INPUT_METHOD_SERVICE);
        if (imm != null) {
            // 获取当前焦点控件（优先获取EditText的焦点）
            View currentFocus = getCurrentFocus();
            if (currentFocus != null) {
                // 隐藏键盘，传入焦点控件的窗口token
                imm.hideSoftInputFromWindow(currentFocus.getWindowToken(),
                        InputMethodManager.HIDE_NOT_ALWAYS);
            }
        }
    }


    /**
     * Binds every view by id, shows and enables the settings icon only in cloud mode, and restores
     * arrowState (1 up, 2 down, 3 none, default 1). It must run after isCloudMode is read and
     * before anything touches the views.
     */
    private void initView() {
        // 初始化控件

        tvTitle = findViewById(R.id.tv_title);
        ivStatus = findViewById(R.id.iv_status);
        tvNetid = findViewById(R.id.tv_netid);
        etKey = findViewById(R.id.et_key);
        tvQuery = findViewById(R.id.tv_query);
        btCreate = findViewById(R.id.bt_create);
        btPrint = findViewById(R.id.bt_print);
        btClear = findViewById(R.id.bt_clear);
        cv = findViewById(R.id.cv);
        tvArticuloid = findViewById(R.id.tv_articuloid);
        tvCodigobarra = findViewById(R.id.tv_codigobarra);
        tvNombrees = findViewById(R.id.tv_nombrees);
        tvNombrecn = findViewById(R.id.tv_nombrecn);
        tvClaseid = findViewById(R.id.tv_claseid);
        tvPreciocoste = findViewById(R.id.tv_preciocoste);
        tvPreciodetalle = findViewById(R.id.tv_preciodetalle);
        tvPreciomayor = findViewById(R.id.tv_preciomayor);
        tvProveedorid = findViewById(R.id.tv_proveedorid);
        tvStock = findViewById(R.id.tv_kucun);
        tvTax = findViewById(R.id.tv_tax);
        tvDiscount = findViewById(R.id.tv_discount);
        rg = findViewById(R.id.rg);
        rb1 = findViewById(R.id.rb1);
        rb2 = findViewById(R.id.rb2);
        rb3 = findViewById(R.id.rb3);
        ivSetting = findViewById(R.id.iv_setting);
        ivBluetoothPrint = findViewById(R.id.iv_bluetooth_print);
        ivSetting.setVisibility(isCloudMode ? View.VISIBLE : View.GONE);
        ivSetting.setEnabled(isCloudMode);
        int savedArrowState = sp.getInt("arrowState", 1);
        if (savedArrowState == 1) rb1.setChecked(true);
        else if (savedArrowState == 2) rb2.setChecked(true);
        else if (savedArrowState == 3) rb3.setChecked(true);

        // 蓝牙打印机设置
        ivBluetoothPrint.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                startActivity(new Intent(MainActivity.this, BluetoothSettingActivity.class));
            }
        });
    }

    /**
     * Math.round rounds to the nearest pixel; for positive input this matches dp2px, for example
     * 580dp at density 2.625 gives 1523 with both.
     */
    public int dpToPx(Context context, float dp) {
        // Obtenir la densité d'affichage
        float density = context.getResources().getDisplayMetrics().density;
        // Convertir les dp en pixels
        return Math.round(dp * density);
    }

    /**
     * Interroger les données du cloud (code barre + shop_id)
     *
     * @param barcode Code barre du produit
     */
    private void queryFromCloud(String barcode) {
        // Looks the code up in the cloud for the saved shop id (default "2"), opens the
        // add-product dialog prefilled from the result, and converts the cloud fields into a local
        // DataBean that becomes data and getData.
        SharedPreferences sp = getSharedPreferences("savedata", MODE_PRIVATE);
        // lire shop_id, "2" comme valeur par défaut
        String shopId = sp.getString("shop_id", "2");

        // cv is hidden while the cloud query runs and nothing here shows it again, so it stays
        // hidden until the next getPrice.
        runOnUiThread(new Runnable() {
            @Override
            public void run() {
                cv.setVisibility(View.INVISIBLE);
            }
        });

        // Only the code is URL-encoded; shopId is appended as stored.
        OkGo.<String>get(cloudApiUrl + "/api/Scem/queryCloudPrice?ArticuloID=" + Uri.encode(barcode) + "&shop_id=" + shopId)
                .tag(this)
                .execute(new StringCallback() {
                    @Override
                    public void onSuccess(Response<String> response) {
                        try {
                            Gson gson = new Gson();
                            CloudProductResponse cloudResult = gson.fromJson(response.body(), CloudProductResponse.class);

                            // Cloud replies carry an integer code, and only code 1 with non-null
                            // data takes the found path, unlike the string "200" of the local
                            // server.
                            if (cloudResult.getCode() == 1 && cloudResult.getData() != null) {
                                // The dialog is opened from the raw cloud fields before the
                                // conversion below.
                                showAddProductDialog(cloudResult.getData());
                                // Convertir les données cloud au format local
                                GetPriceSuccess.DataBean matchedData = new GetPriceSuccess.DataBean();
                                CloudProductResponse.DataBean cloudData = cloudResult.getData();
                                matchedData.setUsercode(cloudData.getArticuloID() != null ? cloudData.getArticuloID() : "");
                                matchedData.setBarcode(cloudData.getCodigoBarra() != null ? cloudData.getCodigoBarra() : "");
                                matchedData.setProductname(cloudData.getNombreES() != null ? cloudData.getNombreES() : "");
                                matchedData.setProductname2(cloudData.getNombreCN() != null ? cloudData.getNombreCN() : "");
                                try {
                                    // Each price string is parsed on its own; a null or unparsable
                                    // value becomes 0, so one bad field does not stop the others,
                                    // for example a cost of "abc" gives 0.0.
                                    matchedData.setPricepurchase(BigDecimal.valueOf(cloudData.getPrecioCoste() != null ? Double.parseDouble( cloudData.getPrecioCoste()) : 0.0));
                                } catch (Exception ex) {
                                    matchedData.setPricepurchase(BigDecimal.valueOf(0.0));
                                }
                                try {
                                    matchedData.setUnitprice(BigDecimal.valueOf(cloudData.getPrecioDetalle() != null ? Double.parseDouble(cloudData.getPrecioDetalle()) : 0.0));
                                } catch (Exception ex) {
                                    matchedData.setUnitprice(BigDecimal.valueOf(0.0));
                                }
                                // unitprice2
                                try {
                                    // unitprice2 is set as a double, while the two prices above
                                    // are BigDecimal.
                                    matchedData.setUnitprice2(cloudData.getPrecioMayor() != null ? Double.parseDouble(cloudData.getPrecioMayor()) : 0.0);
                                } catch (Exception ex) {
                                    matchedData.setUnitprice2(0.0);
                                }
                                // The discount is passed through unchanged; updateUIWithData and
                                // the labels show it only when positive.
                                matchedData.setDiscount(cloudData.getDescuento());


                                data = matchedData;
                                getData = matchedData;

                                // Passing cloudData makes updateUIWithData show the cloud category
                                // id and supplier value instead of looking up names.
                                updateUIWithData(matchedData, cloudData);

                                // sonido
                                SoundUtils.play(MainActivity.this, R.raw.exist2);
                            } else {
                                // Si no hay datos, borrar todo (etiquetas como Nombre del producto, Precio, etc.)
                                clearUIData();
                                // sonido ,Sin datos
                                SoundUtils.play(MainActivity.this, R.raw.allnoexist);
                                // Registrar el código vacío
                                emptycode = barcode;
                                // Mostrar un mensaje
                                Toast.makeText(MainActivity.this, getString(R.string.product_not_found), Toast.LENGTH_SHORT).show();
                            }
                        } catch (Exception e) {
                            // Any exception while reading or showing the reply, including a body
                            // Gson cannot parse, clears the card and plays the dataerror sound.
                            e.printStackTrace();
                            clearUIData();//Excepción, borrar todo
                            SoundUtils.play(MainActivity.this, R.raw.dataerror);
                        }
                    }

                    @Override
                    public void onError(Response<String> response) {
                        // En cas d'échec, vider toutes les données + son d'erreur réseau (tip2)
                        clearUIData();
                        // A network failure here clears the previous product, unlike the non-404
                        // failures in getPrice, which keep it.
                        SoundUtils.play(MainActivity.this, R.raw.tip2);
                    }
                });
    }

    /**
     * Afficher la boîte de dialogue de création de produit (mode cloud)
     */
    private void showAddProductDialog(CloudProductResponse.DataBean defaultData) {
        // Fermer le dialogue précédent
        if (addProductDialog != null && addProductDialog.isShowing()) {
            // A dialog still open from an earlier cloud result is closed before the new one is
            // built.
            addProductDialog.dismiss();
        }
        // Construire le dialog
        addProductDialog = new Dialog(this);
        // Each call builds a fresh dialog from dialog_add_product, so the fields never carry
        // values over from the previous product.
        addProductDialog.setContentView(R.layout.dialog_add_product);

        // Utiliser DisplayMetrics pour calculer la largeur
        Window window = addProductDialog.getWindow();
        if (window != null) {
            WindowManager.LayoutParams attr = window.getAttributes();
            DisplayMetrics displayMetrics = getResources().getDisplayMetrics();
            // Width is 80% of the screen width in pixels, for example 864 on a 1080-pixel display;
            // the height is left to the layout.
            attr.width = (int) (displayMetrics.widthPixels * 0.8);  // Largeur au 80%
            window.setAttributes(attr);
        }

        EditText etArticleId = addProductDialog.findViewById(R.id.et_article_id);
        EditText etBarcode = addProductDialog.findViewById(R.id.et_barcode);
        EditText etName = addProductDialog.findViewById(R.id.et_name);
        EditText etCostPrice = addProductDialog.findViewById(R.id.et_cost_price);
        EditText etSalePrice = addProductDialog.findViewById(R.id.et_sale_price);
        Button btnCreate = addProductDialog.findViewById(R.id.btn_create);
        ImageView ivClose = addProductDialog.findViewById(R.id.iv_close);
        LinearLayout jhjContainer = addProductDialog.findViewById(R.id.jhj_container);

        SharedPreferences sp = getSharedPreferences("savedata", MODE_PRIVATE);
        boolean showPurchasePrice = sp.getBoolean("jinhuojia", true);
        jhjContainer.setVisibility(showPurchasePrice ? View.VISIBLE : View.GONE);

        // 填充云端返回的数据
        etArticleId.setText(defaultData.getArticuloID());
        etBarcode.setText(defaultData.getCodigoBarra());
        etName.setText(defaultData.getNombreES());

        // 设置成本价格，解析失败时为0.00
        try {
            // The cost is normalised to two decimals, so "3.5" shows as "3.50"; a null or
            // non-numeric cost shows "0.00".
            double costPrice = Double.parseDouble(defaultData.getPrecioCoste());
            DecimalFormat df = new DecimalFormat("0.00");
            etCostPrice.setText(df.format(costPrice));
        } catch (Exception e) {
            etCostPrice.setText("0.00");
        }

        // El precio de venta queda vacío para introducirlo a mano
        etSalePrice.setText("");

        // Icono de cierre
        ivClose.setOnClickListener(v -> {
            if (addProductDialog != null && addProductDialog.isShowing()) {
                addProductDialog.dismiss();
            }
        });

        // Touching outside does not close the dialog; the close icon, a successful create or a new
        // lookup do.
        addProductDialog.setCanceledOnTouchOutside(false);
        // Bind button listeners
        btnCreate.setOnClickListener(v -> {
            String salePriceStr = etSalePrice.getText().toString().trim();
            if (TextUtils.isEmpty(salePriceStr)) {
                Toast.makeText(this, getString(R.string.prompt_enter_sale_price), Toast.LENGTH_SHORT).show();
                return;
            }

            // 确保价格为正确的数字格式
            try {
                // The typed price is rewritten with two decimals, for example "7" becomes "7.00";
                // DecimalFormat uses the default locale for the decimal mark.
                double priceValue = Double.parseDouble(salePriceStr);
                salePriceStr = new DecimalFormat("0.00").format(priceValue);
            } catch (NumberFormatException e) {
                Toast.makeText(this, getString(R.string.error_sale_price_must_be_numeric), Toast.LENGTH_SHORT).show();
                return;
            }

            String articleId = etArticleId.getText().toString().trim();
            String barcode = etBarcode.getText().toString().trim();

            // 确保articleId和barcode都不为空
            if (articleId.isEmpty()) {
                // When only one of article id and barcode is filled it is copied into the other;
                // when both are empty both stay empty, and createProduct applies the same fallback
                // again.
                articleId = barcode;
            }
            if (barcode.isEmpty()) {
                barcode = articleId;
            }

            // Cost is sent as typed in its field, while the sale price is the reformatted string.
            createProduct(defaultData, articleId, barcode,
                    etName.getText().toString().trim(),
                    etCostPrice.getText().toString().trim(),
                    salePriceStr);
        });

        addProductDialog.show();
    }


    /**
     * Obtenir la liste des fournisseurs
     */
    private void fetchSuppliers() {
        // Replaces supplierList with the list from the local server, not from cloudApiUrl, and
        // preselects its first entry in tvSupplier; a reply with a code other than "200" only
        // shows a toast.
        OkGo.<String>post(DataConstans.getServerAddress() + "/articulo/supplier")
                .execute(new StringCallback() {
                    @Override
                    public void onSuccess(Response<String> response) {
                        GetSupplierSuccess supplierSuccess = new Gson().fromJson(response.body(), GetSupplierSuccess.class);
                        if (supplierSuccess != null && "200".equals(supplierSuccess.getCode())) {
                            supplierList = supplierSuccess.getData();
                            if (!supplierList.isEmpty()) {
                                // Le premier fournisseur est utilisé par défaut
                                selectedSupplier = supplierList.get(0);
                                tvSupplier.setText(selectedSupplier.getCompanyname());
                            }
                        } else {
                            Toast.makeText(MainActivity.this, getString(R.string.fetch_suppliers_failed), Toast.LENGTH_SHORT).show();
                        }
                    }
                });
    }

    /**
     * Envoie une requête de création de produit au serveur
     */
    private void createProduct(CloudProductResponse.DataBean cloudData, String articleId, String barcode,
                               String productName, String costPrice, String salePrice) {
        // Posts the new product to the local server's add endpoint with the selected category and
        // supplier. Success closes the dialog and re-queries finalArticleId; a failed reply or a
        // network error hides cv and toasts.
        SharedPreferences sp = getSharedPreferences("savedata", MODE_PRIVATE);
        String shopId = sp.getString("shop_id", "2");// shop_id propre à chaque magasin

        // 确保传递给服务器的articleId不为空
        final String finalArticleId = articleId.isEmpty() ? barcode : articleId;
        final String finalBarcode = barcode.isEmpty() ? articleId : barcode;

        // Both selections are checked before any JSON is built; if either is missing a toast
        // appears and nothing is sent.
        if (selectedCategory == null) {
            Toast.makeText(MainActivity.this, getString(R.string.prompt_select_category_first), Toast.LENGTH_SHORT).show();
            return;
        }
        if (selectedSupplier == null) {
            Toast.makeText(MainActivity.this, getString(R.string.prompt_select_supplier_first), Toast.LENGTH_SHORT).show();
            return;
        }

        JSONObject jsonObject = new JSONObject();
        try {
            jsonObject.put("usercode", finalArticleId);                // Code d'article
            jsonObject.put("barcode", finalBarcode);                   // Code Barre
            jsonObject.put("productname", productName);                // Nom ES
            // productname2 and unitprice2 are copied unchanged from the cloud record; the dialog
            // does not edit them.
            jsonObject.put("productname2", cloudData.getNombreCN());  // Nom CN
            jsonObject.put("pricepurchase", costPrice);                // Prix coûtant
            jsonObject.put("unitprice", salePrice);                    // Prix de vente
            jsonObject.put("unitprice2", cloudData.getPrecioMayor());  // Prix de gros
            // categoryid is the ClaseID of the selected cloud category, while supplierid comes
            // from the supplier list loaded from the local server.
            jsonObject.put("categoryid", selectedCategory.getClaseID()); // Catégorie
            jsonObject.put("supplierid", selectedSupplier.getSupplierid()); // Fournisseur
            jsonObject.put("observacion", "");                         // Remarque
            jsonObject.put("shop_id", shopId);                         // ID de boutique
        } catch (JSONException e) {
            e.printStackTrace();
            return;
        }

        RequestBody requestBody = RequestBody.create(MediaType.parse("application/json; charset=utf-8"), jsonObject.toString());

        OkGo.<String>post(DataConstans.getServerAddress() + "/articulo/add")
                .tag(this)
                .upRequestBody(requestBody)
                .execute(new StringCallback() {
                    @Override
                    public void onSuccess(Response<String> response) {
                        ChangePriceSuccess success = new Gson().fromJson(response.body(), ChangePriceSuccess.class);
                        if (success.getCode().equals("200")) {
                            Toast.makeText(MainActivity.this, getString(R.string.create_success), Toast.LENGTH_SHORT).show();
                            addProductDialog.dismiss();
                            // Recharger le produit créé pour rafraîchir l'interface
                            runOnUiThread(new Runnable() {
                                @Override
                                public void run() {
                                    // Querying the id just created makes data and the card reflect
                                    // what the server stored, and shows cv again.
                                    getPrice(finalArticleId);
                                }
                            });
                        } else {
                            Toast.makeText(MainActivity.this, getString(R.string.create_failed), Toast.LENGTH_SHORT).show();
                            runOnUiThread(new Runnable() {
                                @Override
                                public void run() {
                                    cv.setVisibility(View.INVISIBLE);
                                }
                            });
                        }
                    }

                    @Override
                    public void onError(Response<String> response) {
                        Toast.makeText(MainActivity.this, getString(R.string.network_request_failed), Toast.LENGTH_SHORT).show();
                        runOnUiThread(new Runnable() {
                            @Override
                            public void run() {
                                cv.setVisibility(View.INVISIBLE);
                            }
                        });
                    }
                });
    }

    /**
     * Initialiser la fonction d'interrogation cloud
     */
    private void initCloudQuery() {
        // The saved cloud URL is loaded in both modes, so the settings dialog always starts from
        // it. Only in cloud mode are the category row and its views bound, categories and
        // suppliers loaded, and the pickers wired.
        SharedPreferences sp = getSharedPreferences("savedata", MODE_PRIVATE);
        cloudApiUrl = sp.getString("cloud_api_url", "https://cloud.example");
        if (isCloudMode) {
            // 设置标题为云同步产品
            tvTitle.setText(getString(R.string.main_cloud_product));
            layoutCategory= findViewById(R.id.layout_category);
            tvCategory = findViewById(R.id.tv_category);
            tvSupplier = findViewById(R.id.tv_supplier);
            btnSaveCategory = findViewById(R.id.btn_save_category);
            layoutCategory.setVisibility(View.VISIBLE);
            // Chargement des catégories et fournisseurs
            loadCategories();
            fetchSuppliers();
            // Click pour changer la catégorie
            tvCategory.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    showCategoryDialog();
                }
            });

            // Click pour changer de fournisseur
            tvSupplier.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    showSupplierDialog();
                }
            });


            // Bouton pour enregistrer catégorie
            btnSaveCategory.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // The save button only checks that both selections exist and shows a toast;
                    // the selections already live in selectedCategory and selectedSupplier, where
                    // createProduct reads them.
                    if (selectedCategory == null) {
                        Toast.makeText(MainActivity.this, getString(R.string.prompt_select_category_first), Toast.LENGTH_SHORT).show();
                        return;
                    }
                    if (selectedSupplier == null) {
                        Toast.makeText(MainActivity.this, getString(R.string.prompt_select_supplier_first), Toast.LENGTH_SHORT).show();
                        return;
                    }
                    Toast.makeText(MainActivity.this, getString(R.string.settings_saved_successfully), Toast.LENGTH_SHORT).show();
                }
            });
        }
    }

    /**
     * Obtenir la liste des catégories existantes
     */
    private void loadCategories() {
        // Loads the categories for the saved shop id from the cloud, preselects the first one and
        // stores its id and name as selected_category_id and selected_category_name. An empty
        // list, or any code other than 1, leaves the previous list and selection as they were.
        String shopId = getSharedPreferences("savedata", MODE_PRIVATE).getString("shop_id", "2");
        String url = cloudApiUrl + "/api/scem/articuloclase?shop_id=" + shopId;
        OkGo.<String>get(url)
                .tag(this)
                .execute(new StringCallback() {
                    @Override
                    public void onSuccess(Response<String> response) {
                        try {
                            Gson gson = new Gson();
                            CategoryResponse categoryResponse = gson.fromJson(response.body(), CategoryResponse.class);

                            if (categoryResponse.getCode() == 1 && categoryResponse.getData() != null && !categoryResponse.getData().isEmpty()) {
                                categoryList = categoryResponse.getData();
                                // La première catégorie est utilisée par défaut
                                selectedCategory = categoryList.get(0);
                                tvCategory.setText(selectedCategory.getNombreES());
                                // Sauvegarder la catégorie par défaut
                                SharedPreferences sp = getSharedPreferences("savedata", MODE_PRIVATE);
                                SharedPreferences.Editor editor = sp.edit();
                                editor.putInt("selected_category_id", selectedCategory.getClaseID());
                                editor.putString("selected_category_name", selectedCategory.getNombreES());
                                editor.apply();
                            }
                        } catch (Exception e) {
                            e.printStackTrace();
                            Toast.makeText(MainActivity.this, getString(R.string.fetch_categories_failed), Toast.LENGTH_SHORT).show();
                        }
                    }

                    @Override
                    public void onError(Response<String> response) {
                        Toast.makeText(MainActivity.this, getString(R.string.network_request_failed), Toast.LENGTH_SHORT).show();
                    }
                });
    }

    /**
     * The names array is built from categoryList in order, so the tapped index picks the entry at
     * the same position in categoryList.
     */
    private void showCategoryDialog() {
        if (categoryList == null || categoryList.isEmpty()) {
            Toast.makeText(this, getString(R.string.toast_no_category_data), Toast.LENGTH_SHORT).show();
            return;
        }

        String[] categoryNames = new String[categoryList.size()];
        for (int i = 0; i < categoryList.size(); i++) {
            categoryNames[i] = categoryList.get(i).getNombreES();
        }

        new AlertDialog.Builder(this)
                .setTitle(getString(R.string.dialog_title_select_category))
                .setItems(categoryNames, new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        selectedCategory = categoryList.get(which);
                        tvCategory.setText(selectedCategory.getNombreES());
                    }
                })
                .setNegativeButton(getString(R.string.dialog_cancel), null)
                .show();
    }

    /**
     * Opens the supplier bottom sheet over supplierList; the chosen supplier becomes
     * selectedSupplier and its company name fills tvSupplier.
     */
    private void showSupplierDialog() {
        if (supplierList == null || supplierList.isEmpty()) {
            Toast.makeText(this, getString(R.string.toast_no_supplier_data), Toast.LENGTH_SHORT).show();
            return;
        }

        SupplierSelectBottomSheet bottomSheet = new SupplierSelectBottomSheet(
                this, supplierList, supplier -> {
            selectedSupplier = supplier;
            tvSupplier.setText(supplier.getCompanyname());
        });
        bottomSheet.show();
    }

    /**
     * Le montant et le symbole de la devise (2 caractères) utilisent des tailles différentes
     */
    public SpannableString formatPriceText(String cost, int fontSize) {
        // Takes the unit and its separating space to be exactly two characters: with
        // firstPrintUnit the first two get half size, otherwise the last two. For "€ 4,50" at 80,
        // "€ " is drawn at 40 and "4,50" at 80; the true flag makes both sizes dip.
        SpannableString spannableString = new SpannableString(cost);

        // firstPrintUnit is read again here, so the spans follow the same order that
        // createBarcode2 used to build cost.
        if (firstPrintUnit) {
            // Taille normale pour le montant après le symbole de la devise
            spannableString.setSpan(
                    new AbsoluteSizeSpan(fontSize, true),
                    2,
                    cost.length(),
                    Spanned.SPAN_EXCLUSIVE_EXCLUSIVE
            );

            // Taille réduite pour le symbole de la devise en tête (2 premiers caractères)
            spannableString.setSpan(
                    new AbsoluteSizeSpan(fontSize / 2, true),
                    0,
                    2,
                    Spanned.SPAN_EXCLUSIVE_EXCLUSIVE
            );
        } else {
            // Appliquer la taille normale au nombre (la partie avant le symbole de la devise)
            spannableString.setSpan(
                    new AbsoluteSizeSpan(fontSize, true),
                    0,
                    cost.length() - 2,
                    Spanned.SPAN_EXCLUSIVE_EXCLUSIVE
            );

            // Taille réduite pour le symbole de la devise en fin (2 derniers caractères)
            spannableString.setSpan(
                    new AbsoluteSizeSpan(fontSize / 2, true),
                    cost.length() - 2,
                    cost.length(),
                    Spanned.SPAN_EXCLUSIVE_EXCLUSIVE
            );
        }

        return spannableString;
    }

    /**
     * 监听蓝牙连接事件，用于更新 UI 图标。
     */
    @Override
    public void onConnectionSuccess(String deviceName, String deviceAddress) {
        // After the base method runs, the icon follows the same rule as in onResume: green only
        // with Bluetooth printing enabled and a connection reported, white otherwise.
        super.onConnectionSuccess(deviceName, deviceAddress); // 必须调用基类方法更新状态

        // 连接成功后更新图标
        if (PrefUtils.getBoolean(this, "bluetooth_print_enabled", false) &&
                izm.com.PrinterManager.getInstance().isConnected()) {
            ivBluetoothPrint.setColorFilter(ContextCompat.getColor(this, com.galnotra.module_bluetooth_print.R.color.green));
        } else {
            ivBluetoothPrint.setColorFilter(ContextCompat.getColor(this, com.galnotra.module_bluetooth_print.R.color.white));
        }
    }

    /**
     * 监听蓝牙连接失败事件。
     */
    @Override
    public void onConnectionFailed(String errorMessage) {
        super.onConnectionFailed(errorMessage);
    }

    private void installDebugPrintStylePreview() {
    }
    /**
     * 蓝牙断开连接的广播接收器。
     * 用于监听底层蓝牙连接的意外断开事件，并弹出重连提示。
     */
    private class BluetoothStateReceiver extends BroadcastReceiver {
        @Override
        public void onReceive(Context context, Intent intent) {
            // Only an ACL disconnect of the device the printer manager is connected to is handled;
            // disconnects of other devices, or any while the manager reports no connection, are
            // ignored.
            if (intent == null || intent.getAction() == null) return;

            if (BluetoothDevice.ACTION_ACL_DISCONNECTED.equals(intent.getAction())) {
                BluetoothDevice disconnectedDevice =
                        intent.getParcelableExtra(BluetoothDevice.EXTRA_DEVICE);
                izm.com.PrinterManager pm = izm.com.PrinterManager.getInstance();
                if (disconnectedDevice != null && pm.isConnected() &&
                        disconnectedDevice.getAddress().equals(pm.getDeviceAddress())) {
                    Log.w(TAG, "监听到打印机物理断开，更新状态。");
                    // The manager is marked disconnected before the icon turns white, so later
                    // isConnected checks already see the new state.
                    pm.onDisconnect();

                    ivBluetoothPrint.setColorFilter(ContextCompat.getColor(MainActivity.this, com.galnotra.module_bluetooth_print.R.color.white));
                    Toast.makeText(MainActivity.this,  "蓝牙已断开", Toast.LENGTH_SHORT).show();

                    // The dialog cannot be cancelled by back or outside touches, so the user must
                    // pick reconnect or cancel.
                    new AlertDialog.Builder(MainActivity.this)
                            .setTitle("连接已断开")
                            .setMessage("打印机连接已断开，是否立即尝试重新连接？")
                            .setPositiveButton("重新连接", new DialogInterface.OnClickListener() {
                                @Override
                                public void onClick(DialogInterface dialog, int which) {
                                    // Reconnects to the last saved deviceAddress through
                                    // autoConnect; without a saved address only a toast appears.
                                    String address = PrefUtils.getString(MainActivity.this, "deviceAddress", "");
                                    if (!TextUtils.isEmpty(address)) {
                                        Toast.makeText(MainActivity.this, "正在尝试重新连接...", Toast.LENGTH_SHORT).show();
                                        autoConnect(address);
                                    } else {
                                        Toast.makeText(MainActivity.this,  "未找到上次连接的打印机地址",  Toast.LENGTH_SHORT).show();
                                    }
                                }
                            })
                            .setNegativeButton("取消", null)
                            .setCancelable(false)
                            .show();
                }
            }
        }
    }
}
