/*
 * Collects shop, currency, Wi-Fi and API connection settings, serializes them with Gson into JSON,
 * and renders that JSON as a QR code that can be saved to the gallery. onCreate binds the views,
 * wires the listeners, fills fields from the "savedata" preferences and sets up the API spinner.
 * The spinner's choice, kept in apiSelection, decides whether the generate button requires IP and
 * port or the densen id. Colors are never read from the form: the two picker dialogs and the reset
 * button write primaryColor and secondaryColor to the same preferences, and the generate handler
 * reads them back at click time. The Wi-Fi name is prefilled from the current connection once fine
 * location permission is held, either at startup or in the permission callback.
 */
package com.galnotra.changepriceandprint;

import android.Manifest;
import android.app.AlertDialog;
import android.content.ContentResolver;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.SharedPreferences;
import android.content.pm.PackageManager;
import android.graphics.Bitmap;
import android.graphics.Color;
import android.net.wifi.WifiInfo;
import android.net.wifi.WifiManager;
import android.os.Bundle;
import android.provider.MediaStore;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.Spinner;
import android.widget.Switch;
import android.widget.TextView;
import android.widget.Toast;

import androidx.core.app.ActivityCompat;
import androidx.core.content.ContextCompat;

import com.google.gson.Gson;
import com.google.zxing.BarcodeFormat;
import com.google.zxing.EncodeHintType;
import com.google.zxing.WriterException;
import com.google.zxing.common.BitMatrix;
import com.google.zxing.qrcode.QRCodeWriter;
import com.galnotra.changepriceandprint.model.SettingInfo;
import com.galnotra.changepriceandprint.utils.CommonUtil;
import com.galnotra.changepriceandprint.utils.ScreenUtil;
import com.galnotra.changepriceandprint.utils.StringUtil;
import com.galnotra.common.base.BaseActivity;
import com.skydoves.colorpickerview.ColorEnvelope;
import com.skydoves.colorpickerview.ColorPickerDialog;
import com.skydoves.colorpickerview.listeners.ColorEnvelopeListener;

import java.util.HashMap;
import java.util.Map;

public class QrCodeCreateActivity extends BaseActivity {
    private static final String TAG = "QrCodeCreateActivity";

    private Button btn_generate;
    private EditText et_shopName;
    private EditText et_wifiName;
    private EditText et_wifiPwd;
    private EditText et_ip;
    private EditText et_unit;
    private EditText et_port;
    private EditText et_densen_id;
    /**
     * Holds the bitmap from the latest generate click; it stays null until the first click and is
     * overwritten on each later one.
     */
    private Bitmap qrCodeBitmap;
    private Switch swtSound;
    private Switch quantityPerUnitSwitch;
    private TextView choosePrimaryColor;
    private TextView chooseSecondaryColor;
    private EditText etTaxRule;
    private Spinner spinner;
    private TextView resetColor;
    /**
     * Only the spinner listener changes this, and the generate handler reads it when clicked, so
     * the validation branch follows whatever the spinner shows at that moment.
     */
    private int apiSelection = 0; // 0 for 本地 API, 1 for 厂家 API
    private static final int REQUEST_CODE = 1;
    private static final int REQUEST_WRITE_STORAGE = 112;

    /**
     * Primary color used when none is stored, and the value the reset button writes back.
     */
    static String DEFAULT_BACKGROUND_COLOR = "#b3cb6a";

