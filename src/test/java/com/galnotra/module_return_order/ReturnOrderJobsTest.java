/*
 * Walks the return-order module through its jobs: browsing and searching the order list, creating,
 * submitting and printing an order, keeping a draft, team orders, adding items by scan or by hand,
 * reviewing and approving, and reprinting a locked order. Each test gets a new ReturnsFixture, and
 * its server is stopped after the test. Screens are reached by clicking and then following the
 * intent each one starts. Results are checked in the server's stored orders and products, in the
 * printed text, and in toasts and field errors. ORDER is the one order the list shows at the
 * start.
 */
package com.galnotra.module_return_order;

import static com.galnotra.changepriceandprint.ShopTestSupport.awaitHttp;
import static com.galnotra.module_return_order.ReturnsFixture.*;
import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.widget.EditText;
import android.widget.Spinner;

import androidx.recyclerview.widget.RecyclerView;

import com.galnotra.module_return_order.ui.AddItemsToReturnOrderActivity;
import com.galnotra.module_return_order.ui.ReturnOrderActivity;
import com.galnotra.module_return_order.ui.ReviewUnapprovedReturnItemsActivity;
import com.galnotra.module_return_order.ui.SubmitReturnOrderActivity;
import com.google.gson.JsonArray;
import com.google.gson.JsonObject;
import com.lzy.okgo.OkGo;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowToast;
import org.robolectric.util.ReflectionHelpers;

import java.nio.charset.StandardCharsets;
import java.util.concurrent.CountDownLatch;

import okhttp3.OkHttpClient;

@RunWith(RobolectricTestRunner.class)
public class ReturnOrderJobsTest {
    private ReturnsFixture f;

    @Before
    public void start() throws Exception {
        f = new ReturnsFixture();
    }

    @After
    public void stop() {
        f.server.stop();
    }

    /**
     * Item count of the adapter under R.id.recyclerView, the id used alike by the list, create and
     * review screens.
     */
    private static int rows(android.app.Activity a) {
        return ((RecyclerView) a.findViewById(R.id.recyclerView)).getAdapter().getItemCount();
    }

    @Test
    public void browseAndSearch() throws Exception {
        ReturnOrderActivity list = f.openList().get();
        assertEquals(1, rows(list));
        ((Spinner) list.findViewById(R.id.spinner_query_type)).setSelection(1);
        awaitHttp();
        // ORDER's supplier is Comercial Oriente (see reprintLockedOrder), so "sol" is expected to
        // find no row and "oriente" to find the one order.
        search(list, "sol", R.id.iv_query);
        assertEquals(0, rows(list));
        search(list, "oriente", R.id.iv_query);
        assertEquals(1, rows(list));
    }

    @Test
    public void createSubmitAndPrint() throws Exception {
        ReturnOrderActivity list = f.openList().get();
        click(list.findViewById(R.id.createReturnOrderButton));
        SubmitReturnOrderActivity create = f.follow(list, SubmitReturnOrderActivity.class).get();
        click(create.findViewById(R.id.tv_select_supplier));
        pickSupplier(0);
        search(create, "A1001", R.id.iv_query);
        click(create.findViewById(R.id.bt_print));
        // Submitting through bt_print adds exactly one order beside ORDER; the new number is taken
        // as whichever of the two is not ORDER, so the list's order does not matter.
        JsonArray orders = f.orders();
        assertEquals(2, orders.size());
        String no = orders.get(0).getAsJsonObject().get("orderId").getAsString();
        if (no.equals(ORDER)) no = orders.get(1).getAsJsonObject().get("orderId").getAsString();
        // The supplier picked at index 0 is expected to be stored as id 10, and A1001 with
        // quantity -1, since returned quantities are negative throughout these tests.
        assertEquals("10", f.server.returnOrder(no).get("supplierId").getAsString());
        assertEquals(-1, f.item(no, "A1001").get("cantidad").getAsInt());
        assertTrue(f.printed().contains("Proveedor:Distribuciones Sol S.L."));
        // The trailing newline makes the number match whole, so a longer number that begins with
        // the same digits would not pass.
        assertTrue(f.printed().contains("NO.:" + no + "\n"));
        assertTrue(f.printed().contains("Agua mineral 1.5L"));
        assertTrue(create.isFinishing());
        // A second tap after the screen has finished must not submit again, so the order count
        // stays at two.
        click(create.findViewById(R.id.bt_print));
        assertEquals(2, f.orders().size());
    }

