/*
 * Turns hardware scanner broadcasts into price lookups. onCreate takes the device type and
 * prepares the scanner and printer, and onResume registers receivers for the model's scan and
 * image actions. Each non-empty code is posted to /articulo/scan, and the reply goes to the
 * subclass through onDataQuerySuccess or onDataQueryError. isQueryInProgress allows one lookup at
 * a time, and codes that arrive meanwhile are dropped. DeviceManager must hold a type before
 * onCreate.
 */
package com.galnotra.common.base;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.os.Build;
import android.os.Bundle;
import android.text.TextUtils;
import android.widget.Toast;

import com.google.gson.Gson;
import com.lzy.okgo.interceptor.HttpLoggingInterceptor;
import com.galnotra.common.R;
import com.galnotra.common.model.GetPriceSuccess;
import com.galnotra.common.network.OkGoHelper;
import com.galnotra.common.utils.PrinterUtils;
import com.galnotra.common.utils.StatusBarUtils;
import com.galnotra.common.utils.ToastUtils;
import com.galnotra.module_hw_scan.SimpleHwScanActivity;
import com.galnotra.common.utils.SoundUtils;

import java.util.concurrent.TimeUnit;

import okhttp3.OkHttpClient;

import org.json.JSONException;
import org.json.JSONObject;

public abstract class BaseScanPrintWithHWScanActivity extends SimpleHwScanActivity{

    private DeviceType deviceType;

    public ScanPrintManager scanPrintManager;

    /**
     * A receiver sets this true before a request. It goes back to false in every callback path and
     * in the receiver's catch, so a second scan during a request is ignored, not queued.
     */
    private boolean isQueryInProgress = false;

    private HttpLoggingInterceptor loggingInterceptor = new HttpLoggingInterceptor("OkGoLog");


    /**
     * Registered without a Handler, so onReceive runs on the main thread.
     */
    private BroadcastReceiver mScanReceiver = new BroadcastReceiver() {
        public void onReceive(Context context, Intent intent) {
            try {
                // S60 intents carry bytes plus a length and K60 intents carry a string. An intent
                // missing those extras throws here and is reported by the catch below.
                String scanCode = scanPrintManager.getBarcodeFromIntent(intent);

                if (!TextUtils.isEmpty(scanCode)) {
                    if (!isQueryInProgress) {
                        isQueryInProgress = true;
                        queryDataByScanCode(scanCode);
                    }
                }
            } catch (Exception e) {
                e.printStackTrace();
                // Resets the flag in case queryDataByScanCode threw after it was set; otherwise
                // every later scan would be ignored.
                isQueryInProgress = false;
                ToastUtils.showShort(getString(R.string.error_scan_processing_exception) + e.getMessage());
            }
        }
    };

    /**
     * The image-action receiver reads a barcode from its intent with the same extraction and the
     * same single-query guard.
     */
    private BroadcastReceiver mbitmapReceiver = new BroadcastReceiver() {
        public void onReceive(Context context, Intent intent) {
            try {
                String scanCode = scanPrintManager.getBarcodeFromIntent(intent);
                if (!TextUtils.isEmpty(scanCode)) {
                    if (!isQueryInProgress) {
                        isQueryInProgress = true;
                        queryDataByScanCode(scanCode);
                    }
                }
            } catch (Exception e) {
                e.printStackTrace();
                isQueryInProgress = false;
                ToastUtils.showShort(getString(R.string.error_scan_processing_exception) + e.getMessage());
            }
        }
    };


    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        // 设置状态栏颜色
        StatusBarUtils.setStatusBarColor(this, R.color.colorPrimary);

