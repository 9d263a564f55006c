/*
 * Shows purchase orders fetched from the server in a list, keeps only the ones that match the
 * current tenant check, and lets a spinner narrow them to approved or not-yet-approved orders.
 * onCreate wires up the list, the spinner and the search button, then loads all orders.
 * postRequest and postOrderIdRequest replace orderList and push a view of it into the adapter;
 * each shows a loading indicator first and dismisses it on the UI thread afterward. Tapping a row
 * stores that order's status, subtotal and supplier in static fields and opens the detail screen;
 * a result of 10002 from that screen reruns the current search.
 */
package com.galnotra.changepriceandprint;

import android.content.Context;
import android.content.Intent;
import android.media.MediaPlayer;
import android.os.Bundle;
import android.text.TextUtils;
import android.util.Log;
import android.view.View;
import android.view.inputmethod.InputMethodManager;
import android.widget.AdapterView;

import androidx.appcompat.app.AppCompatActivity;
import androidx.core.content.ContextCompat;
import androidx.recyclerview.widget.LinearLayoutManager;

import com.google.gson.Gson;
import com.lzy.okgo.OkGo;
import com.lzy.okgo.callback.StringCallback;
import com.lzy.okgo.model.Response;
import com.lzy.okgo.request.GetRequest;
import com.galnotra.changepriceandprint.adapter.OrderAdapter;
import com.galnotra.changepriceandprint.constrant.DataConstans;
import com.galnotra.changepriceandprint.databinding.ActivitySweepBinding;
import com.galnotra.changepriceandprint.result.GetPurchaseSuccess;
import com.galnotra.changepriceandprint.result.GetSinglePurchaseSuccess;
import com.galnotra.changepriceandprint.utils.LogUtil;
import com.galnotra.common.utils.LoadingUtils;
import com.galnotra.common.utils.TaxRateConverter;
import com.galnotra.common.utils.ToastUtils;

import java.util.ArrayList;
import java.util.List;
import java.util.function.Predicate;

public class SweepActivity extends AppCompatActivity implements OrderAdapter.OnOrderClickListener {
    /**
     * Verification status of the order last tapped in onOrderClick, written just before the detail
     * screen starts; it stays PENDING until the first tap.
     */
    public static OrderVerificationStatus REMARK = OrderVerificationStatus.PENDING;
    /**
     * Subtotal of the last tapped order, parsed from its text; null or empty text gives 0.0.
     */
    public static double SUB_TOTAL = 0;
    /**
     * Supplier company name of the last tapped order.
     */
    public static String COMPAYNAME = "";
    private ActivitySweepBinding binding;
    private OrderAdapter orderAdapter;
    /**
     * Full list from the latest request after tenant filtering; the adapter only receives this
     * list or a filtered copy of it, so changing the spinner can bring back rows it hid earlier.
     */
    private List<GetPurchaseSuccess.DataBean> orderList;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        binding = ActivitySweepBinding.inflate(getLayoutInflater());
        setContentView(binding.getRoot());

        getWindow().setStatusBarColor(ContextCompat.getColor(this, R.color.white));
        getWindow().getDecorView().setSystemUiVisibility(View.SYSTEM_UI_FLAG_LIGHT_STATUS_BAR);

        // 初始化RecyclerView
        binding.recyclerView.setLayoutManager(new LinearLayoutManager(this));
        orderList = new ArrayList<>();
        // The activity is passed as the click listener, which routes row taps to onOrderClick.
        orderAdapter = new OrderAdapter(orderList, this);
        binding.recyclerView.setAdapter(orderAdapter);


