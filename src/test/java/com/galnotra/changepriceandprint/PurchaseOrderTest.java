/*
 * Robolectric tests of receiving goods against purchase orders. They cover the order list and its
 * filter, the line screen where received quantity and prices are saved, and the verify screen. On
 * the verify screen they cover audit-code approval, reconcile-all and the shortage printout. The
 * ShopTest rule provides the application and a back-office server. Each check reads the order or
 * product back from that server, so it proves the change reached the server and not just the
 * screen. The same checks are also run in price-card mode.
 */
package com.galnotra.changepriceandprint;

import static com.galnotra.changepriceandprint.ShopTestSupport.*;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.app.AlertDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.view.View;
import android.widget.EditText;
import android.widget.Spinner;

import androidx.recyclerview.widget.RecyclerView;

import com.example.lc_print_sdk.PrintUtil;
import com.google.gson.JsonObject;

import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowToast;

import java.math.BigDecimal;

@RunWith(RobolectricTestRunner.class)
public class PurchaseOrderTest {
    /**
     * Provides shop.app, shop.server and priceCardMode() to every test.
     */
    @Rule
    public final ShopTest shop = new ShopTest();

    /** The receiving screen of an order as SweepActivity opens it, with the line of this code looked up. */
    private SweepDescActivity line(String orderId, String code) {
        // The order's albaranId and supplier name are read from the server and passed as the same
        // extras SweepActivity sends.
        JsonObject o = shop.server.purchaseOrder(orderId);
        Intent i = new Intent(shop.app, SweepDescActivity.class).putExtra("orderid", orderId)
                .putExtra("albaranId", o.get("albaranId").getAsString())
                .putExtra("supplierCompanyName", o.get("supplierCompanyName").getAsString());
        SweepDescActivity a = open(SweepDescActivity.class, i);
        // A null code opens the order without looking up any line; verify() relies on this.
        if (code != null) {
            type(a, R.id.et_key, code);
            click(a, R.id.ib_query);
        }
        return a;
    }

    private VerifyActivity verify(String orderId) {
        SweepDescActivity a = line(orderId, null);
        // The "more" button starts VerifyActivity, and next() returns that started screen.
        click(a, R.id.more_button);
        return next(a, VerifyActivity.class);
    }

    /** Taps the button, types the audit code into its dialog and confirms. */
    private void audit(VerifyActivity v, int button, String code) {
        click(v, button);
        AlertDialog d = ShadowAlertDialog.getLatestAlertDialog();
        ((EditText) org.robolectric.Shadows.shadowOf(d).getView()).setText(code);
        d.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        awaitHttp();
    }

    private String line(String orderId, int n, String field) {
        // Reads the server's current copy of the order, so n is a zero-based line index in that
        // order as stored.
        return shop.server.purchaseOrder(orderId).getAsJsonArray("lines").get(n).getAsJsonObject().get(field).getAsString();
    }

    private BigDecimal order(String orderId, String field) {
        // Returned as a BigDecimal so callers use compareTo, which ignores scale: 18 and 18.00
        // compare equal.
        return shop.server.purchaseOrder(orderId).get(field).getAsBigDecimal();
    }

    @Test
    public void listsOrdersFiltersAndOpensOne() {
        SweepActivity list = open(SweepActivity.class, card(R.string.main_scan_purchase));
        RecyclerView rows = list.findViewById(R.id.recyclerView);
        // The default filter shows one order.
        assertEquals(1, rows.getAdapter().getItemCount());
        // Measuring and laying out the list makes the RecyclerView create its row views. Without
        // this, getChildAt(0) has no row to click.
        rows.measure(View.MeasureSpec.makeMeasureSpec(720, View.MeasureSpec.EXACTLY), View.MeasureSpec.makeMeasureSpec(1280, View.MeasureSpec.EXACTLY));
        rows.layout(0, 0, 720, 1280);
        rows.getChildAt(0).performClick();
        assertEquals("RKD20250301-001", text(next(list, SweepDescActivity.class), R.id.order_number));

        ((Spinner) list.findViewById(R.id.filterSpinner)).setSelection(0);
        awaitHttp();
        assertEquals(2, rows.getAdapter().getItemCount());
    }

    @Test
    public void receivedQuantityChangesTheServerLine() {
        SweepDescActivity a = line("1001", "A1001");
        type(a, R.id.receive_input, "5");
        click(a, R.id.save_button);
        // The saved quantity is stored as the line's entrada on the server.
        assertEquals("5", line("1001", 0, "entrada"));
        // The difference shown on screen follows the saved quantity, giving -19 here.
        assertEquals("-19", text(a, R.id.difference_text));
    }

    @Test
    public void savedPricesReachTheServerAndTheSubtotalFollows() {
        SweepDescActivity a = line("1001", "A1002");
        type(a, R.id.danjujinhuojia_tv, "1.00");
        click(a, R.id.danjujinhuojia_btn);
        // The document price saved for A1002 changes the order's subtotal on the server, to 18.
        assertEquals(0, new BigDecimal("18").compareTo(order("1001", "subTotal")));

        type(a, R.id.retail_price_input, "1.75");
        click(a, R.id.save_retail_button);
        // A saved retail price becomes the product's unitprice.
        assertEquals(0, new BigDecimal("1.75").compareTo(shop.server.product("A1002").get("unitprice").getAsBigDecimal()));
    }