    public static Intent createIntent(Context context) {
        Intent intent = new Intent(context, QrCodeCreateActivity.class);
        return intent;
    }


    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.qrcode_create_activity);
        // initView must run first, because initEvent and initData dereference the view fields it
        // assigns and would throw a NullPointerException on null fields.
        initView();
        initEvent();
        initData();

        // 从 resources 中获取字符串数组并设置适配器
        ArrayAdapter<CharSequence> adapter = ArrayAdapter.createFromResource(this,
                com.galnotra.module_manufacturer_product_api.R.array.api_options, android.R.layout.simple_spinner_item);

        // 指定适配器的下拉布局样式
        adapter.setDropDownViewResource(android.R.layout.simple_spinner_dropdown_item);

        // 将适配器应用到Spinner
        spinner.setAdapter(adapter);

        // 设置选中监听器
        spinner.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {
            @Override
            public void onItemSelected(AdapterView<?> parent, View view, int position, long id) {
                String selectedOption = parent.getItemAtPosition(position).toString();
                // The mode is chosen by display text, so an item whose text equals neither label
                // leaves apiSelection unchanged (0 at start) instead of resetting it.
                if ("本地 API".equals(selectedOption)) {
                    apiSelection = 0;
                } else if ("厂家 API".equals(selectedOption)) {
                    apiSelection = 1;
                }
            }

            @Override
            public void onNothingSelected(AdapterView<?> parent) {
                // 不执行任何操作
            }
        });
    }

    private void initData() {
        // 创建SharedPreferences对象
        SharedPreferences sharedPreferences = getSharedPreferences("savedata", MODE_PRIVATE);
        // 获取存储的数据
        String getShopName = sharedPreferences.getString("shopName", "");
        et_shopName.setText(getShopName);
        // With no saved value the currency field starts as "€".
        String getUnit = sharedPreferences.getString("unit", "€");
        et_unit.setText(getUnit);
        String getIp = sharedPreferences.getString("Ip", "");
        et_ip.setText(getIp);

        String primaryColor = sharedPreferences.getString("primaryColor", DEFAULT_BACKGROUND_COLOR);
        // A null here means no secondary color has been chosen, so the swatch keeps its layout
        // background.
        String secondaryColor = sharedPreferences.getString("secondaryColor", null);
        // Color.parseColor throws IllegalArgumentException on a malformed string. The values
        // reaching it are the default or "#" plus the picker's hex code.
        choosePrimaryColor.setBackgroundColor(Color.parseColor(primaryColor));
        if (secondaryColor != null) {
            chooseSecondaryColor.setBackgroundColor(Color.parseColor(secondaryColor));
        }

        String taxRule = sharedPreferences.getString("taxRule", "PVP IVA INCLUIDO");
        etTaxRule.setText(taxRule);
    }

    public void initView() {
        et_shopName = findViewById(R.id.shopName);
        et_unit = findViewById(R.id.unit);
        et_wifiName = findViewById(R.id.wifiName);
        et_wifiPwd = findViewById(R.id.wifiPwd);
        et_ip = findViewById(R.id.ip);
        et_port = findViewById(R.id.port);
        btn_generate = findViewById(R.id.generate);
        choosePrimaryColor = findViewById(R.id.choosePrimaryColor);
        chooseSecondaryColor = findViewById(R.id.chooseSecondaryColor);
        resetColor = findViewById(R.id.resetColor);
        swtSound = findViewById(R.id.speak);
        etTaxRule = findViewById(R.id.et_tax_rule);
        quantityPerUnitSwitch = findViewById(R.id.quantity_per_unit_switch);
        spinner = findViewById(R.id.spinnerApiSelection);
        et_densen_id = findViewById(R.id.et_densen_id);
    }

    public void initEvent() {
        btn_generate.setOnClickListener(new View.OnClickListener() {
            public void onClick(View v) {
                // Fields are checked in form order, and the first empty one shows a toast and
                // returns, so no JSON or QR code is built from a partial form.
                SettingInfo settingInfoRes = new SettingInfo();

                String shopName = et_shopName.getText().toString();
                if (StringUtil.isEmpty(shopName)) {
                    CommonUtil.showShortToast(QrCodeCreateActivity.this, getString(R.string.error_shop_name_empty));
                    return;
                }
                settingInfoRes.setShopName(shopName);

                String unit = et_unit.getText().toString();
                if (StringUtil.isEmpty(unit)) {
                    CommonUtil.showShortToast(QrCodeCreateActivity.this, getString(R.string.error_currency_symbol_empty));
                    return;
                }
                // Each "€" in the currency is replaced with "@" before it goes into the JSON; for
                // example "€" becomes "@", while "$" passes through unchanged.
                settingInfoRes.setUnit(unit.replace("€", "@"));

                String wifiName = et_wifiName.getText().toString();
                if (StringUtil.isEmpty(wifiName)) {
                    CommonUtil.showShortToast(QrCodeCreateActivity.this, getString(R.string.error_wifi_name_empty));
                    return;
                }
                settingInfoRes.setWifiName(wifiName);

                String wifiPwd = et_wifiPwd.getText().toString();
                if (StringUtil.isEmpty(wifiPwd)) {
                    CommonUtil.showShortToast(QrCodeCreateActivity.this, getString(R.string.error_wifi_password_empty));
                    return;
                }
                settingInfoRes.setWifiPwd(wifiPwd);

                // In mode 0 the IP and port are required and the densen id is ignored. In any
                // other mode only the densen id is required, and IP and port stay unset.
                if (apiSelection == 0) {
                    String ip = et_ip.getText().toString();
                    String port = et_port.getText().toString();
                    if (StringUtil.isEmpty(ip)) {
                        CommonUtil.showShortToast(QrCodeCreateActivity.this, getString(R.string.error_ip_empty));
                        return;
                    }
                    if (StringUtil.isEmpty(port)) {
                        CommonUtil.showShortToast(QrCodeCreateActivity.this, getString(R.string.error_port_empty));
                        return;
                    }
                    settingInfoRes.setIp(ip);
                    settingInfoRes.setPort(port);
                } else {
                    String densenId = et_densen_id.getText().toString();
                    if (StringUtil.isEmpty(densenId)) {
                        CommonUtil.showShortToast(QrCodeCreateActivity.this, getString(R.string.error_densenid_empty));
                        return;
                    }
                    settingInfoRes.setDensenId(densenId);
                }

                // Sound is stored as the string "true" or "false", while the quantity-per-unit
                // flag below is passed as a boolean.
                settingInfoRes.setSoundEnabled(String.valueOf(swtSound.isChecked())); // Add sound setting
                // The tax rule is not validated, so an empty field is serialized as an empty
                // string.
                settingInfoRes.setTaxRule(etTaxRule.getText().toString());
                settingInfoRes.setEnableQuantityPerUnit(quantityPerUnitSwitch.isChecked());
                settingInfoRes.setApiSelection(apiSelection);

                SharedPreferences sharedPreferences = getSharedPreferences("savedata", MODE_PRIVATE);
                // Colors come from preferences rather than from the swatches. The secondary color
                // may be null, and Gson by default leaves null fields out of the JSON.
                String primaryColor = sharedPreferences.getString("primaryColor", DEFAULT_BACKGROUND_COLOR);
                String secondaryColor = sharedPreferences.getString("secondaryColor", null);

                settingInfoRes.setPrimaryColor(primaryColor);
                settingInfoRes.setSecondaryColor(secondaryColor);

                // 将SettingInfo对象转换为JSON字符串
                Gson gson = new Gson();
                String jsonString = gson.toJson(settingInfoRes);

                // The bitmap is kept in qrCodeBitmap and shown in a dialog that also offers saving
                // it to the gallery.
                qrCodeBitmap = createQRCode(jsonString);
                showQRCodeDialog(qrCodeBitmap);
            }
        });

        // Without fine location permission the Wi-Fi name cannot be read, so the field is left
        // empty and filled later in onRequestPermissionsResult if the user grants it.
        if (ContextCompat.checkSelfPermission(this, Manifest.permission.ACCESS_FINE_LOCATION) != PackageManager.PERMISSION_GRANTED) {
            ActivityCompat.requestPermissions(this, new String[]{Manifest.permission.ACCESS_FINE_LOCATION}, REQUEST_CODE);
        } else {
            String wifiName = getCurrentWifiName(this);
            // getCurrentWifiName already shows a short toast with the specific reason before
            // returning "", so an empty result here adds a second, longer toast.
            if (wifiName.isEmpty()) {
                Toast.makeText(this, getString(R.string.wifi_name_unavailable), Toast.LENGTH_LONG).show();
            } else {
                et_wifiName.setText(wifiName);
            }
        }

        resetColor.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                SharedPreferences sharedPreferences = getSharedPreferences("savedata", MODE_PRIVATE);
                SharedPreferences.Editor editor = sharedPreferences.edit();
                editor.putString("primaryColor", DEFAULT_BACKGROUND_COLOR);
                // Passing null to putString removes the key, so the next read of secondaryColor
                // falls back to its null default.
                editor.putString("secondaryColor", null);
                editor.apply();
                choosePrimaryColor.setBackgroundColor(Color.parseColor(DEFAULT_BACKGROUND_COLOR));
                // Clearing the background, instead of painting a color, matches what initData
                // shows when no secondary color is stored.
                chooseSecondaryColor.setBackground(null);
            }
        });

        choosePrimaryColor.setOnClickListener(new View.OnClickListener() {
            public void onClick(View v) {
                openPrimaryColorPicker();
            }
        });

        chooseSecondaryColor.setOnClickListener(new View.OnClickListener() {
            public void onClick(View v) {
                openSecondaryColorPicker();
            }
        });
    }

    private void openPrimaryColorPicker() {
        // Confirming writes the chosen color to primaryColor and repaints the swatch. Cancel only
        // dismisses, leaving the stored color unchanged.
        new ColorPickerDialog.Builder(this)
                .setTitle(getString(R.string.title_primary_color_picker))
                .setPreferenceName("MyColorPickerDialog")
                .setPositiveButton(getString(R.string.dialog_confirm), new ColorEnvelopeListener() {
                    @Override
                    public void onColorSelected(ColorEnvelope envelope, boolean fromUser) {
                        SharedPreferences sharedPreferences = getSharedPreferences("savedata", MODE_PRIVATE);
                        SharedPreferences.Editor editor = sharedPreferences.edit();
                        // The hex code may include alpha because the alpha slide bar is attached,
                        // and Color.parseColor accepts both the six-digit and the eight-digit "#"
                        // forms.
                        String color = "#" + envelope.getHexCode();
                        editor.putString("primaryColor", color);
                        // apply() returns at once and writes to disk in the background, but the
                        // in-memory preferences update immediately, so a generate click right
                        // after picking already sees the new color.
                        editor.apply(); // 异步保存数据
                        choosePrimaryColor.setBackgroundColor(Color.parseColor(color));
                    }
                })
                .setNegativeButton(getString(R.string.dialog_cancel), new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialogInterface, int i) {
                        dialogInterface.dismiss();
                    }
                })
                .attachAlphaSlideBar(true)
                .attachBrightnessSlideBar(true)
                .setBottomSpace(12)
                .show();
    }

    private void openSecondaryColorPicker() {
        new ColorPickerDialog.Builder(this)
                .setTitle(getString(R.string.title_secondary_color_picker))
                .setPreferenceName("MyColorPickerDialog")
                .setPositiveButton(getString(R.string.dialog_confirm), new ColorEnvelopeListener() {
                    @Override
                    public void onColorSelected(ColorEnvelope envelope, boolean fromUser) {
                        SharedPreferences sharedPreferences = getSharedPreferences("savedata", MODE_PRIVATE);
                        SharedPreferences.Editor editor = sharedPreferences.edit();
                        String color = "#" + envelope.getHexCode();
                        editor.putString("secondaryColor", color);
                        editor.apply(); // 异步保存数据
                        // Only secondaryColor is written here, so a secondary pick never changes
                        // the primary color.
                        chooseSecondaryColor.setBackgroundColor(Color.parseColor(color));
                    }
                })
                .setNegativeButton(getString(R.string.dialog_cancel), new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialogInterface, int i) {
                        dialogInterface.dismiss();
                    }
                })
                .attachAlphaSlideBar(true)
                .attachBrightnessSlideBar(true)
                .setBottomSpace(12)
                .show();
    }

    /**
     * Returns the bare SSID of the current connection, or "" after showing a short toast that
     * gives the reason. Each failed check returns early, so later steps can assume a non-null
     * manager and info.
     */
    public String getCurrentWifiName(Context context) {
        if (context == null) {
            Toast.makeText(context, "无法获取 Wi-Fi 名称：上下文为空", Toast.LENGTH_SHORT).show();
            return "";
        }

        if (context.checkSelfPermission(Manifest.permission.ACCESS_FINE_LOCATION) != PackageManager.PERMISSION_GRANTED) {
            Toast.makeText(context, "无法获取 Wi-Fi 名称：缺少定位权限", Toast.LENGTH_SHORT).show();
            return "";
        }

        WifiManager wifiManager = (WifiManager) context.getApplicationContext().getSystemService(Context.WIFI_SERVICE);
        if (wifiManager == null) {
            Toast.makeText(context, "无法获取 Wi-Fi 名称：Wi-Fi 管理器不可用", Toast.LENGTH_SHORT).show();
            return "";
        }

        WifiInfo wifiInfo = wifiManager.getConnectionInfo();
        if (wifiInfo == null) {
            Toast.makeText(context, "无法获取 Wi-Fi 名称：Wi-Fi 信息为空", Toast.LENGTH_SHORT).show();
            return "";
        }

        String ssid = wifiInfo.getSSID();
        // Android reports "<unknown ssid>" when the name cannot be read. The case-insensitive
        // contains check catches that placeholder.
        if (ssid == null || ssid.toLowerCase().contains("unknown ssid")) {
            Toast.makeText(context, "无法获取 Wi-Fi 名称：SSID 未知", Toast.LENGTH_SHORT).show();
            return "";
        }

        // The SSID is reported in double quotes when it is valid UTF-8, so "\"ShopNet\"" becomes
        // "ShopNet". A name without surrounding quotes is returned as is.
        if (ssid.startsWith("\"") && ssid.endsWith("\"")) {
            ssid = ssid.substring(1, ssid.length() - 1);
        }
        return ssid;
    }

    private static String escapeJson(String value) {
        return value.replace("\\", "\\\\")
                .replace("\"", "\\\"")
                .replace("\b", "\\b")
                .replace("\f", "\\f")
                .replace("\n", "\\n")
                .replace("\r", "\\r")
                .replace("\t", "\\t");
    }

    @Override
    public void finish() {
        super.finish();
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
    }

    public Bitmap createQRCode(String content) {
        // The UTF-8 hint lets non-ASCII text in the JSON, such as "€" in a tax rule or Chinese in
        // a shop name, be encoded as bytes that a UTF-8 reader decodes back.
        QRCodeWriter writer = new QRCodeWriter();
        Map<EncodeHintType, Object> hints = new HashMap<>();
        hints.put(EncodeHintType.CHARACTER_SET, "UTF-8");
        try {
            // 获取屏幕尺寸
            int screenWidth = ScreenUtil.getScreenWidth(this);
            // Both requested dimensions come from the screen width, so the requested matrix is
            // square; on a 1080-pixel-wide screen, for example, it is 1080 by 1080.
            int screenHeight = ScreenUtil.getScreenWidth(this);
            // ZXing scales the QR modules to fill the requested size, quiet zone included, so the
            // matrix can be at least as large as requested rather than one cell per module.
            BitMatrix bitMatrix = writer.encode(content, BarcodeFormat.QR_CODE, screenWidth, screenHeight, hints);
            int width = bitMatrix.getWidth();
            int height = bitMatrix.getHeight();
            Bitmap bitmap = Bitmap.createBitmap(width, height, Bitmap.Config.ARGB_8888);
            for (int x = 0; x < width; x++) {
                for (int y = 0; y < height; y++) {
                    // Each matrix cell becomes one pixel, set black or white one at a time. For a
                    // 1080 by 1080 matrix that means about 1.17 million setPixel calls on the UI
                    // thread.
                    bitmap.setPixel(x, y, bitMatrix.get(x, y) ? Color.BLACK : Color.WHITE);
                }
            }
            return bitmap;
        } catch (WriterException e) {
            e.printStackTrace();
        }
        // Reached only when encoding throws WriterException, whose stack trace is printed before
        // null is returned.
        return null;
    }

    private void showQRCodeDialog(final Bitmap bitmap) {
        // The bitmap is shown in a plain ImageView as the dialog's whole content. Close dismisses
        // it without saving, and only the positive button writes to the gallery.
        AlertDialog.Builder builder = new AlertDialog.Builder(this);
        ImageView imageView = new ImageView(this);
        imageView.setImageBitmap(bitmap);

        builder.setView(imageView)
                .setTitle(getString(R.string.dialog_title_qrcode_image))
                .setPositiveButton(getString(R.string.dialog_button_save_to_gallery), new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        saveQRCodeToGallery(bitmap);
                    }
                })
                .setNegativeButton(getString(R.string.dialog_button_close), null)
                .show();
    }

    private void saveQRCodeToGallery(Bitmap bitmap) {
        saveImage(bitmap);
    }

    private void saveImage(Bitmap bitmap) {
        ContentResolver contentResolver = getContentResolver();
        // insertImage returns the new item's URI as a string, or null when the insert fails, and
        // that result alone picks which toast is shown.
        String savedImageURL = MediaStore.Images.Media.insertImage(
                contentResolver,
                bitmap,
                "QRCode",
                "Generated QR code"
        );
        if (savedImageURL != null) {
            Toast.makeText(this, getString(R.string.qrcode_saved_to_gallery), Toast.LENGTH_SHORT).show();
        } else {
            Toast.makeText(this, getString(R.string.save_failed), Toast.LENGTH_SHORT).show();
        }
    }

    @Override
    public void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {
        // Only REQUEST_CODE is handled. grantResults can be empty if the request was interrupted,
        // hence the length check before reading the first entry.
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);
        if (requestCode == REQUEST_CODE) {
            if (grantResults.length > 0 && grantResults[0] == PackageManager.PERMISSION_GRANTED) {
                String wifiName = getCurrentWifiName(this);
                // Unlike the startup path, this sets the field even when the result is empty,
                // clearing any typed name; the reason toast comes from getCurrentWifiName itself.
                et_wifiName.setText(wifiName);
            }
        }
    }
}