        // 设置默认选中第二项
        binding.filterSpinner.setSelection(1); // 索引从0开始
        // 设置监听器
        binding.filterSpinner.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {
            @Override
            public void onItemSelected(AdapterView<?> parent, View view, int position, long id) {
                // The choice is matched against string resources rather than its position, so the
                // spinner entries must use exactly the reviewed and unreviewed strings; any other
                // entry shows the whole list.
                String selectedStatus = parent.getItemAtPosition(position).toString();
                if (getString(R.string.status_reviewed).equals(selectedStatus)) {
                    // Reviewed keeps only orders whose bloqueado value maps to APPROVED;
                    // unreviewed keeps every other non-null order, so PENDING and all remaining
                    // statuses appear there.
                    List<GetPurchaseSuccess.DataBean> filtered = filter(orderList, order -> order != null
                            && OrderVerificationStatus.fromValue(order.getBloqueado()) == OrderVerificationStatus.APPROVED
                    );
                    orderAdapter.update(filtered);
                } else if (getString(R.string.status_unreviewed).equals(selectedStatus)) {
                    List<GetPurchaseSuccess.DataBean> filtered = filter(orderList, order -> order != null
                            && OrderVerificationStatus.fromValue(order.getBloqueado()) != OrderVerificationStatus.APPROVED);
                    orderAdapter.update(filtered);
                } else {
                    orderAdapter.update(orderList);
                }
            }

            @Override
            public void onNothingSelected(AdapterView<?> parent) {

            }
        });
        // An empty search box fetches all orders; otherwise the trimmed text is appended as a path
        // segment, so "PO12" requests /purchase/PO12 and shows at most that one order.
        binding.searchButton.setOnClickListener(v -> {
            String id = binding.searchInput.getText().toString().trim();
            if (TextUtils.isEmpty(id)) {
                postRequest(DataConstans.getServerAddress() + "/purchase/all");
            } else {
                postOrderIdRequest(DataConstans.getServerAddress() + "/purchase/" + id);
            }
            hideKeyboard(v);
        });

        getSharedPreferences("savedata", Context.MODE_PRIVATE);

        // 加载数据
        postRequest(DataConstans.getServerAddress() + "/purchase/all");
    }

    /**
     * Returns a new list of the items that pass the predicate, in their original order, without
     * changing the input; an empty input gives an empty result. Null items are passed to the
     * predicate, which is why callers test order != null. For example, statuses [APPROVED,
     * PENDING, APPROVED] with the reviewed predicate give the first and third items.
     */
    public static <T> List<T> filter(List<T> list, Predicate<T> predicate) {
        List<T> result = new ArrayList<>();
        for (T item : list) {
            if (predicate.test(item)) {
                result.add(item);
            }
        }
        return result;
    }

    /**
     * Fetches all orders with a GET request started from a worker thread; the callback parses the
     * body with Gson and moves to the UI thread before touching orderList, the spinner or the
     * adapter. The loading indicator is dismissed on both the success path and the error path.
     */
    private void postRequest(String url) {
        LoadingUtils.showLoading(this);
        new Thread(() -> {
            GetRequest<String> getPostRequest = OkGo.<String>get(url).tag(this);
            // 手动执行请求
            getPostRequest.execute(new StringCallback() {
                @Override
                public void onSuccess(Response<String> response) {
                    Log.d("TAG", "POST请求成功: " + response.body());
                    // 解析响应数据
                    String jsonResponse = response.body();
                    Gson gson = new Gson();
                    GetPurchaseSuccess purchaseSuccess = gson.fromJson(jsonResponse, GetPurchaseSuccess.class);
                    LogUtil.i("===  getPriceSuccess ==  " + purchaseSuccess);

                    runOnUiThread(() -> {
                        // The code is compared as the string "200"; any other code, or missing
                        // data, leaves orderList and the adapter as they were and only hides the
                        // loading indicator.
                        if (purchaseSuccess.getCode().equals("200") && purchaseSuccess.getData() != null) {
                            orderList = purchaseSuccess.getData();
                            List<GetPurchaseSuccess.DataBean> temp = new ArrayList<>();
                            // An order is kept when the isTongChuang check holds and its albaran
                            // ID contains RKD, or when the isZhongXun check holds and its status
                            // equals the checked-out string; if neither check holds, nothing is
                            // kept and the list ends up empty. For example, with isTongChuang
                            // true, IDs RKD001 and XSD002 keep only RKD001.
                            for (int i = 0; i < orderList.size(); i++) {
                                GetPurchaseSuccess.DataBean dataBean = orderList.get(i);
                                if (TaxRateConverter.isTongChuang(SweepActivity.this) && dataBean.getAlbaranId().contains("RKD")) {
                                    temp.add(dataBean);
                                } else if (TaxRateConverter.isZhongXun(SweepActivity.this) && getString(R.string.status_checked_out).equals(dataBean.getStatus())) {
                                    temp.add(dataBean);
                                }
                            }
                            orderList = temp;

                            // The current spinner choice is reapplied, so a refresh keeps the same
                            // reviewed or unreviewed view that the listener in onCreate produces.
                            String selectedStatus = binding.filterSpinner.getSelectedItem().toString();
                            if (getString(R.string.status_reviewed).equals(selectedStatus)) {
                                List<GetPurchaseSuccess.DataBean> filtered = filter(orderList, order -> order != null
                                        && OrderVerificationStatus.fromValue(order.getBloqueado()) == OrderVerificationStatus.APPROVED
                                );
                                orderAdapter.update(filtered);
                            } else if (getString(R.string.status_unreviewed).equals(selectedStatus)) {
                                List<GetPurchaseSuccess.DataBean> filtered = filter(orderList, order -> order != null
                                        && OrderVerificationStatus.fromValue(order.getBloqueado()) != OrderVerificationStatus.APPROVED);
                                orderAdapter.update(filtered);
                            } else {
                                orderAdapter.update(orderList);
                            }
                        }
                        LoadingUtils.dismissLoading();
                    });
                }

                @Override
                public void onError(Response<String> response) {
                    runOnUiThread(() -> {
                        LoadingUtils.dismissLoading();
                    });
                }
            });
        }).start();
    }

    /**
     * Fetches a single order by ID the same way postRequest fetches all orders, but the result
     * skips both the tenant filtering and the spinner filter.
     */
    private void postOrderIdRequest(String url) {
        LoadingUtils.showLoading(this);
        new Thread(() -> {

            GetRequest<String> getPostRequest = OkGo.<String>get(url).tag(this);
            // 手动执行请求
            getPostRequest.execute(new StringCallback() {
                @Override
                public void onSuccess(Response<String> response) {
                    Log.d("TAG", "POST请求成功: " + response.body());
                    // 解析响应数据
                    String jsonResponse = response.body();
                    Gson gson = new Gson();
                    GetSinglePurchaseSuccess singlePurchaseSuccess = gson.fromJson(jsonResponse, GetSinglePurchaseSuccess.class);
                    LogUtil.i("===  getPriceSuccess ==  " + singlePurchaseSuccess);

                    runOnUiThread(() -> {
                        String code = singlePurchaseSuccess.getCode();
                        // Code 200 with data replaces orderList with a one-element list; code 200
                        // with no data leaves the list unchanged; any other code plays a tip sound
                        // and shows a not-found toast.
                        if (code.equals("200")) {
                            if (singlePurchaseSuccess.getData() != null) {
                                orderList = new ArrayList<>();
                                GetSinglePurchaseSuccess.DataBean dataBean = singlePurchaseSuccess.getData();
                                // The single-order bean is copied field by field into the list
                                // bean type the adapter takes, so the arguments follow that
                                // constructor's parameter order.
                                orderList.add(new GetPurchaseSuccess.DataBean(
                                        dataBean.getAlbaranId(),
                                        dataBean.getBloqueado(),
                                        dataBean.getOrderId(),
                                        dataBean.getStatus(),
                                        dataBean.getSubTotal(),
                                        dataBean.getSupplierCompanyName(),
                                        dataBean.getSupplierId()));
                                // 刷新列表
                                orderAdapter.update(orderList);
                            }

                        } else {
                            // 创建一个 MediaPlayer 对象，并指定 raw 文件夹下的音频文件
                            MediaPlayer mediaPlayer = MediaPlayer.create(SweepActivity.this, R.raw.tip);
                            // 启动媒体播放
                            mediaPlayer.setOnCompletionListener(MediaPlayer::release);
                            // The completion listener set just above frees the player once the
                            // sound ends, so each failed search creates and releases its own
                            // player.
                            mediaPlayer.start();

                            ToastUtils.showShort(getString(R.string.error_not_found));
                        }
                        LoadingUtils.dismissLoading();
                    });
                }

                @Override
                public void onError(Response<String> response) {
                    runOnUiThread(() -> {
                        LoadingUtils.dismissLoading();
                    });
                }
            });


        }).start();
    }

    // 隐藏键盘
    private void hideKeyboard(View view) {
        // Uses the window token of the given view, here the search button, to close the keyboard
        // opened for the search field; a null manager is skipped.
        InputMethodManager imm = (InputMethodManager) getSystemService(Context.INPUT_METHOD_SERVICE);
        if (imm != null) {
            imm.hideSoftInputFromWindow(view.getWindowToken(), 0);
        }
    }

    @Override
    public void onOrderClick(int position) {
        // The position indexes the adapter's current list, which may be a filtered copy, so the
        // order is read from the adapter rather than from orderList.
        if (orderAdapter.getOrderList() != null) {
            GetPurchaseSuccess.DataBean dataBean = orderAdapter.getOrderList().get(position);
            Intent intent = new Intent(this, SweepDescActivity.class);
            intent.putExtra("orderid", dataBean.getOrderId());
            intent.putExtra("barcode", "");
            intent.putExtra("albaranId", dataBean.getAlbaranId());
            intent.putExtra("supplierCompanyName", dataBean.getSupplierCompanyName());
            REMARK = OrderVerificationStatus.fromValue(dataBean.getBloqueado());
            String total = "0";
            // A null or empty subtotal falls back to "0"; for example, "12.50" gives 12.5 and ""
            // gives 0.0.
            if (dataBean.getSubTotal() != null && !"".equals(dataBean.getSubTotal())) {
                total = dataBean.getSubTotal();
            }
            SUB_TOTAL = Double.parseDouble(total);
            COMPAYNAME = dataBean.getSupplierCompanyName();
            intent.putExtra("gys", dataBean.getSupplierCompanyName());
            // Request code 10001 ties the detail screen's result back to onActivityResult.
            startActivityForResult(intent, 10001);
        }
    }


    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Only result 10002 from the detail screen triggers a reload, and it repeats whatever
        // search is in the box, so an ID search stays on that one order.
        if (requestCode == 10001) {
            if (resultCode == 10002) {
                String id = binding.searchInput.getText().toString().trim();
                if (TextUtils.isEmpty(id)) {
                    postRequest(DataConstans.getServerAddress() + "/purchase/all");
                } else {
                    postOrderIdRequest(DataConstans.getServerAddress() + "/purchase/" + id);
                }
            }
        }

    }

    @Override
    public void onBackPressed() {
        // Back always opens StartActivity and finishes this screen, instead of returning to
        // whatever screen lies below it.
        Intent intent = new Intent(this, StartActivity.class);
        startActivity(intent);
        finish();
    }
}
