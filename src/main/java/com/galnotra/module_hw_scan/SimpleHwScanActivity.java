/*
 * Base Activity that turns a tap on the shared floating scan button into a scan and fills the
 * result into the screen. The tap reaches onScanButtonClick, which asks HWScanHelper to start
 * ScanKitActivity; a successful result comes back to the launcher, whose handler writes the
 * scanned text into the view with id name et_key and clicks the first of tv_query, iv_query or
 * ib_query found. Views are looked up by resource name in the app package, so a layout only takes
 * part by using those ids.
 */
package com.galnotra.module_hw_scan;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.EditText;
import android.widget.Toast;

import androidx.activity.result.ActivityResultLauncher;
import androidx.activity.result.contract.ActivityResultContracts;
import androidx.appcompat.app.AppCompatActivity;

import com.huawei.hms.ml.scan.HmsScan;

/**
 * 简化的华为扫描Activity
 * 处理悬浮窗扫码按钮点击和扫码结果流程
 */
public class SimpleHwScanActivity extends AppCompatActivity implements ScanFloatingWindowHelper.OnScanButtonClickListener {

    private HWScanHelper helper;
    private ScanFloatingWindowHelper floatingWindowHelper;
    private ActivityResultLauncher<Intent> scanLauncher;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        
        // 初始化悬浮窗扫码帮助类（使用单例模式）
        initFloatingWindowHelper();

        // The launcher must exist before HWScanHelper is built, since the helper keeps the
        // reference it gets; registerForActivityResult also has to run here, before the Activity
        // is started.
        initScanLauncher();
        helper = new HWScanHelper(this, scanLauncher);
    }

    // The one floating button scans for the screen in front: a screen left behind (or destroyed)
    // has no launcher that can still take the scan.
    @Override
    protected void onResume() {
        super.onResume();
        floatingWindowHelper.setOnScanButtonClickListener(this);
    }

    @Override
    protected void onPause() {
        super.onPause();
        floatingWindowHelper.setOnScanButtonClickListener(null);
    }

    private void initFloatingWindowHelper() {
        floatingWindowHelper = ScanFloatingWindowHelper.getInstance(this);
        // Registered before helper is set, so a tap in between reaches onScanButtonClick with
        // helper still null.
        floatingWindowHelper.setOnScanButtonClickListener(this);
    }

    private void initScanLauncher() {
        scanLauncher = registerForActivityResult(
            new ActivityResultContracts.StartActivityForResult(),
            result -> {
                // A cancelled scan or a result without data is dropped without a message.
                if (result.getResultCode() == RESULT_OK && result.getData() != null) {
                    handleScanResult(result.getData());
                }
            }
        );
    }

    private void handleScanResult(Intent data) {
        HmsScan scanResult = (HmsScan) data.getParcelableExtra("SCAN_RESULT");
        if (scanResult == null) {
            Toast.makeText(this, getString(R.string.scan_init_failed), Toast.LENGTH_SHORT).show();
            return;
        }

        EditText inputEdit = existsFillableEditText(this);
        if (inputEdit == null) {
            Toast.makeText(this, getString(R.string.no_input_control), Toast.LENGTH_SHORT).show();
            return;
        }

        // getOriginalValue is the raw decoded text; the search button is only clicked after it is
        // written.
        inputEdit.setText(scanResult.getOriginalValue());

        View searchBtn = existsSearchButton(this);
        if (searchBtn != null) {
            searchBtn.performClick();
        }
    }

    /**
     * 查找可填充的EditText
     */
    private EditText existsFillableEditText(Activity activity) {
        try {
            View editText = getViewById(activity, "et_key");
            // A view with that id that is not an EditText counts as not found.
            return (editText instanceof EditText) ? (EditText) editText : null;
        } catch (Exception e) {
            e.printStackTrace();
            return null;
        }
    }

    /**
     * 查找查询按钮
     */
    private View existsSearchButton(Activity activity) {
        return findTargetView(activity);
    }

    /**
     * Checks the three ids in a fixed order and returns the first present; with none it returns
     * null and no search runs.
     */
    private static View findTargetView(Activity activity) {
        View tvQuery = getViewById(activity,"tv_query");
        if (tvQuery != null) return tvQuery;

        View ivQuery = getViewById(activity, "iv_query");
        if (ivQuery != null) return ivQuery;

        View ibQuery = getViewById(activity, "ib_query");
        if (ibQuery != null) return ibQuery;

        return null;
    }
    
    /**
     * 根据ID名称获取View
     */
    private static View getViewById(Activity activity,String idName) {
        try {
            int id = getResIdByName(activity,idName);
            // getIdentifier gives 0 for an unknown name, and findViewById gives null when the id
            // is not among this Activity's current views.
            return id == 0 ? null : activity.findViewById(id);
        } catch (Exception e) {
            e.printStackTrace();
            return null;
        }
    }
    
    /**
     * 根据ID名称获取资源ID
     */
    private static int getResIdByName(Activity activity,String idName) {
        try {
            String packageName = activity.getPackageName();
            return activity.getResources().getIdentifier(idName, "id", packageName);
        } catch (Exception e) {
            e.printStackTrace();
            return 0;
        }
    }

    /**
     * 实现扫码按钮点击回调
     * 当悬浮窗扫码按钮被点击时，启动扫码
     */
    @Override
    public void onScanButtonClick() {
        if (helper != null) {
            helper.startScan();
        } else {
            Toast.makeText(this, getString(R.string.scan_init_failed), Toast.LENGTH_SHORT).show();
        }
    }


}