        // Throws IllegalStateException if no device type has been set through DeviceManager, which
        // ends onCreate before the manager is built.
        deviceType = DeviceManager.getDeviceType();
        scanPrintManager = new ScanPrintManager(this, deviceType);
        try {
            // A RuntimeException from either init is shown as an unsupported-device toast and the
            // screen carries on. If the scanner init throws, the printer init is skipped.
            scanPrintManager.initScanManager();
            scanPrintManager.initPrintUtil();
        } catch (RuntimeException e) {
            e.printStackTrace();
            Toast.makeText(this,R.string.error_current_device_not_supported, Toast.LENGTH_SHORT).show();
        }
    }

    /**
     * Receivers are registered here and removed in onPause, so scans are handled only while the
     * screen is in the foreground. The pair must stay balanced, because unregisterReceiver throws
     * for a receiver that is not registered.
     */
    protected void onResume() {
        super.onResume();

        final IntentFilter scanFilter = new IntentFilter();
        scanFilter.addAction(scanPrintManager.getScanAction());
        // From API 33 a runtime receiver must declare whether it is exported; RECEIVER_EXPORTED
        // lets broadcasts from other apps reach it.
        if (Build.VERSION.SDK_INT >= 33){
            this.registerReceiver(mScanReceiver, scanFilter, Context.RECEIVER_EXPORTED);
        }else {
            this.registerReceiver(mScanReceiver, scanFilter);
        }

        final IntentFilter imageFilter = new IntentFilter();
        imageFilter.addAction(scanPrintManager.getScanImageAction());
        if (Build.VERSION.SDK_INT >= 33){
            this.registerReceiver(mbitmapReceiver, imageFilter, Context.RECEIVER_EXPORTED);
        }else {
            this.registerReceiver(mbitmapReceiver, imageFilter);
        }
    }

    protected void onPause() {
        super.onPause();
        if (mScanReceiver != null) {
            unregisterReceiver(mScanReceiver);
        }

        if (mbitmapReceiver != null) {
            unregisterReceiver(mbitmapReceiver);
        }
    }

    protected void onDestroy() {
        super.onDestroy();

        try {
            // Releases the shared printer. Failures are only logged so that destruction finishes.
            PrinterUtils.getInstance().destroy();
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    public void queryDataByScanCode(String scanCode) {

        new OkHttpClient.Builder()
                .connectTimeout(10, TimeUnit.SECONDS) // 连接超时10秒
                .readTimeout(10, TimeUnit.SECONDS)    // 读取超时10秒
                .writeTimeout(10, TimeUnit.SECONDS)   // 写入超时10秒
                .addInterceptor(loggingInterceptor);

        // The code is sent in a JSON body under "usercode". A JSONException is rethrown unchecked
        // and ends up in the receiver's catch.
        JSONObject jb = new JSONObject();
        try {
            jb.put("usercode", scanCode);
        } catch (JSONException e) {
            throw new RuntimeException(e);
        }

        OkGoHelper.getInstance().sendRequestWithJson("/articulo/scan", jb.toString(), new OkGoHelper.RequestCallback() {
            @Override
            public void onSuccess(String result) {
                isQueryInProgress = false;

                // The plain-text reply "Not Found" is handled before parsing, since Gson expects a
                // JSON object.
                if (result.equals("Not Found")) {
                    SoundUtils.play(BaseScanPrintWithHWScanActivity.this, R.raw.tip);
                    onDataQueryError(scanCode, getString(R.string.error_product_not_found));
                    return;
                }

                GetPriceSuccess priceSuccess = new Gson().fromJson(result, GetPriceSuccess.class);

                // code is compared as a string. "200" with data succeeds. "200" without data, and
                // "404", play the tip sound and report not found. Any other code, for example
                // "500", reports the generic scan error with the code appended.
                if (priceSuccess.getCode().equals("200")) {
                    if (priceSuccess.getData() != null) {
                        onDataQuerySuccess(scanCode, priceSuccess.getData());
                    } else {
                        SoundUtils.play(BaseScanPrintWithHWScanActivity.this, R.raw.tip);
                        onDataQueryError(scanCode, getString(R.string.error_product_not_found));
                    }
                } else if (priceSuccess.getCode().equals("404")) {
                    SoundUtils.play(BaseScanPrintWithHWScanActivity.this, R.raw.tip);
                    onDataQueryError(scanCode, getString(R.string.error_product_not_found));
                } else {
                    onDataQueryError(scanCode, getString(R.string.error_scan_processing_exception) + priceSuccess.getCode());
                }
            }

            @Override
            public void onError(String error) {
                isQueryInProgress = false;
                onDataQueryError(scanCode, error);
            }
        });
    }

    /**
     * Receives the scanned code and a non-null data bean when the server answered "200".
     */
    protected abstract void onDataQuerySuccess(String scanCode, GetPriceSuccess.DataBean data);

    /**
     * Receives the localized not-found text, the processing error followed by the server code, or
     * the error string from OkGo.
     */
    protected abstract void onDataQueryError(String scanCode, String error);

}