    @Test
    public void draftSurvivesLeavingTheCreateScreen() throws Exception {
        Intent intent = new Intent(f.app, SubmitReturnOrderActivity.class);
        ActivityController<SubmitReturnOrderActivity> first = f.open(SubmitReturnOrderActivity.class, intent);
        search(first.get(), "A1001", R.id.iv_query);
        // The first screen is paused and stopped; a new one built from the same intent must still
        // show the searched row.
        first.pause().stop();
        assertEquals(1, rows(f.open(SubmitReturnOrderActivity.class, intent).get()));
    }

    @Test
    public void teamOrder() throws Exception {
        ReturnOrderActivity list = f.openList().get();
        click(list.findViewById(R.id.createTeamReturnOrderButton));
        // After "1688" is answered and the supplier at index 1 is picked, that supplier is
        // expected to be stored as id 11.
        answer("1688");
        pickSupplier(1);
        AddItemsToReturnOrderActivity add = f.follow(list, AddItemsToReturnOrderActivity.class).get();
        // The order number comes from the add screen's "documentoNo" extra; the new order must
        // differ from ORDER and start with no items.
        JsonObject created = f.server.returnOrder(add.getIntent().getStringExtra("documentoNo"));
        assertNotEquals(ORDER, created.get("orderId").getAsString());
        assertEquals("11", created.get("supplierId").getAsString());
        assertEquals(0, created.getAsJsonArray("items").size());
    }

    @Test
    public void addItemFromHardwareScan() throws Exception {
        ReturnOrderActivity list = f.openList().get();
        row(list, 0, false);
        AddItemsToReturnOrderActivity add = f.follow(list, AddItemsToReturnOrderActivity.class).get();
        byte[] code = "8410001000011".getBytes(StandardCharsets.US_ASCII);
        // Sends the scan as a broadcast with action scan.rcv.message, the code as US-ASCII bytes
        // under "barocode" and its byte count under "length"; awaitHttp lets the lookup it starts
        // fill the form.
        add.sendBroadcast(new Intent("scan.rcv.message").putExtra("barocode", code).putExtra("length", code.length));
        awaitHttp();
        EditText amount = add.findViewById(R.id.et_amount);
        // The amount filled in by the scan is kept so it can be restored after the save that is
        // refused.
        String scannedAmount = amount.getText().toString();
        amount.setText("-"); // a quantity half typed
        ((EditText) add.findViewById(R.id.et_price)).setText("1.5");
        click(add.findViewById(R.id.btn_save));
        // A lone "-" must be refused with the invalid-number toast; putting the scanned amount
        // back then saves A1001 into ORDER with quantity -1.
        assertEquals(add.getString(R.string.invalid_number_input), ShadowToast.getTextOfLatestToast());
        amount.setText(scannedAmount);
        click(add.findViewById(R.id.btn_save));
        assertEquals(-1, f.item(ORDER, "A1001").get("cantidad").getAsInt());
    }

    @Test
    public void manualItemWithAnUnreadablePriceIsRefused() throws Exception {
        SubmitReturnOrderActivity create = f.open(SubmitReturnOrderActivity.class, new Intent(f.app, SubmitReturnOrderActivity.class)).get();
        click(create.findViewById(R.id.tv_no_code));
        Dialog manual = dialog();
        ((EditText) manual.findViewById(R.id.et_code)).setText("X100");
        ((EditText) manual.findViewById(R.id.et_name)).setText("Caja");
        EditText price = manual.findViewById(R.id.et_price);
        // A bare "." must put an error on the price field itself and add no row; "2.5" then adds
        // exactly one row.
        price.setText(".");
        ((EditText) manual.findViewById(R.id.et_amount)).setText("-1");
        click(manual.findViewById(R.id.btn_confirm));
        assertEquals(create.getString(R.string.invalid_number_input), price.getError().toString());
        assertEquals(0, rows(create));
        price.setText("2.5");
        click(manual.findViewById(R.id.btn_confirm));
        assertEquals(1, rows(create));
    }

    /**
     * Reaches the review screen through list row 0, the add screen and its ib_list button, each
     * screen opened from the intent the one before it started.
     */
    private ReviewUnapprovedReturnItemsActivity openReview() throws Exception {
        ReturnOrderActivity list = f.openList().get();
        row(list, 0, false);
        AddItemsToReturnOrderActivity add = f.follow(list, AddItemsToReturnOrderActivity.class).get();
        click(add.findViewById(R.id.ib_list));
        return f.follow(add, ReviewUnapprovedReturnItemsActivity.class).get();
    }