    @Test
    public void textStyleLabelPrintsTheRetailPrice() {
        // Print 1 uses style 5, a text label.
        shop.app.getSharedPreferences("savedata", 0).edit().putInt("printStypeOneIsFirst", 5).commit();
        SweepDescActivity a = line("1001", "A1001");
        click(a, R.id.btn_print);
        // The retail price is printed with a decimal comma.
        assertTrue(PrintUtil.CALLS.toString(), PrintUtil.CALLS.toString().contains("0,60"));
    }

    /** Approval with the audit code: the order is approved and the document prices become purchase prices. */
    private void approveAndCheck() {
        // With the accepted code, bloqueado becomes 1 and A1002's pricepurchase becomes 0.85, the
        // price taken from the order document.
        audit(verify("1001"), R.id.btn_review, "1688");
        assertEquals(1, order("1001", "bloqueado").intValue());
        assertEquals(0, new BigDecimal("0.85").compareTo(shop.server.product("A1002").get("pricepurchase").getAsBigDecimal()));
    }

    @Test
    public void approvalWithTheAuditCodeMarksTheOrderApproved() {
        approveAndCheck();
    }

    @Test
    public void approvalInThePriceCardsModeLeavesThePricesToTheServer() {
        shop.priceCardMode();
        audit(verify("1001"), R.id.btn_review, "1688");
        assertEquals(1, order("1001", "bloqueado").intValue());
        // no batch price update was sent: approval's own message is the last one shown
        assertEquals(shop.app.getString(R.string.audit_successful), ShadowToast.getTextOfLatestToast());
    }

    @Test
    public void wrongAuditCodeChangesNothing() {
        audit(verify("1001"), R.id.btn_review, "1234");
        assertEquals(shop.app.getString(R.string.error_audit_code_incorrect), ShadowToast.getTextOfLatestToast());
        // bloqueado stays 0, so the rejected code changes nothing on the server.
        assertEquals(0, order("1001", "bloqueado").intValue());
    }

    /** Reconcile-all: every line is set to what arrived, and the stock and the order's total follow. */
    private void reconcileAllAndCheck() {
        VerifyActivity v = verify("1002");
        audit(v, R.id.btn_check, "1688");
        // Reconcile-all asks for confirmation in a second dialog, which is accepted here.
        ShadowAlertDialog.getLatestAlertDialog().getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        awaitHttp();
        assertEquals("4", line("1002", 1, "quantity"));
        assertEquals(0, new BigDecimal("15").compareTo(order("1002", "subTotal")));
        assertEquals(14, shop.server.product("C3001").get("unitsinstock").getAsInt());
    }

    @Test
    public void reconcileAllSetsEveryLineToWhatArrived() {
        reconcileAllAndCheck();
    }

    @Test
    public void reconcileAllInThePriceCardsModeLeavesStockAndTotalToTheServer() {
        shop.priceCardMode();
        // The same end state must hold when price-card mode is on.
        reconcileAllAndCheck();
    }

    @Test
    public void shortageListIsPrinted() {
        VerifyActivity v = verify("1002");
        RecyclerView rows = v.findViewById(R.id.recyclerView);
        // Order 1002 has a single shortage line.
        assertEquals(1, rows.getAdapter().getItemCount());
        // through one of its lines and back with "more"
        rows.measure(View.MeasureSpec.makeMeasureSpec(720, View.MeasureSpec.EXACTLY), View.MeasureSpec.makeMeasureSpec(1280, View.MeasureSpec.EXACTLY));
        rows.layout(0, 0, 720, 1280);
        // Opening that line and coming back with "more" shows the verify screen can be reached
        // again from a line.
        rows.getChildAt(0).performClick();
        SweepDescActivity line = next(v, SweepDescActivity.class);
        click(line, R.id.more_button);
        v = next(line, VerifyActivity.class);
        // Each printed field is its own printText call ending in a newline.
        click(v, R.id.dayin_button);
        assertTrue(PrintUtil.CALLS.contains("printText(Proveedor:Comercial Oriente S.A.\n)"));
        assertTrue(PrintUtil.CALLS.contains("printText(8430003000014\n)"));
        assertTrue(PrintUtil.CALLS.contains("printText(Linea:1\n)"));

        // an unknown code hides the list; a filter chosen then shows it again
        type(v, R.id.et_key, "0000000000000");
        click(v, R.id.ib_query);
        rows = v.findViewById(R.id.recyclerView);
        assertEquals(View.GONE, rows.getVisibility());
        ((Spinner) v.findViewById(R.id.filterSpinner)).setSelection(0);
        awaitHttp();
        assertEquals(View.VISIBLE, rows.getVisibility());
        // With filter position 0 the list is shown again with both lines.
        assertEquals(2, rows.getAdapter().getItemCount());
    }
}
