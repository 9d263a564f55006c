/*
 * Wraps the import activity for the tests. The constructor starts a server, stores the S60 model
 * and opens the screen from its home card. Each action then clicks a view and calls awaitHttp
 * before returning, so callers go straight on to their next step or check. The dialog helpers take
 * the latest dialog shown, so each must run right after the click that opened it.
 */
package com.galnotra.module_server_excel_parse;

import static com.galnotra.changepriceandprint.ShopTestSupport.awaitHttp;

import android.app.Dialog;
import android.content.Context;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.galnotra.changepriceandprint.ShopTestSupport;
import com.galnotra.module_server_excel_parse.ui.ExcelParseActivity;
import com.google.android.material.materialswitch.MaterialSwitch;

import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;

import java.util.ArrayList;
import java.util.List;

import backoffice.BackOfficeServer;

/** The import screen opened from its home card against the in-process stand-in server. */
final class ImportScreen {
    final BackOfficeServer server = ShopTestSupport.startServer(BackOfficeServer.Kind.DECIMAL);
    final ExcelParseActivity activity;

    ImportScreen() {
        Context app = RuntimeEnvironment.getApplication();
        // the S60 SDKs have stand-ins; the K60 printer needs its native library
        ShopTestSupport.prefs().edit()
                .putString("device_model", app.getString(com.galnotra.common.R.string.device_model_s60)).commit();
        // The model is committed before the card opens, so the screen sees the S60 setting when it
        // starts.
        activity = ShopTestSupport.openCard(R.string.receiving_title, ExcelParseActivity.class);
    }

    void readLink(String link) {
        ((TextView) activity.findViewById(R.id.et_key)).setText(link);
        // The link typed into et_key is read when tv_query is clicked.
        activity.findViewById(R.id.tv_query).performClick();
        awaitHttp();
    }

    void readOrder() {
        readLink(server.baseUrl() + "/files/order.csv");
    }

    Dialog openSheet() {
        activity.findViewById(R.id.btnPreprocess).performClick();
        awaitHttp();
        // The preprocess sheet is taken to be the most recent dialog, which holds only when no
        // other dialog opens after the click.
        return ShadowDialog.getLatestDialog();
    }

    static void confirm(Dialog sheet) {
        sheet.findViewById(R.id.btn_confirm).performClick();
        awaitHttp();
    }

    /** Opens the preprocess sheet and sets these; an empty tax keeps the rows' tax. */
    Dialog fill(String ratio, int ending, String tax, boolean translate) {
        Dialog sheet = openSheet();
        ((TextView) sheet.findViewById(R.id.et_sales_ratio)).setText(ratio);
        ((TextView) sheet.findViewById(R.id.et_tax_rate_override)).setText(tax);
        // The ending is chosen by clicking the view with the given id, such as btnZero or btnNine.
        sheet.findViewById(ending).performClick();
        ((MaterialSwitch) sheet.findViewById(R.id.autoTranslateSwitch)).setChecked(translate);
        return sheet;
    }

    void preprocess(String ratio, int ending, String tax, boolean translate) {
        // Suits tests that need no supplier; chooseSupplier must come between fill and confirm.
        confirm(fill(ratio, ending, tax, translate));
    }

    /** Picks the supplier in this row of the sheet's supplier list. */
    static void chooseSupplier(Dialog sheet, int row) {
        sheet.findViewById(R.id.select_supplier_text).performClick();
        awaitHttp();
        // The supplier picker opens on top of the sheet, so it is now the latest dialog rather
        // than the sheet.
        Dialog picker = ShadowDialog.getLatestDialog();
        ((RecyclerView) picker.findViewById(R.id.recycler_supplier)).getChildAt(row).performClick();
        // tv_create confirms the picked supplier and closes the picker, leaving the sheet to be
        // confirmed.
        picker.findViewById(R.id.tv_create).performClick();
        awaitHttp();
    }

    void click(int button) {
        activity.findViewById(button).performClick();
        awaitHttp();
    }

    /** The selling prices the list shows, row by row. */
    List<String> prices() {
        RecyclerView list = activity.findViewById(R.id.recyclerView);
        List<String> out = new ArrayList<>();
        // Only rows that exist as child views are read, in child order, so rows that were never
        // laid out are left out.
        for (int i = 0; i < list.getChildCount(); i++) {
            out.add(((TextView) list.getChildAt(i).findViewById(R.id.sellingPriceEditText)).getText().toString());
        }
        return out;
    }
}
