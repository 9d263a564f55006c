package com.galnotra.module_server_excel_parse;

import static org.junit.Assert.assertNotNull;
import static org.robolectric.Shadows.shadowOf;

import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.view.View;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.galnotra.changepriceandprint.StartActivity;
import com.galnotra.module_server_excel_parse.ui.ExcelParseActivity;
import com.google.android.material.materialswitch.MaterialSwitch;
import com.lzy.okgo.OkGo;

import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowLooper;

import java.util.ArrayList;
import java.util.List;

import backoffice.BackOfficeServer;
import okhttp3.Dispatcher;

/** The import screen opened from its home card against the in-process stand-in server. */
final class ImportScreen {
    final BackOfficeServer server = BackOfficeServer.start(0);
    final ExcelParseActivity activity;

    ImportScreen() {
        Context app = RuntimeEnvironment.getApplication();
        app.getSharedPreferences("savedata", Context.MODE_PRIVATE).edit()
                .putString("Ip", "127.0.0.1").putString("port", String.valueOf(server.port()))
                // the S60 SDKs have stand-ins; the K60 printer needs its native library
                .putString("device_model", app.getString(com.galnotra.common.R.string.device_model_s60)).commit();
        StartActivity start = Robolectric.buildActivity(StartActivity.class).setup().get();
        Intent next = null;
        for (StartActivity.Card card : start.cards()) {
            if (card.title == R.string.receiving_title) next = card.intent;
        }
        assertNotNull("no home card opens the import screen", next);
        activity = Robolectric.buildActivity(ExcelParseActivity.class, next).setup().get();
        settle();
    }

    /** Runs the main looper until no HTTP call and no posted work has been left for a while. */
    static void settle() {
        Dispatcher d = OkGo.getInstance().getOkHttpClient().dispatcher();
        long end = System.currentTimeMillis() + 20000;
        int quiet = 0;
        while (quiet < 10 && System.currentTimeMillis() < end) {
            ShadowLooper.idleMainLooper();
            boolean busy = d.runningCallsCount() > 0 || d.queuedCallsCount() > 0;
            quiet = busy ? 0 : quiet + 1;
            try {
                Thread.sleep(10);
            } catch (InterruptedException e) {
                throw new AssertionError(e);
            }
        }
    }

    void readLink(String link) {
        ((TextView) activity.findViewById(R.id.et_key)).setText(link);
        activity.findViewById(R.id.tv_query).performClick();
        settle();
    }

    void readOrder() {
        readLink(server.baseUrl() + "/files/order.csv");
    }

    Dialog openSheet() {
        activity.findViewById(R.id.btnPreprocess).performClick();
        settle();
        return ShadowDialog.getLatestDialog();
    }

    static void confirm(Dialog sheet) {
        sheet.findViewById(R.id.btn_confirm).performClick();
        settle();
    }

    /** Opens the preprocess sheet and sets these; an empty tax keeps the rows' tax. */
    Dialog fill(String ratio, int ending, String tax, boolean translate) {
        Dialog sheet = openSheet();
        ((TextView) sheet.findViewById(R.id.et_sales_ratio)).setText(ratio);
        ((TextView) sheet.findViewById(R.id.et_tax_rate_override)).setText(tax);
        sheet.findViewById(ending).performClick();
        ((MaterialSwitch) sheet.findViewById(R.id.autoTranslateSwitch)).setChecked(translate);
        return sheet;
    }

    void preprocess(String ratio, int ending, String tax, boolean translate) {
        confirm(fill(ratio, ending, tax, translate));
    }

    /** Picks the supplier in this row of the sheet's supplier list. */
    static void chooseSupplier(Dialog sheet, int row) {
        sheet.findViewById(R.id.select_supplier_text).performClick();
        settle();
        Dialog picker = ShadowDialog.getLatestDialog();
        ((RecyclerView) picker.findViewById(R.id.recycler_supplier)).getChildAt(row).performClick();
        picker.findViewById(R.id.tv_create).performClick();
        settle();
    }

    void click(int button) {
        activity.findViewById(button).performClick();
        settle();
    }

    /** The selling prices the list shows, row by row. */
    List<String> prices() {
        RecyclerView list = activity.findViewById(R.id.recyclerView);
        List<String> out = new ArrayList<>();
        for (int i = 0; i < list.getChildCount(); i++) {
            out.add(((TextView) list.getChildAt(i).findViewById(R.id.sellingPriceEditText)).getText().toString());
        }
        return out;
    }
}
