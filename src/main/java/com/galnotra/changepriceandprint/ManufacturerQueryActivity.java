/*
 * Drives the manufacturer-side barcode screen: a scanned or typed code is looked up through
 * ManufacturerProductApiRepository, the result is converted into the single DataBean held in data,
 * shown on the product card, and printed as a label in one of ten styles. getPrice is the hub: the
 * query button, the Enter key, scanner broadcasts and a returned edit result all end there, and
 * when auto-print is on it prints right after a hit. Button, auto-print and arrow choices are read
 * from the "savedata" SharedPreferences in onResume and initView and saved again in onDestroy.
 * EventBus carries ZeroTier node-status events that drive the status icon and node id text.
 */
package com.galnotra.changepriceandprint;

import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.content.res.ColorStateList;
import android.graphics.Bitmap;
import android.graphics.Color;
import android.graphics.Matrix;
import android.os.Build;
import android.os.Bundle;
import android.os.Handler;
import android.text.Spannable;
import android.text.SpannableString;
import android.text.TextUtils;
import android.text.style.AbsoluteSizeSpan;
import android.util.Log;
import android.util.TypedValue;
import android.view.View;
import android.view.inputmethod.InputMethodManager;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RadioButton;
import android.widget.RadioGroup;
import android.widget.TextView;
import android.widget.Toast;

import androidx.cardview.widget.CardView;

import com.google.gson.Gson;
import com.google.zxing.BarcodeFormat;
import com.lzy.okgo.OkGo;
import com.lzy.okgo.callback.StringCallback;
import com.lzy.okgo.model.Response;
import com.galnotra.changepriceandprint.base.BasePrintStyleLayout;
import com.galnotra.changepriceandprint.cloud.CloudProductResponse;
import com.galnotra.changepriceandprint.constrant.DataConstans;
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
import com.galnotra.common.base.BaseScanPrintActivity;
import com.galnotra.common.utils.TaxRateConverter;
import com.galnotra.module_manufacturer_product_api.ApiCallback;
import com.galnotra.module_manufacturer_product_api.model.CloudProduct;
import com.galnotra.module_manufacturer_product_api.repository.ManufacturerProductApiRepository;
import com.galnotra.module_manufacturer_product_api.ui.ProductEditActivity;
import com.galnotra.common.utils.SoundUtils;
import com.jallelin.printerlibrary.PrinterManager;
import com.jallelin.printerlibrary.common.Printer_Params;
import com.zerotier.sdk.NodeStatus;

import java.io.UnsupportedEncodingException;
import java.math.BigDecimal;
import java.math.RoundingMode;
import java.text.DecimalFormat;
import java.util.ArrayList;
import java.util.List;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

/**
 * 制造商端查询主Activity
 * 功能：条码查询、商品信息展示、标签打印、云端商品管理
 */
public class ManufacturerQueryActivity extends BaseScanPrintActivity {

    public static final String TAG = "MainActivity";

    // UI组件声明
    private EditText etKey;                 // 商品条码输入框
    private TextView tvQuery;               // 查询按钮
    private Button btCreate, btPrint, btClear; // 操作按钮
    private CardView cv;                    // 商品信息卡片
    private ImageView ivSetting;            // 设置按钮
    private ImageView ivStatus;             // 网络连接状态指示器
    private ImageView ivAutoPrint;          // 自动打印开关按钮
    private LinearLayout autoPrintContainer; // 自动打印开关容器
    private RadioGroup rg;                  // 箭头样式选择组
    private TextView tvClaseid, tvNetid, tvProveedorid, tvStock, tvTax, tvDiscount;
    private TextView tvArticuloid, tvCodigobarra, tvNombrees, tvNombrecn, tvPreciocoste, tvPreciodetalle, tvPreciomayor;
    private RadioButton rb1, rb2,rb3;      // 箭头样式单选按钮

    // 功能开关和状态变量
    private boolean remin;                  // 提醒开关
    private boolean bold = false;           // 打印字体加粗
    private boolean firstPrintUnit;         // 单位显示在价格前面
    private boolean switchPoint;            // 小数点改成逗号
    /**
     * Index from 0 to 9 that picks the style used by the print button and by auto-print; any other
     * stored value makes those paths print nothing. It is re-read in each onResume, defaulting to
     * 0.
     */
    private int printStypeOneIsFirst;       // 配置默认打印样式
    private int printStypeTwoIsSecond;      // 配置双击打印样式
    private String shopName;   // 店铺名称

    private String barContent = "12345678"; // 条形码内容

    private BarcodeFormat barcodeFormat;
    private int mBarcode1DType;
    /**
     * Reset in every onResume to the stored "unit" value, or an empty string if none is stored, so
     * this "€" only lasts until the first onResume.
     */
    private String unit = "€";
    private String emptycode;               // 空码（查询为空时记录）
    /**
     * The current product in the form the print methods read; every print path dereferences it, so
     * the click handlers and auto-print return early while it is null.
     */
    private GetPriceSuccess.DataBean data; // 当前查询到的商品数据

    /**
     * Loaded from preferences in initView, flipped by the auto-print container, and written back
     * in onDestroy.
     */
    private boolean autoPrint = false;
    /**
     * Set by each printX method before printing; createBarcode2 reads it to shrink its texts when
     * it equals STYLE_THREE.
     */
    private PrintStyle currentPrintStyle = PrintStyle.STYLE_ONE; // 当前使用的打印样式

    /**
     * Always assigned the same reference as data, in getPrice and in clearUIData.
     */
    private GetPriceSuccess.DataBean getData = null; // 查询分类数据

    /**
     * Filled once by initClass from the server; updateUIWithData searches it to turn a category id
     * into a name, so it stays empty until that request answers.
     */
    private List<GetClassSuccess.DataBean> classList = new ArrayList<>(); // 商品分类列表
    private List<GetSupplierSuccess.DataBean> mSupplier = new ArrayList<>(); // 供应商列表
    private String deviceId;                // 设备ID
    /**
     * Kept together with data so the card click can open ProductEditActivity on the same product;
     * clearUIData nulls it, which turns the card click into a "scan first" toast.
     */
    private CloudProduct currentCloudProduct; // 当前商品信息

    private final EventBus eventBus = EventBus.getDefault(); // 事件总线
    private ManufacturerProductApiRepository repository; // 制造商商品API仓库

    // ─── 生命周期 ─────────────────────────────────────────

