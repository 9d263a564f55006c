/*
 * Drives the quick-inventory screens against the server that the ShopTest rule starts. A count
 * entered on the create screen must reach the server's stock and come back as a list row. A filter
 * with no matches must show the empty-state text, and a blank server address must produce the
 * request-error toast.
 */
package com.galnotra.changepriceandprint;

import static com.galnotra.changepriceandprint.ShopTestSupport.*;
import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.view.View;

import androidx.recyclerview.widget.RecyclerView;

import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowToast;

@RunWith(RobolectricTestRunner.class)
public class StockCountTest {
    @Rule
    public final ShopTest shop = new ShopTest();

    /**
     * Every test starts here, and open waits for HTTP, so the list's first fetch is done before
     * any further step.
     */
    private InventoryListActivity openList() {
        return open(InventoryListActivity.class, card(R.string.main_quick_inventory));
    }

    @Test
    public void submittedCountShowsInTheListAndInTheServerStock() {
        InventoryListActivity list = openList();
        click(list, R.id.createInventoryBtn);
        // Peeked, not taken, so the same request intent can be passed to receiveResult later,
        // which pairs a result with the request that started it.
        Intent request = shadowOf(list).peekNextStartedActivity();
        CreateInventoryActivity create = next(list, CreateInventoryActivity.class);
        type(create, R.id.et_key, "8410001000011");
        click(create, R.id.tv_query);
        type(create, R.id.et_stock, "77");
        click(create, R.id.btn_create_inventory);

        // The server is checked before the list receives any result, so the 77 must come from the
        // create screen's submit alone.
        assertEquals(77, shop.server.product("A1001").get("unitsinstock").getAsInt());
        shadowOf(list).receiveResult(request, Activity.RESULT_OK, shadowOf(create).getResultIntent());
        awaitHttp();
        RecyclerView rows = list.findViewById(R.id.recyclerView);
        // Two rows are expected once the returned result, and any reload it triggers, have been
        // waited out.
        assertEquals(2, rows.getAdapter().getItemCount());
    }

    @Test
    public void filterMatchingNothingShowsTheNoResultsText() {
        InventoryListActivity list = openList();
        type(list, R.id.et_key, "XYZ");
        click(list, R.id.ib_query);
        assertEquals(View.VISIBLE, list.findViewById(R.id.noResultsText).getVisibility());
    }

    @Test
    public void emptyServerAddressIsRefused() {
        // Only "Ip" is blanked while the rule's port stays set, so the expected toast can come
        // only from the empty address.
        shop.app.getSharedPreferences("savedata", 0).edit().putString("Ip", "").commit();
        openList();
        assertEquals(shop.app.getString(R.string.toast_server_request_error), ShadowToast.getTextOfLatestToast());
    }
}
