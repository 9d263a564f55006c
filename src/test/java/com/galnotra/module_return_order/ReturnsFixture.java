package com.galnotra.module_return_order;

import static com.galnotra.changepriceandprint.ShopTestSupport.awaitHttp;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Dialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;

import androidx.recyclerview.widget.RecyclerView;

import com.galnotra.changepriceandprint.ShopTestSupport;
import com.galnotra.common.DeviceManager;
import com.galnotra.common.base.DeviceType;
import com.galnotra.module_return_order.ui.ReturnOrderActivity;
import com.google.gson.JsonArray;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;

import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowDialog;

import backoffice.BackOfficeServer;
import okhttp3.FormBody;
import okhttp3.OkHttpClient;
import okhttp3.Request;

/** Shared setup of the return-order tests: stand-in server, settings, S60 device, UI helpers. */
final class ReturnsFixture {
    static final String ORDER = "TH20250305-001";
    final BackOfficeServer server = ShopTestSupport.startServer(BackOfficeServer.Kind.DECIMAL);
    final Context app = RuntimeEnvironment.getApplication();

    ReturnsFixture() throws Exception {
        DeviceManager.saveDeviceModel(app, app.getString(com.galnotra.common.R.string.device_model_s60));
        ShopTestSupport.startedOn(DeviceType.S60); // the test device is an S60
    }

    /** The return-order list, opened as the StartActivity card opens it. */
    ActivityController<ReturnOrderActivity> openList() {
        return open(ReturnOrderActivity.class, ShopTestSupport.card(com.galnotra.changepriceandprint.R.string.main_return_order));
    }

    <T extends Activity> ActivityController<T> open(Class<T> screen, Intent intent) {
        return ShopTestSupport.start(screen, intent);
    }

    /** The screen the given activity started last, opened. */
    <T extends Activity> ActivityController<T> follow(Activity from, Class<T> screen) throws Exception {
        Intent next = shadowOf(from).getNextStartedActivity();
        assertTrue(screen.getName().equals(next.getComponent().getClassName()));
        return open(screen, next);
    }

    static void click(View v) throws InterruptedException {
        assertTrue(v.performClick());
        awaitHttp();
    }

    static void row(Activity a, int position, boolean longPress) throws InterruptedException {
        RecyclerView list = a.findViewById(R.id.recyclerView);
        View item = list.findViewHolderForAdapterPosition(position).itemView;
        assertTrue(longPress ? item.performLongClick() : item.performClick());
        awaitHttp();
    }

    static Dialog dialog() {
        return ShadowDialog.getLatestDialog();
    }

    /** Types into the password dialog (or any dialog's first text field) and confirms it. */
    static void answer(String text) throws InterruptedException {
        Dialog d = dialog();
        firstEdit(d.getWindow().getDecorView()).setText(text);
        positive(d);
    }

    static void positive(Dialog d) throws InterruptedException {
        if (d instanceof androidx.appcompat.app.AlertDialog) {
            click(((androidx.appcompat.app.AlertDialog) d).getButton(DialogInterface.BUTTON_POSITIVE));
        } else {
            click(((android.app.AlertDialog) d).getButton(DialogInterface.BUTTON_POSITIVE));
        }
    }

    static EditText firstEdit(View v) {
        if (v instanceof EditText) return (EditText) v;
        if (v instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) v).getChildCount(); i++) {
                EditText e = firstEdit(((ViewGroup) v).getChildAt(i));
                if (e != null) return e;
            }
        }
        return null;
    }

    /** Picks the supplier at this row of the open supplier sheet and confirms. */
    static void pickSupplier(int position) throws InterruptedException {
        Dialog sheet = dialog();
        RecyclerView list = sheet.findViewById(com.galnotra.common.R.id.recycler_supplier);
        list.measure(0, 0);
        list.layout(0, 0, 800, 1200);
        click(list.findViewHolderForAdapterPosition(position).itemView);
        click(sheet.findViewById(com.galnotra.common.R.id.tv_create));
    }

    /** What the server lists now (POST /returnGoods/listReturnGoods, all states). */
    JsonArray orders() throws Exception {
        return post("/returnGoods/listReturnGoods", "Bloqueado", "-1").getAsJsonArray("data");
    }

    /** A form POST to the server, outside the app (test set-up and checks). */
    JsonObject post(String path, String... form) throws Exception {
        FormBody.Builder body = new FormBody.Builder();
        for (int i = 0; i < form.length; i += 2) body.add(form[i], form[i + 1]);
        Request r = new Request.Builder().url(server.baseUrl() + path).post(body.build()).build();
        try (okhttp3.Response res = new OkHttpClient().newCall(r).execute()) {
            return JsonParser.parseString(res.body().string()).getAsJsonObject();
        }
    }

    /** The item of a stored return order with this product code, or null. */
    JsonObject item(String orderNo, String code) {
        for (com.google.gson.JsonElement e : server.returnOrder(orderNo).getAsJsonArray("items")) {
            if (code.equals(e.getAsJsonObject().get("articuloID").getAsString())) return e.getAsJsonObject();
        }
        return null;
    }

    /** Types a code into the screen's search field and presses its search button. */
    static void search(Activity a, String code, int button) throws InterruptedException {
        ((EditText) a.findViewById(R.id.et_key)).setText(code);
        click(a.findViewById(button));
    }

    String printed() {
        return String.join("", com.example.lc_print_sdk.PrintUtil.CALLS);
    }
}