    /**
     * Activity创建 - 初始化界面和设置
     * 包括：UI初始化、API仓库初始化、网络状态检查、设备ID获取等
     */
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_manufacturer_query);
        // Views must be bound before any of the listeners below are attached, and initView also
        // restores the arrow choice and the auto-print tint from preferences.
        initView();
        repository = new ManufacturerProductApiRepository();
        // Needs the repository created on the line above; both callbacks are empty, so the token
        // is only requested here and nothing is shown on success or failure.
        initToken();
        
        // Focus goes to the code field first because hideKeyboard acts on the currently focused
        // view and does nothing when no view has focus.
        etKey.requestFocus();
        hideKeyboard();
        
        // 获取设备ID（根据Android版本采用不同的方式）
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.P) {
            // Android P及以上版本需要检查读取电话状态权限
            if (PermissionChecker.requestReadPhoneState(this)) {
                // On Android P and later deviceId is only set when requestReadPhoneState returns
                // true; otherwise it stays null.
                deviceId = DeviceIdUtil.getDeviceId(this);
            }
        } else {
            // 低版本Android直接获取
            deviceId = DeviceIdUtil.getDeviceId(this);
        }

        // 自动打印开关点击事件 - 使用容器扩大点击区域
        autoPrintContainer.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // Flipping the flag is enough to take effect, because getPrice reads autoPrint on
                // each successful lookup; the tint shows green for on and white for off.
                if (autoPrint) {
                    // 当前已开启，切换到关闭状态
                    autoPrint = false;
                    ivAutoPrint.setImageTintList(ColorStateList.valueOf(Color.WHITE));
                    Toast.makeText(ManufacturerQueryActivity.this, getString(R.string.auto_print_disabled), Toast.LENGTH_SHORT).show();
                } else {
                    // 当前已关闭，切换到开启状态
                    autoPrint = true;
                    ivAutoPrint.setImageTintList(ColorStateList.valueOf(Color.GREEN));
                    Toast.makeText(ManufacturerQueryActivity.this, getString(R.string.auto_print_enabled), Toast.LENGTH_SHORT).show();
                }
            }
        });

        // 跳转到商品创建页面
        btCreate.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // Passes the trimmed input as "userCode" so the create screen can be prefilled
                // with the scanned code; a blank field sends an empty string.
                String userCode = "";
                if (!TextUtils.isEmpty(etKey.getText().toString().trim())) {
                    userCode = etKey.getText().toString().trim();
                }
                Intent intent = new Intent(ManufacturerQueryActivity.this, ProductEditActivity.class);
                intent.putExtra("userCode", userCode);
                startActivityForResult(intent, ProductEditActivity.REQUEST_ADD_PRODUCT);
            }
        });

        // 查看商品详情卡片点击事件 - 跳转到商品编辑页面
        cv.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // The card only opens the editor for a product found by the last lookup, passing
                // the CloudProduct as the "product" extra; a returned RESULT_OK is handled in
                // onActivityResult.
                if (currentCloudProduct != null) {
                    // 有商品数据时才跳转
                    Intent intent = new Intent(ManufacturerQueryActivity.this, ProductEditActivity.class);
                    intent.putExtra("product", currentCloudProduct);
                    startActivityForResult(intent, ProductEditActivity.REQUEST_EDIT_PRODUCT);
                } else {
                    Toast.makeText(ManufacturerQueryActivity.this, getString(R.string.please_scan_first), Toast.LENGTH_SHORT).show();
                }
            }
        });

        // 指定条形码格式为CODE_128
        barcodeFormat = BarcodeFormat.CODE_128;
        mBarcode1DType = Printer_Params.BARCODE_TYPE.CODE128.value();
        
        // 打印按钮点击事件 - 根据配置的第一种打印样式进行打印
        btPrint.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // Without a looked-up product there is nothing to print; otherwise
                // printStypeOneIsFirst selects the style, 0 for printOne through 9 for printTen.
                if (data == null) return;
                if (printStypeOneIsFirst == 0) {
                    // 打印样式一
                    printOne();
                } else if (printStypeOneIsFirst == 1) {
                    // 打印样式二
                    printTwo();
                } else if (printStypeOneIsFirst == 2) {
                    // 打印样式三
                    printThree();
                } else if (printStypeOneIsFirst == 3) {
                    // 打印样式四
                    printFour();
                } else if (printStypeOneIsFirst == 4) {
                    // 打印样式五
                    printFive();
                } else if (printStypeOneIsFirst == 5) {
                    // 打印样式六
                    printSix();
                } else if (printStypeOneIsFirst == 6) {
                    // 打印样式七
                    printSeven();
                } else if (printStypeOneIsFirst == 7) {
                    // 打印样式八
                    printEight();
                } else if (printStypeOneIsFirst == 8) {
                    // 打印样式九
                    printNine();
                } else if (printStypeOneIsFirst == 9) {
                    // 打印样式十
                    printTen();
                }

            }
        });


        // 查询按钮点击事件 - 根据输入的条码查询商品
        tvQuery.setOnClickListener(view -> {
            // The text is queried without trimming; only emptiness is checked, so a field holding
            // only spaces is still sent.
            String code = etKey.getText().toString();
            if (TextUtils.isEmpty(code)) {
                Toast.makeText(ManufacturerQueryActivity.this, getString(R.string.main_enter_code), Toast.LENGTH_SHORT).show();
                return;
            }
            getPrice(code);
        });


        // 清空按钮点击事件 - 根据配置的第二种打印样式进行打印
        btClear.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {

                // Prints the current product with the second configured style,
                // printStypeTwoIsSecond, using the same 0 to 9 mapping as the print button, and
                // does nothing while data is null.
                if (data == null) return;
                if (printStypeTwoIsSecond == 0) {
                    // 打印样式一
                    printOne();
                } else if (printStypeTwoIsSecond == 1) {
                    // 打印样式二
                    printTwo();
                } else if (printStypeTwoIsSecond == 2) {
                    // 打印样式三
                    printThree();
                } else if (printStypeTwoIsSecond == 3) {
                    // 打印样式四
                    printFour();
                } else if (printStypeTwoIsSecond == 4) {
                    // 打印样式五
                    printFive();
                } else if (printStypeTwoIsSecond == 5) {
                    // 打印样式六
                    printSix();
                } else if (printStypeTwoIsSecond == 6) {
                    // 打印样式七
                    printSeven();
                } else if (printStypeTwoIsSecond == 7) {
                    // 打印样式八
                    printEight();
                } else if (printStypeTwoIsSecond == 8) {
                    // 打印样式九
                    printNine();
                } else if (printStypeTwoIsSecond == 9) {
                    // 打印样式十
                    printTen();
                }
            }
        });


        // Starts loading the category and supplier lists that updateUIWithData uses to show names
        // instead of ids.
        initClass();
        

        // 初始化网络状态显示（仅在非本地模式下显示）
        SharedPreferences sp = getSharedPreferences("savedata", MODE_PRIVATE);
        String netSwitch = sp.getString("netSwitch", "0");
        String nettype = sp.getString("nettype", "2");
        // Only nettype "0" uses the ZeroTier status display; the posted requests ask the service
        // for a NodeStatusEvent, which onNodeStatus handles. Any other value hides the icon and
        // the node id.
        if (nettype.equals("0")) {
            // 私网模式连接
            Log.i(TAG, "私网检查VPN状态netSwitch==" + netSwitch);
            eventBus.post(new NodeStatusRequestEvent());
            eventBus.post(new IsServiceRunningRequestEvent());
        } else {
            Log.i(TAG, "changeNet==本地模式，不显示");
            ivStatus.setVisibility(View.INVISIBLE);
            tvNetid.setVisibility(View.INVISIBLE);
        }

    }

    @Override
    protected void onStart() {
        super.onStart();
        // 注册事件总线
        if (!eventBus.isRegistered(this)) {
            Log.i(TAG, "onStart-注册eventBUs");
            eventBus.register(this);
        }
    }

    @Override
    protected void onCodeBroadcastReceived(String barcode) {
        if (TextUtils.isEmpty(barcode)) {
            Toast.makeText(this, getString(R.string.main_enter_code), Toast.LENGTH_SHORT).show();
            return;
        }
        // The query starts before the field is updated, and the cursor is then moved to the end of
        // the shown code.
        getPrice(barcode);
        etKey.setText(barcode);
        etKey.setSelection(etKey.getText().length());
    }

    @Override
    protected void onEnterKeyPressed() {
        // Unlike the query button, the Enter key path trims the input before checking it, querying
        // it and writing it back into the field.
        String barcode = etKey.getText().toString().trim();
        if (TextUtils.isEmpty(barcode)) {
            Toast.makeText(this, getString(R.string.main_enter_code), Toast.LENGTH_SHORT).show();
            return;
        }
        getPrice(barcode);
        etKey.setText(barcode);
        etKey.setSelection(etKey.getText().length());
    }

    /**
     * 初始化token
     */
    private void initToken() {
        // Asks the repository for a token ahead of the first searchProduct call; neither result is
        // acted on.
        repository.requireToken(this, new ApiCallback<String>() {
            @Override
            public void onSuccess(String data) {}
            @Override
            public void onFailure(String errorMsg) {}
        });
    }

    private void initClass() {
        String url1 = DataConstans.getServerAddress() + "/articulo/getClass";
        // The category and supplier requests run independently and only append to their lists, so
        // calling this twice would add duplicates; a code other than "200" leaves the list
        // unchanged.
        OkGo.<String>post(url1).execute(new StringCallback() {
            @Override
            public void onSuccess(Response<String> response) {
                GetClassSuccess classSuccess = new Gson().fromJson(response.body(), GetClassSuccess.class);
                // The response body is parsed by Gson before the code check, so a body that cannot
                // be parsed never reaches addAll.
                if (classSuccess.getCode().equals("200")) {
                    classList.addAll(classSuccess.getData());
                }
            }
        });

        String url2 = DataConstans.getServerAddress() + "/articulo/supplier";
        // Supplier list for updateUIWithData, which maps a supplier id to its company name.
        OkGo.<String>post(url2).execute(new StringCallback() {
            @Override
            public void onSuccess(Response<String> response) {
                GetSupplierSuccess supplierSuccess = new Gson().fromJson(response.body(), GetSupplierSuccess.class);
                if (supplierSuccess.getCode().equals("200")) {
                    mSupplier.addAll(supplierSuccess.getData());
                }
            }
        });
    }


    /**
     * 从云端查询商品
     * 调用ManufacturerProductApiRepository查询商品信息
     */
    private void getPrice(String code) {
        LogUtil.i("========     getPrice             ===== code ==" + code);
        
        // 显示卡片视图
        runOnUiThread(new Runnable() {
            @Override
            public void run() {
                cv.setVisibility(View.VISIBLE);
            }
        });
        // The query button stays disabled until one of the two callbacks below runs, so it cannot
        // start a second lookup while one is pending.
        tvQuery.setEnabled(false);

        // 从云端查询商品
        repository.searchProduct(this, code, new ApiCallback<CloudProduct>() {
            @Override
            public void onSuccess(CloudProduct product) {
                tvQuery.setEnabled(true);
                if (product != null) {
                    // 唯一数据源：将 CloudProduct 转换为 DataBean 统一管理
                    data = CloudProductConverter.convertToDataBean(product);
                    // getData and data point to the same bean, so anything reading either sees the
                    // same product.
                    getData = data;
                    currentCloudProduct = product;  // 保存引用用于商品编辑
                    
                    // 从 data 各字段映射展示到 UI
                    updateUIWithData(data, null);

                    // 未开启自动打印时，不执行打印逻辑
                    if (!autoPrint) {
                        return;
                    }
                    if (data == null) return;

                    // Auto-print uses the first configured style, just like the print button,
                    // right after the card is filled.
                    if (printStypeOneIsFirst == 0) {
                        // 打印样式一
                        printOne();
                    } else if (printStypeOneIsFirst == 1) {
                        // 打印样式二
                        printTwo();
                    } else if (printStypeOneIsFirst == 2) {
                        // 打印样式三
                        printThree();
                    } else if (printStypeOneIsFirst == 3) {
                        // 打印样式四
                        printFour();
                    } else if (printStypeOneIsFirst == 4) {
                        // 打印样式五
                        printFive();
                    } else if (printStypeOneIsFirst == 5) {
                        // 打印样式六
                        printSix();
                    } else if (printStypeOneIsFirst == 6) {
                        // 打印样式七
                        printSeven();
                    } else if (printStypeOneIsFirst == 7) {
                        // 打印样式八
                        printEight();
                    } else if (printStypeOneIsFirst == 8) {
                        // 打印样式九
                        printNine();
                    } else if (printStypeOneIsFirst == 9) {
                        // 打印样式十
                        printTen();
                    }
                } else {
                    // No match clears data and the card, plays the tip sound and remembers the
                    // code in emptycode.
                    clearUIData();
                    SoundUtils.play(ManufacturerQueryActivity.this, R.raw.tip);
                    // On a lookup with no result the code that was searched is kept in emptycode.
                    emptycode = code;
                }
            }

            @Override
            public void onFailure(String errorMsg) {
                // A failure re-enables querying, clears the previous product so an old label
                // cannot be printed, and shows the error text as a toast.
                tvQuery.setEnabled(true);
                LogUtil.i("========     getPrice         onErro  ==" + errorMsg);
                clearUIData();
                Toast.makeText(ManufacturerQueryActivity.this, errorMsg, Toast.LENGTH_SHORT).show();
                emptycode = code;
            }
        });
    }


    /************************************************************************************************/

    /**
     * 清空所有UI数据和状态
     */
    private void clearUIData() {
        // 清空所有数据源
        data = null;
        // All three references are cleared together so the print handlers, the card click and
        // anything reading getData agree that no product is loaded.
        getData = null;
        currentCloudProduct = null;
        // 清空UI显示
        clearAllText();
    }
    
    /**
     * 从 data 各字段映射展示到 UI 控件
     * @param dataBean 统一的数据字段组（来自 DataBean，唯一数据源）
     * @param localEntity 本地数据实体（可为null）
     */
    private void updateUIWithData(GetPriceSuccess.DataBean dataBean, CloudProductResponse.DataBean localEntity) {
        // DecimalFormat rounds HALF_EVEN by default and pads to two decimals, so 12.5 shows as
        // "12.50".
        DecimalFormat df = new DecimalFormat("0.00");
        
        // 商品编码
        if (!TextUtils.isEmpty(dataBean.getUsercode())) {
            tvArticuloid.setText(dataBean.getUsercode());
        } else {
            tvArticuloid.setText("");
        }
        // 条形码
        if (!TextUtils.isEmpty(dataBean.getBarcode())) {
            tvCodigobarra.setText(dataBean.getBarcode());
        } else {
            tvCodigobarra.setText("");
        }
        // 商品名称
        if (!TextUtils.isEmpty(dataBean.getProductname())) {
            tvNombrees.setText(dataBean.getProductname());
        } else {
            tvNombrees.setText("");
        }
        if (!TextUtils.isEmpty(dataBean.getProductname2())) {
            tvNombrecn.setText(dataBean.getProductname2());
        } else {
            tvNombrecn.setText("");
        }
        
        // 分类和供应商信息
        // 有 localEntity 时，分类和供应商显示其ID
        // 无 localEntity 时，分类和供应商从已加载的列表中查找名称
        if (localEntity == null) {
            // 无 localEntity，分类显示分类名称
            if (!TextUtils.isEmpty(dataBean.getCategoryid())) {
                LogUtil.i("====ata.getCategoryid()=    " + dataBean.getCategoryid());
                tvClaseid.setText("");
                // Linear search of the loaded categories in which the last matching entry wins;
                // with no match, or before initClass has answered, the field stays empty. For
                // example, category id "3" with an entry for id "3" named "Drinks" shows "Drinks".
                for (int i = 0; i < classList.size(); i++) {
                    LogUtil.i("====ata.getCategoryid()=    " + dataBean.getCategoryid());
                    LogUtil.i("====mCliass.get(i)=    " + classList.get(i));
                    if (!TextUtils.isEmpty(dataBean.getCategoryid())) {
                        // equals compares the id strings exactly, so "03" does not match "3".
                        if (dataBean.getCategoryid().equals(classList.get(i).getCategoryid()) ) {
                            String showText = classList.get(i).getCategoryname();
                            LogUtil.i("====showText= mCliass.get(i).getCategoryname()   " + showText);
                            tvClaseid.setText(showText);
                        } else {
                            LogUtil.i(dataBean.getCategoryid() + " =   ?= " + classList.get(i).getCategoryid());
                        }
                    }
                }
            } else {
                tvClaseid.setText("");
            }
        } else {
            // 有 localEntity，分类显示分类ID
            String classId = String.valueOf(localEntity.getClaseID());
            tvClaseid.setText(classId);
        }
        
        if (localEntity == null) {
            // 无 localEntity，供应商显示供应商名称
            if (!TextUtils.isEmpty(dataBean.getSupplierid())) {
                tvProveedorid.setText("");
                // Same lookup as for categories: the text starts empty and is overwritten by the
                // company name of each supplier whose id equals the product's supplier id.
                for (int i = 0; i < mSupplier.size(); i++) {
                    if (!TextUtils.isEmpty(dataBean.getSupplierid()) && dataBean.getSupplierid().equals(mSupplier.get(i).getSupplierid())) {
                        String showText = mSupplier.get(i).getCompanyname();
                        tvProveedorid.setText(showText);
                    }
                }
            } else {
                tvProveedorid.setText("");
            }
        } else {
            // 有 localEntity，供应商显示供应商ID
            tvProveedorid.setText(localEntity.getProveedorID() != null ? localEntity.getProveedorID() : "");
        }

        // 库存数量
        tvStock.setText("" + FormatUtils.formatStock(dataBean.getUnitsinstock()));
        
        // 税率
        if (dataBean.getTax() > 0) {
            // Only a tax above zero is converted with TaxRateConverter.fromBackend and shown as an
            // integer; zero or a negative tax leaves the field blank.
            int rate = TaxRateConverter.fromBackend(this, dataBean.getTax());
            tvTax.setText(String.valueOf(rate));
        } else {
            tvTax.setText("");
        }
        
        // 价格信息 - 格式化显示保留两位小数
        String pricepurchase = df.format(new BigDecimal(String.valueOf(dataBean.getPricepurchase())));
        tvPreciocoste.setText(pricepurchase);
        String unitprice = df.format(new BigDecimal(String.valueOf(dataBean.getUnitprice())));
        tvPreciodetalle.setText(unitprice);
        String unitprice2 = df.format(new BigDecimal(String.valueOf(dataBean.getUnitprice2())));
        tvPreciomayor.setText(unitprice2);
        
        // 折扣
        if (dataBean.getDiscount() > 0) {
            int rate = dataBean.getDiscount();
            // A discount of 15 shows as "15% Dto."; zero or less shows nothing.
            tvDiscount.setText(rate + "% Dto.");
        } else {
            tvDiscount.setText("");
        }
        


    }
    
    /**
     * 清空所有文本显示
     */
    private void clearAllText() {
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
     * 事件总线 - 处理节点状态事件
     * 更新网络连接状态显示
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onNodeStatus(NodeStatusEvent event) {
        NodeStatus status = event.getStatus();
        event.getClientVersion();
        Log.i(TAG, "onNodeStatus==接收事件");
        
        // In both branches the node address is shown with Long.toHexString, which drops leading
        // zeros, so an address of 255 shows as "ff".
        if (status.isOnline()) {
            // 节点在线
            Log.i(TAG, "onNodeStatus==接收事件---在线");
            ivStatus.setImageResource(R.drawable.status_success);
            if (tvNetid != null) {
                // Only the online branch sets the success icon; the offline branch delegates to
                // setOfflineState.
                String address = Long.toHexString(status.getAddress());
                tvNetid.setText(address);
            }
        } else {
            // 节点离线
            Log.i(TAG, "onNodeStatus==接收事件---下线");
            setOfflineState();
            if (tvNetid != null) {
                String address = Long.toHexString(status.getAddress());
                tvNetid.setText(address);
            }
        }
    }
    
    /**
     * 设置离线状态显示
     */
    private void setOfflineState() {
        if (ivStatus != null) {
            ivStatus.setImageResource(R.drawable.status_error);
        }
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onNetworkListCheckedChangeEvent(NetworkStatusChangeEvent event) {

        // The status image is set to the connecting state and then replaced in the same call by
        // success or error depending on event.isStatus(), before the node id text is refreshed.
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

    private void setNodeIdText() {
        // Reads the stored nodes with the DAO on the calling thread and shows the id of the first
        // one; with no stored node the text keeps its previous value.
        List<AppNode> nodes = ((ZerotierFixApplication) getApplication()).getDaoSession().getAppNodeDao()
                .queryBuilder().build().forCurrentThread().list();
        if (nodes.size() != 0) {
            tvNetid.setText(nodes.get(0).getNodeIdStr());

        }
    }


    /**
     * Stretches the barcode image horizontally by 1.2 while keeping its height, because
     * scaleHeight works out to 1. Bitmap.createBitmap sizes the result from the transformed
     * bounds, so a 100x40 bitmap comes back as 120x40.
     */
    public static Bitmap scaleBitmap(Bitmap originBitmap) {
        //使用矩阵作为图片转换
        Matrix matrix = new Matrix();
        //新的拉伸图片的宽度 = 原来图片的宽度 * 1.2
        float newWidth = (float) (originBitmap.getWidth() * 1.2);
        // X轴的缩放系数 = 新图片的宽度 / 原来图片的宽度
        float scaleWidth = newWidth / originBitmap.getWidth();
        // Y轴的缩放系数 = 新图片的高度 / 原来图片的高度
        float scaleHeight = (float) originBitmap.getHeight() / originBitmap.getHeight();
        //  矩阵平移操作——移动（-1/2，-1/2）因为上面是按照左上角来拉伸的
        matrix.postTranslate(-originBitmap.getWidth() / 2f, -originBitmap.getHeight() / 2f);
        //  矩阵拉伸
        matrix.postScale(scaleWidth, scaleHeight);
        // 矩阵顺移操作——移动（1/2，1/2）因为按照左上角来拉伸的，现在要恢复原来的位置
        matrix.postTranslate(newWidth / 2f, (originBitmap.getHeight() / 2));
        // 返回的图片
        return Bitmap.createBitmap(originBitmap, 0, 0, originBitmap.getWidth(), originBitmap.getHeight(), matrix, true);
    }


    /**
     * 打印样式一：无箭头
     */
    private void printOne() {

        // The style must be recorded before the bitmap is built and printed, because
        // createBarcode2 reads currentPrintStyle.
        currentPrintStyle = PrintStyle.STYLE_ONE;  // 设置当前打印样式
        // 生成样式一的打印位图
        Bitmap bitmap = ScanDataPrinterUtils.generateStyleOneBitmap(
                ManufacturerQueryActivity.this,
                this.data,
                baseBarWidth,
                baseBarHeight,
                BasePrintStyleLayout.ArrowState.NO_ARROW);
        // The 380 and 245 arguments are passed unchanged to the base class's executePrint, as in
        // most of the print methods here.
        executePrint(bitmap, 380, 245);  // 调用基类方法执行打印

    }

    /**
     * 打印样式二：可选箭头（上下箭头、无箭头）
     */
    private void printTwo() {

        currentPrintStyle = PrintStyle.STYLE_TWO;  // 设置当前打印样式
        // 确定箭头样式
        BasePrintStyleLayout.ArrowState arrowState = BasePrintStyleLayout.ArrowState.NO_ARROW;
        // rb1 gives an up arrow and rb2 a down arrow; rb3, or no checked button, leaves NO_ARROW.
        // printThree, printSeven and printEight pick the arrow the same way.
        if (rb1.isChecked()) {
            arrowState = BasePrintStyleLayout.ArrowState.UP_ARROW;  // 上箭头
        } else if (rb2.isChecked()) {
            arrowState = BasePrintStyleLayout.ArrowState.DOWN_ARROW;  // 下箭头
        }

        // 生成样式二的打印位图
        Bitmap bitmap = ScanDataPrinterUtils.generateStyleTwoBitmap(
                ManufacturerQueryActivity.this,
                this.data,
                baseBarWidth,
                baseBarHeight,
                arrowState);
        executePrint(bitmap, 380, 245);  // 调用基类方法执行打印

    }

    /**
     * 打印样式三：可选箭头，打印高度250
     */
    private void printThree() {

        currentPrintStyle = PrintStyle.STYLE_THREE;  // 设置当前打印样式
        // 确定箭头样式
        BasePrintStyleLayout.ArrowState arrowState = BasePrintStyleLayout.ArrowState.NO_ARROW;
        if (rb1.isChecked()) {
            arrowState = BasePrintStyleLayout.ArrowState.UP_ARROW;  // 上箭头
        } else if (rb2.isChecked()) {
            arrowState = BasePrintStyleLayout.ArrowState.DOWN_ARROW;  // 下箭头
        }

        // 生成样式三的打印位图
        Bitmap bitmap = ScanDataPrinterUtils.generateStyleThreeBitmap(
                ManufacturerQueryActivity.this,
                this.data,
                baseBarWidth,
                baseBarHeight,
                arrowState);
        // This is the only printX method that passes 250 rather than 245 as the last argument to
        // executePrint.
        executePrint(bitmap, 380, 250);  // 调用基类方法执行打印

    }

    /**
     * 打印样式四：无箭头
     */
    private void printFour() {
        currentPrintStyle = PrintStyle.STYLE_FOUR;  // 设置当前打印样式
        // 生成样式四的打印位图
        Bitmap bitmap = ScanDataPrinterUtils.generateStyleFourBitmap(
                ManufacturerQueryActivity.this,
                this.data,
                baseBarWidth,
                baseBarHeight,
                BasePrintStyleLayout.ArrowState.NO_ARROW);
        executePrint(bitmap, 380, 245);  // 调用基类方法执行打印


    }

    /**
     * 打印样式五：无箭头
     */
    private void printFive() {
        currentPrintStyle = PrintStyle.STYLE_FIVE;  // 设置当前打印样式
        // 生成样式五的打印位图
        Bitmap bitmap = ScanDataPrinterUtils.generateStyleFiveBitmap(
                ManufacturerQueryActivity.this,
                this.data,
                baseBarWidth,
                baseBarHeight,
                BasePrintStyleLayout.ArrowState.NO_ARROW);
        executePrint(bitmap, 380, 245);  // 调用基类方法执行打印

    }


    /**
     * 打印样式六：名称、条码和价格
     */
    private void printSix() {
        currentPrintStyle = PrintStyle.STYLE_SIX;  // 设置当前打印样式
        printSixStyle(this.data.getProductname(), this.data.getBarcode(), this.data.getUnitprice());
    }

    /**
     * 打印样式七：可选箭头
     */
    private void printSeven() {
        currentPrintStyle = PrintStyle.STYLE_SEVEN;  // 设置当前打印样式
        // 确定箭头样式
        BasePrintStyleLayout.ArrowState arrowState = BasePrintStyleLayout.ArrowState.NO_ARROW;
        if (rb1.isChecked()) {
            arrowState = BasePrintStyleLayout.ArrowState.UP_ARROW;  // 上箭头
        } else if (rb2.isChecked()) {
            arrowState = BasePrintStyleLayout.ArrowState.DOWN_ARROW;  // 下箭头
        }

        // 生成样式七的打印位图
        Bitmap bitmap = ScanDataPrinterUtils.generateStyleSevenBitmap(
                ManufacturerQueryActivity.this,
                this.data,
                baseBarWidth,
                baseBarHeight,
                arrowState);
        executePrint(bitmap, 380, 245);  // 调用基类方法执行打印

    }

    /**
     * 打印样式八：无折扣时使用样式一，有折扣时使用样式八
     */
    private void printEight() {
        // A discount of zero or less hands the job to printOne, which also sets currentPrintStyle
        // to STYLE_ONE, so style eight is only recorded when a discounted label is actually built.
        if (this.data.getDiscount() <= 0) {
            printOne();  // 无折扣，使用样式一
            return;
        }
        currentPrintStyle = PrintStyle.STYLE_EIGHT;  // 设置当前打印样式
        // 确定箭头样式
        BasePrintStyleLayout.ArrowState arrowState = BasePrintStyleLayout.ArrowState.NO_ARROW;
        if (rb1.isChecked()) {
            arrowState = BasePrintStyleLayout.ArrowState.UP_ARROW;  // 上箭头
        } else if (rb2.isChecked()) {
            arrowState = BasePrintStyleLayout.ArrowState.DOWN_ARROW;  // 下箭头
        }

        // 生成样式八的打印位图（有折扣）
        Bitmap bitmap = ScanDataPrinterUtils.generateStyleEightBitmap(
                ManufacturerQueryActivity.this,
                this.data,
                baseBarWidth,
                baseBarHeight,
                arrowState);
        executePrint(bitmap, 380, 245);  // 调用基类方法执行打印

    }

    /**
     * 打印样式九：名称、条码和价格
     */
    private void printNine() {
        currentPrintStyle = PrintStyle.STYLE_NINE;  // 设置当前打印样式
        // Like printSix, this hands the product name, barcode and unit price to a base-class
        // method instead of building a bitmap here; callers have already checked that data is not
        // null.
        printNineStyle(data.getProductname(), data.getBarcode(), data.getUnitprice());
    }

    /**
     * 打印样式十：无箭头
     */
    private void printTen() {
        currentPrintStyle = PrintStyle.STYLE_TEN;  // 设置当前打印样式
        // 生成样式十的打印位图
        Bitmap bitmap = ScanDataPrinterUtils.generateStyleTenBitmap(
                ManufacturerQueryActivity.this,
                this.data,
                baseBarWidth,
                baseBarHeight,
                BasePrintStyleLayout.ArrowState.NO_ARROW);

        executePrint(bitmap, 380, 245);  // 调用基类方法执行打印
    }


    /*************************************
     * 打印标签
     * *******************************
     * */

    /**
     * 样式一
     */
    public void createBarcode1(String str_content, BarcodeFormat barcodeFormat, Integer bmpWidth, Integer bmpHeight, String name, String unitprice) {
        // Carriage returns and line feeds, for example a scanner suffix in "8412345678901\r\n",
        // are removed and the code trimmed, so the same clean text goes into the barcode and the
        // caption.
        if (str_content.contains("\n") || str_content.contains("\r")) {
            str_content = str_content.replace("\n", "");
            str_content = str_content.trim();
            str_content = str_content.replace("\r", "");
            str_content = str_content.trim();
        }
        Bitmap bitmap = null;
        try {
            String encoding = "utf-8";
            // The bytes are decoded again as UTF-8; this constructor is what throws the checked
            // UnsupportedEncodingException caught below, which leaves the label unprinted.
            String contents = new String(str_content.getBytes(), encoding);

            bitmap = BitmapUtils.encode2dAsBitmap(contents, barcodeFormat, bmpWidth, bmpHeight);
            MyLinearLayoutTwoLIneStyleOne myLinearLayout = new MyLinearLayoutTwoLIneStyleOne(this);
            myLinearLayout.getImageView().setImageBitmap(bitmap);

            if (switchPoint) {
                myLinearLayout.getTvPrice().setText(unitprice.replace(".", ","));
            } else {
                myLinearLayout.getTvPrice().setText(unitprice);

            }

            //名称最大长度52，每行26
            if (name.length() >= 26) {
                // The name is split into lines of 26 characters: a 30-character name puts
                // characters 0 to 25 on the first line and 26 to 29 on the second, and anything
                // past character 52 is dropped.
                String name_first = name.substring(0, 26).trim();
                myLinearLayout.getTvName().setText(name.substring(0, 26));

                // A name of exactly 52 characters or more takes the 26 to 52 slice; anything
                // shorter takes the rest of the string.
                if (name.length() >= 52) {
                    String name_second = name.substring(26, 52).trim();
                    myLinearLayout.getTvName1().setText(name.substring(26, 52));
                } else {

                    String name_second = name.substring(26, name.length()).trim();
                    myLinearLayout.getTvName1().setText(name.substring(26, name.length()));
                }
            } else {
                myLinearLayout.getTvName().setText(name);
                // A short name puts a run of spaces on the second line rather than leaving it
                // empty.
                myLinearLayout.getTvName1().setText("             ");
            }
            myLinearLayout.getTvCode().setText(str_content);


            Bitmap bit = BitmapUtils.loadBitmapFromView(myLinearLayout);
            executePrint(bit, 380, 245);  // 调用基类方法执行打印


        } catch (UnsupportedEncodingException e) {
        }
    }


    /**
     * 样式二
     */
    public void createBarcode2(String str_content, BarcodeFormat barcodeFormat, Integer bmpWidth, Integer bmpHeight, String name) {
        if (str_content.contains("\n") || str_content.contains("\r")) {
            str_content = str_content.replace("\n", "");
            str_content = str_content.trim();
            str_content = str_content.replace("\r", "");
            str_content = str_content.trim();
        }
        Bitmap bitmap = null;
        try {
            String encoding = "utf-8";
            String contents = new String(str_content.getBytes(), encoding);

            bitmap = BitmapUtils.encode2dAsBitmap(contents, barcodeFormat, bmpWidth, bmpHeight);

            MyLinearLayoutTwoLineStyleTwo myLinearLayout = new MyLinearLayoutTwoLineStyleTwo(this);
            // The barcode is widened by 1.2 with scaleBitmap before it is placed into this layout.
            bitmap = scaleBitmap(bitmap);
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
            myLinearLayout.getImageView().setImageBitmap(bitmap);
            myLinearLayout.getTvCode().setText(str_content);

            // 根据样式调整字体大小
            if (currentPrintStyle == PrintStyle.STYLE_THREE) {
                // Only style three shrinks the shop name and the "PVP Iva Inc" line to 13sp,
                // converted to pixels by DimensionUtils.
                myLinearLayout.getTvShopName().setTextSize(TypedValue.COMPLEX_UNIT_PX, DimensionUtils.spToPx(this, 13));
                myLinearLayout.getTvOld().setTextSize(TypedValue.COMPLEX_UNIT_PX, DimensionUtils.spToPx(this, 13));
            }

            // 使用 TextUtils.isEmpty 统一处理店铺名称显示
            if (!TextUtils.isEmpty(this.shopName)) {
                myLinearLayout.getTvShopName().setText(this.shopName);
                myLinearLayout.getTvShopName().setVisibility(View.VISIBLE);
            } else {
                myLinearLayout.getTvShopName().setVisibility(View.GONE);
            }
            myLinearLayout.getTvOld().setText("PVP Iva Inc");
            DecimalFormat df = new DecimalFormat("0.00");//格式化小数，不足的补0
            // The price comes from the current data bean, not from the parameters, so data must be
            // set before this is called.
            String unitprice = df.format(new BigDecimal(String.valueOf(this.data.getUnitprice())));
            if (rb1.isChecked()) {
                myLinearLayout.getTvPrice().setTextSize(TypedValue.COMPLEX_UNIT_SP, 80);
            }
            if (rb2.isChecked()) {
                myLinearLayout.getTvPrice().setTextSize(TypedValue.COMPLEX_UNIT_SP, 80);
            }

            if (firstPrintUnit) {
                unitprice = unit + " " + unitprice;
                if (switchPoint) {
                    unitprice = unitprice.replace(".", ",");
                }
                // The unit is placed with a space before or after the amount so that
                // formatPriceText can size exactly the two unit characters at half of 80; for
                // example "€ 12,50" has "€ " at 40 and "12,50" at 80.
                SpannableString spannableString = formatPriceText(unitprice, 80);
                myLinearLayout.getTvPrice().setText(spannableString);
            } else {
                unitprice = unitprice + " " + unit;
                if (switchPoint) {
                    unitprice = unitprice.replace(".", ",");
                }
                SpannableString spannableString = formatPriceText(unitprice, 80);
                myLinearLayout.getTvPrice().setText(spannableString);
            }
            myLinearLayout.getTvName().setText(name);

            Bitmap bit = BitmapUtils.loadBitmapFromView(myLinearLayout, basePrintWidth, basePrintHeight);
            executePrint(bit, 380, 245);  // 调用基类方法执行打印

        } catch (UnsupportedEncodingException e) {
        }
    }

    /**
     * 样式四 打印
     */
    public void createBarcode4(String str_content, BarcodeFormat barcodeFormat, Integer bmpWidth, Integer bmpHeight, String name) {
        if (str_content.contains("\n") || str_content.contains("\r")) {
            str_content = str_content.replace("\n", "");
            str_content = str_content.trim();
            str_content = str_content.replace("\r", "");
            str_content = str_content.trim();
        }
        Bitmap bitmap = null;
        try {
            String encoding = "utf-8";
            String contents = new String(str_content.getBytes(), encoding);

            bitmap = BitmapUtils.encode2dAsBitmap(contents, barcodeFormat, bmpWidth, bmpHeight);
            MyLinearLayoutTwoLIneStyleFour myLinearLayout = new MyLinearLayoutTwoLIneStyleFour(this);
            myLinearLayout.getImageView().setImageBitmap(bitmap);

            DecimalFormat df = new DecimalFormat("0.00");
            String unitprice = df.format(new BigDecimal(String.valueOf(this.data.getUnitprice())));
            String unitprice2 = df.format(new BigDecimal(String.valueOf(this.data.getUnitprice2())));
            
            // 如果开关打开，将小数点替换为逗号
            if (switchPoint) {
                unitprice = unitprice.replace(".", ",");
                unitprice2 = unitprice2.replace(".", ",");
            }
            
            // Both the dot and the comma form of zero are checked because switchPoint may already
            // have swapped the separator; a wholesale price of zero shows only the retail price
            // with a two-line name.
            if (!unitprice2.equals("0.00") && !unitprice2.equals("0,00")) {
                // 有批发价时显示零售价和批发价
                myLinearLayout.getTvName1().setSingleLine(true);
                myLinearLayout.getTvName1().setMaxLines(1);
                myLinearLayout.getMenudeoTagText().setVisibility(View.VISIBLE);
                myLinearLayout.getMayoreoTagText().setVisibility(View.VISIBLE);
                myLinearLayout.getPlaceholderView().setVisibility(View.VISIBLE); // 显示占位符
                myLinearLayout.getTvMenudeoPrice().setText(unitprice + " " + unit);
                myLinearLayout.getTvPrice().setText(unitprice2 + " " + unit);
            } else {
                // 当批发价为0时，不显示批发标签
                myLinearLayout.getTvName1().setSingleLine(false);
                myLinearLayout.getTvName1().setMaxLines(2);
                myLinearLayout.getMenudeoTagText().setVisibility(View.GONE);
                myLinearLayout.getMayoreoTagText().setVisibility(View.GONE);
                myLinearLayout.getPlaceholderView().setVisibility(View.GONE); // 隐藏占位符
                myLinearLayout.getTvPrice().setText(unitprice + " " + unit);
            }
            
            myLinearLayout.getTvName().setText(shopName);
            myLinearLayout.getTvName1().setText(name);
            myLinearLayout.getTvCode().setText(str_content);

            // The layout is rendered at 580 by 380 dp, converted to pixels with the two dp
            // helpers, before it is printed.
            Bitmap bit = BitmapUtils.loadBitmapFromView(myLinearLayout, dpToPx(this,580), dp2px(this,380));
            executePrint(bit, 380, 245);  // 调用基类方法执行打印


        } catch (UnsupportedEncodingException e) {
        }
    }

    /**
     * 样式五 打印
     */
    public void createBarcode5(String str_content, BarcodeFormat barcodeFormat, Integer bmpWidth, Integer bmpHeight, String name) {
        String rdiscount = "";
        if (str_content.contains("\n") || str_content.contains("\r")) {
            str_content = str_content.replace("\n", "");
            str_content = str_content.trim();
            str_content = str_content.replace("\r", "");
            str_content = str_content.trim();
        }

        Bitmap bitmap = null;
        try {
            String encoding = "utf-8";
            String contents = new String(str_content.getBytes(), encoding);

            bitmap = BitmapUtils.encode2dAsBitmap(contents, barcodeFormat, bmpWidth, bmpHeight);

            MyLinearLayoutTwoLIneStyleFive myLinearLayout = new MyLinearLayoutTwoLIneStyleFive(this);
            myLinearLayout.getImageView().setImageBitmap(bitmap);
            DecimalFormat df = new DecimalFormat("0.00");
            if (this.data.getDiscount() > 0) {
                int discount = this.data.getDiscount();
                myLinearLayout.getTvDiscount().setText(discount + "% Dto.");
                // (100 - discount) / 100.0F is float division, so a discount of 15 gives a factor
                // of about 0.85; a price of 10.00 becomes 8.50 after setScale(2, HALF_UP), and
                // String.valueOf keeps the two decimals.
                BigDecimal newUnit = this.data.getUnitprice()
                        .multiply(BigDecimal.valueOf((100 - discount) / 100.0F))
                        .setScale(2, RoundingMode.HALF_UP);
                rdiscount = String.valueOf(newUnit);
            } else {
                myLinearLayout.getTvDiscount().setText("");
            }
            
            String unitprice = df.format(new BigDecimal(String.valueOf(this.data.getUnitprice())));
            
            // 如果开关打开，将小数点替换为逗号
            if (switchPoint) {
                unitprice = unitprice.replace(".", ",");
                rdiscount = rdiscount.replace(".", ",");
            }
            
            // rdiscount is only filled when the discount is above zero, so this branch shows the
            // original price in the small slot and the discounted price as the main price;
            // otherwise only the regular price is shown.
            if (this.data.getDiscount() > 0 && !rdiscount.isEmpty()) {
                // 有折扣时显示原价和折扣价
                myLinearLayout.getTvName1().setSingleLine(true);
                myLinearLayout.getTvName1().setMaxLines(1);
                myLinearLayout.getMenudeoTagText().setVisibility(View.VISIBLE);
                myLinearLayout.getMayoreoTagText().setVisibility(View.VISIBLE);
                myLinearLayout.getPlaceholderView().setVisibility(View.VISIBLE);
                myLinearLayout.getTvMenudeoPrice().setText(unitprice + " " + unit);
                myLinearLayout.getTvPrice().setText(rdiscount + " " + unit);
            } else {
                // 无折扣时不显示折扣标签和占位符
                myLinearLayout.getTvName1().setSingleLine(false);
                myLinearLayout.getTvName1().setMaxLines(2);
                myLinearLayout.getMenudeoTagText().setVisibility(View.GONE);
                myLinearLayout.getMayoreoTagText().setVisibility(View.GONE);
                myLinearLayout.getPlaceholderView().setVisibility(View.GONE);
                myLinearLayout.getTvPrice().setText(unitprice + " " + unit);
            }
            
            myLinearLayout.getTvName().setText(shopName);
            myLinearLayout.getTvName1().setText(name);
            myLinearLayout.getTvCode().setText(str_content);


            Bitmap bit = BitmapUtils.loadBitmapFromView(myLinearLayout, dpToPx(this,580), dp2px(this,380));
            executePrint(bit, 380, 245);  // 调用基类方法执行打印


        } catch (UnsupportedEncodingException e) {
        }
    }

    /**
     * 初始化打印
     */
    void initPrinter() {
        // Initializes the PrinterUtils singleton and then asks PrinterManager for its version.
        PrinterUtils.getInstance().init();
        PrinterManager.getInstance().getVersion();
    }


    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // 处理编辑成功的返回码
        if (resultCode == RESULT_OK) {
            // Only a successful edit that returns a non-empty "userCode" triggers a new lookup, so
            // the card and data reflect the saved product; results of add requests are not handled
            // here.
            if (requestCode == ProductEditActivity.REQUEST_EDIT_PRODUCT && data != null) {
                String userCode = data.getStringExtra("userCode");
                if (userCode != null && !userCode.isEmpty()) {
                    // 直接通过编码查询云端商品，确保数据准确性
                    getPrice(userCode);
                }
            }
        }
    }

    // dp转 px
    private int dp2px(Context context, float dpValue) {
        final float scale = context.getResources().getDisplayMetrics().density;
        // Adding 0.5 before the int cast rounds positive values to the nearest pixel: 380dp at
        // density 2.0 gives 760.
        return (int) (dpValue * scale + 0.5f);
    }

    @Override
    protected void onResume() {
        super.onResume();
        
        // 延迟防止键盘自动弹出
        new Handler().postDelayed(new Runnable() {
            @Override
            public void run() {
                // The keyboard is hidden again 100 ms after resume.
                hideKeyboard();
            }
        }, 100);
        
        // 读取设置
        SharedPreferences sp = getSharedPreferences("savedata", MODE_PRIVATE);
        // Every setting below is re-read on each resume, so changes made on a settings screen
        // apply when this screen comes back.
        remin = sp.getBoolean("remin", true);

        boolean showPurchasePrice = sp.getBoolean("jinhuojia", true);
        View purchasePriceView = findViewById(R.id.jinhuojia_layout);
        if (showPurchasePrice) {
            purchasePriceView.setVisibility(View.VISIBLE);
        } else {
            purchasePriceView.setVisibility(View.GONE);
        }

        // The empty string default means a device without a stored unit prints prices with no unit
        // symbol.
        unit = sp.getString("unit", "");

        // shopName only changes when a non-empty name is stored; clearing the stored name leaves
        // the one already loaded in this activity.
        if (!TextUtils.isEmpty(sp.getString("shopName", ""))) {
            shopName = sp.getString("shopName", "");
        }

        firstPrintUnit = sp.getBoolean("firstPrintUnit", true);
        switchPoint = sp.getBoolean("switchPoint", true);

        // The two style indexes default to 0 and 1, so out of the box the print button uses style
        // one and the second button uses style two.
        printStypeOneIsFirst = sp.getInt("printStypeOneIsFirst", 0);
        printStypeTwoIsSecond = sp.getInt("printStypeTwoIsSecond", 1);
        
        // Registration comes before the request events below are posted, so a NodeStatusEvent sent
        // back in reply can reach onNodeStatus.
        if (!eventBus.isRegistered(this)) {
            Log.i(TAG, "onResume-注册eventBUs");
            eventBus.register(this);
        }
        // 重新读取最新的netSwitch参数
        String netSwitch = sp.getString("netSwitch", "0");
        Log.i(TAG, "返回-netSwitch==" + netSwitch);
        String nettype = sp.getString("nettype", "2");
        if (nettype.equals("0")) {
            Log.i(TAG, "返回-私网检查VPN状态netSwitch==" + netSwitch);
            eventBus.post(new NodeStatusRequestEvent());
            eventBus.post(new IsServiceRunningRequestEvent());
            // netSwitch "0" shows the error icon and any other value the success icon, and the
            // stored "Clientid" is shown as the node id; a NodeStatusEvent arriving later can
            // replace both.
            if (netSwitch.equals("0")) {
                ivStatus.setImageResource(R.drawable.status_error);
            } else {
                ivStatus.setImageResource(R.drawable.status_success);
            }
            String clientId = sp.getString("Clientid", "");
            tvNetid.setText(clientId);

        } else {
            Log.i(TAG, "返回-changeNet==本地模式，不显示");
            ivStatus.setVisibility(View.INVISIBLE);
            tvNetid.setVisibility(View.INVISIBLE);
        }

    }

    @Override
    protected void onPause() {
        super.onPause();
        // 释放eventbus
        if (eventBus.isRegistered(this)) {
            Log.i(TAG, "onPause-取消注册eventBUs");
            eventBus.unregister(this);
        }
    }

    @Override
    protected void onStop() {
        super.onStop();
        if (eventBus.isRegistered(this)) {
            Log.i(TAG, "onStop-取消注册eventBUs");
            eventBus.unregister(this);
        }
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        
        // 保存箭头选择状态和自动打印状态
        int arrowStateValue;
        // The checked radio button is stored as 1, 2 or 3, the values initView maps back to rb1,
        // rb2 and rb3; with none checked it stores 1.
        if (rb1.isChecked()) arrowStateValue = 1;
        else if (rb2.isChecked()) arrowStateValue = 2;
        else if (rb3.isChecked()) arrowStateValue = 3;
        else arrowStateValue = 1;
        
        // These are the "arrowState" and "autoPrint" keys that initView reads back on the next
        // launch.
        sp.edit().putInt("arrowState", arrowStateValue).apply();
        sp.edit().putBoolean("autoPrint", autoPrint).apply();
    }

    /**
     * 隐藏输入法键盘
     */
    private void hideKeyboard() {
        InputMethodManager imm = (InputMethodManager) getSystemService(Context.INPUT_METHOD_SERVICE);
        if (imm != null) {
            // Nothing is hidden when no view has focus, since the window token comes from the
            // focused view.
            View currentFocus = getCurrentFocus();
            if (currentFocus != null) {
                imm.hideSoftInputFromWindow(currentFocus.getWindowToken(), InputMethodManager.HIDE_NOT_ALWAYS);
            }
        }
    }

    private void initView() {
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
        ivAutoPrint = findViewById(R.id.iv_auto_print);
        autoPrintContainer = findViewById(R.id.auto_print_container);

        // The settings icon is hidden and disabled.
        ivSetting.setVisibility(View.INVISIBLE);
        ivSetting.setEnabled(false);

        // 初始化箭头选择状态 - 使用 Activity 级别的持久化存储
        int selectedArrow = sp.getInt("arrowState", 1); // 默认选择第一个箭头
        // Stored values 1, 2 and 3 check rb1, rb2 and rb3; any other value leaves none checked,
        // and the arrow logic then falls back to NO_ARROW.
        if (selectedArrow == 1) {
            rb1.setChecked(true);
        } else if (selectedArrow == 2) {
            rb2.setChecked(true);
        } else if (selectedArrow == 3) {
            rb3.setChecked(true);
        }

        // 初始化自动打印开关状态
        autoPrint = sp.getBoolean("autoPrint", false);
        // Green marks auto-print on and white marks it off, the same tints the toggle listener
        // uses.
        if (autoPrint) {
            ivAutoPrint.setImageTintList(ColorStateList.valueOf(Color.GREEN));
        } else {
            ivAutoPrint.setImageTintList(ColorStateList.valueOf(Color.WHITE));
        }

    }

    /**
     * Dp转像素
     */
    public int dpToPx(Context context, float dp) {
        final float scale = context.getResources().getDisplayMetrics().density;
        // Math.round gives the nearest pixel, so 580dp at density 1.5 gives 870; dp2px rounds the
        // same way for positive values by adding 0.5 and truncating.
        return Math.round(dp * scale);
    }


    public SpannableString formatPriceText(String priceText, int baseSp) {
        SpannableString spannableString = new SpannableString(priceText);

        // The spans always treat exactly two characters as the unit and its space, so the input
        // must be at least two characters long and the unit should be one character, as with "€".
        if (firstPrintUnit) {
            // 单位在金额前时
            int numberStart = 2;
            // With the unit first, "€ 12.50" puts 80 on characters 2 to 7 and 40 on characters 0
            // to 2; the true flag makes AbsoluteSizeSpan use dip units.
            int numberEnd = priceText.length();

            // 使用AbsoluteSizeSpan来设置绝对大小
            spannableString.setSpan(
                    new AbsoluteSizeSpan(baseSp, true),
                    numberStart, numberEnd,
                    Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);

            // 设置单位的大小为原来的一半
            spannableString.setSpan(
                    new AbsoluteSizeSpan(baseSp / 2, true),
                    0, 2,  // "€ "的长度为2
                    Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
        } else {
            // 单位在金额后时
            int numberStart = 0;
            // With the unit last, "12.50 €" of length 7 ends the amount at 5, so "12.50" gets
            // baseSp and " €" gets baseSp / 2, which is 40 for a base of 80.
            int numberEnd = priceText.length() - 2;  // 减去" €"的长度

            // 使用AbsoluteSizeSpan来设置绝对大小
            spannableString.setSpan(
                    new AbsoluteSizeSpan(baseSp, true),
                    numberStart, numberEnd,
                    Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);

            // 设置单位的大小为原来的一半
            spannableString.setSpan(
                    new AbsoluteSizeSpan(baseSp / 2, true),
                    numberEnd, priceText.length(),
                    Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
        }

        return spannableString;
    }


}