    @Test
    public void reviewEditDeleteApproveAndPrint() throws Exception {
        ReviewUnapprovedReturnItemsActivity review = openReview();
        // Row 0 is changed to -5; row 1 is opened with the flag set and its dialog confirmed,
        // which leaves two items; a manual X100 item is added and, once at row 1, changed to -3.
        row(review, 0, false);
        Dialog modify = dialog();
        ((EditText) modify.findViewById(R.id.et_amount)).setText("-5");
        click(modify.findViewById(R.id.btn_confirm));
        row(review, 1, true);
        positive(dialog());
        click(review.findViewById(R.id.tv_no_code));
        Dialog manual = dialog();
        ((EditText) manual.findViewById(R.id.et_code)).setText("X100");
        ((EditText) manual.findViewById(R.id.et_name)).setText("Caja");
        ((EditText) manual.findViewById(R.id.et_price)).setText("2.5");
        ((EditText) manual.findViewById(R.id.et_amount)).setText("-1");
        click(manual.findViewById(R.id.btn_confirm));
        row(review, 1, false);
        Dialog edit = dialog();
        ((EditText) edit.findViewById(R.id.et_amount)).setText("-3");
        click(edit.findViewById(R.id.btn_confirm));
        click(review.findViewById(R.id.bt_review));
        answer("1688");
        click(review.findViewById(R.id.bt_print));
        JsonObject order = f.server.returnOrder(ORDER);
        // After approval with "1688" the order is expected to be locked ("1"); the manual item is
        // found on the server under code "0", not X100.
        assertEquals("1", order.get("bloqueado").getAsString());
        assertEquals(2, order.getAsJsonArray("items").size());
        assertEquals(-5, f.item(ORDER, "B2001").get("cantidad").getAsInt());
        assertEquals(-3, f.item(ORDER, "0").get("cantidad").getAsInt());
        // B2001's stock is expected to be 55 once the review is approved and printed.
        assertEquals(55, f.server.product("B2001").get("unitsinstock").getAsInt());
        assertTrue(f.printed().contains("NO.:" + ORDER + "\n"));
    }

    @Test
    public void approvalNeedsThePasswordAndRefreshesTheList() throws Exception {
        ReviewUnapprovedReturnItemsActivity review = openReview();
        click(review.findViewById(R.id.bt_review));
        // A wrong answer leaves bloqueado at "0" and bt_print disabled; the right answer then lets
        // the back press finish with RESULT_OK.
        answer("1234");
        assertEquals("0", f.server.returnOrder(ORDER).get("bloqueado").getAsString());
        assertFalse(review.findViewById(R.id.bt_print).isEnabled());
        click(review.findViewById(R.id.bt_review));
        answer("1688");
        review.onBackPressed();
        assertEquals(Activity.RESULT_OK, shadowOf(review).getResultCode());
    }

    @Test
    public void leavingTheReviewBeforeItsItemsArrive() throws Exception {
        ReturnOrderActivity list = f.openList().get();
        row(list, 0, false);
        AddItemsToReturnOrderActivity add = f.follow(list, AddItemsToReturnOrderActivity.class).get();
        click(add.findViewById(R.id.ib_list));
        // The intent is taken without opening it, so the review screen can be built only after the
        // HTTP client is swapped.
        Intent next = shadowOf(add).getNextStartedActivity();
        OkHttpClient client = OkGo.getInstance().getOkHttpClient();
        CountDownLatch reply = new CountDownLatch(1);
        // OkGo's client is replaced by one whose interceptor holds every request on the latch, so
        // the review's request cannot answer before the screen is destroyed; the old client is put
        // back in finally so later requests are not held.
        ReflectionHelpers.setField(OkGo.getInstance(), "okHttpClient", client.newBuilder().addInterceptor(chain -> {
            try {
                reply.await();
            } catch (InterruptedException e) {
                throw new java.io.IOException(e);
            }
            return chain.proceed(chain.request());
        }).build());
        try {
            ActivityController<ReviewUnapprovedReturnItemsActivity> review =
                    Robolectric.buildActivity(ReviewUnapprovedReturnItemsActivity.class, next).setup();
            // The screen is destroyed while its request waits; releasing the latch then delivers
            // the reply to a screen that is gone, and awaitHttp runs the callback, which must not
            // throw.
            review.pause().stop().destroy();
            reply.countDown();
            awaitHttp();
        } finally {
            ReflectionHelpers.setField(OkGo.getInstance(), "okHttpClient", client);
        }
    }

    @Test
    public void reprintLockedOrder() throws Exception {
        // ORDER is locked on the server before the list opens, so row 0's dialog offers btn_print
        // and the reprint must carry the order's supplier, number and item.
        f.post("/returnGoods/bloqueado", "documentoNo", ORDER, "bloqueado", "1");
        ReturnOrderActivity list = f.openList().get();
        row(list, 0, false);
        click(dialog().findViewById(R.id.btn_print));
        assertTrue(f.printed().contains("Proveedor:Comercial Oriente S.A."));
        assertTrue(f.printed().contains("NO.:" + ORDER + "\n"));
        assertTrue(f.printed().contains("Arroz largo 1kg"));
    }
}
