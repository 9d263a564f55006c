/*
 * Exercises the manufacturer product screens (query, create, edit and stock count) through the
 * MakerApi rule. Before each test the rule clears the preferences, starts a DECIMAL
 * BackOfficeServer, points manufacturer_api_url at it, and sets the Densen ID and the S60 model.
 * Each test drives the screens with the shared helpers, then checks what the screens show, the
 * server's records through maker.product, and the print calls recorded in PrintUtil.CALLS. Several
 * tests make a look-up fail by pointing the API at an unreachable address, then check that the
 * failed look-up neither prints nor updates the last product.
 */
package com.galnotra.changepriceandprint;

import static com.galnotra.changepriceandprint.ShopTestSupport.*;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.app.Activity;

import com.example.lc_print_sdk.PrintUtil;
import com.galnotra.changepriceandprint.inventory.ManufacturerInventoryCheckActivity;
import com.galnotra.module_manufacturer_product_api.R.id;
import com.galnotra.module_manufacturer_product_api.ui.ProductEditActivity;
import com.lzy.okgo.OkGo;

import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowToast;
import org.robolectric.util.ReflectionHelpers;

import java.util.ArrayList;
import java.util.List;

import okhttp3.OkHttpClient;

@RunWith(RobolectricTestRunner.class)
public class ManufacturerApiTest {
    @Rule
    public final MakerApi maker = new MakerApi();

    /**
     * Opens a new query screen on each call, then types the code and presses query.
     */
    private ManufacturerQueryActivity query(String code) {
        ManufacturerQueryActivity q = openCard(R.string.main_cloud_query, ManufacturerQueryActivity.class);
        type(q, R.id.et_key, code);
        click(q, R.id.tv_query);
        return q;
    }

    /** Looks up another code while the maker's API can't be reached. */
    private static void lookUpWhileTheMakerIsDown(Activity screen, int key, int query) {
        String api = prefs().getString("manufacturer_api_url", null);
        // Port 1 on the loopback address is relied on to have no listener, so this look-up fails.
        // The saved URL is written back straight after the click.
        prefs().edit().putString("manufacturer_api_url", "http://127.0.0.1:1").commit();
        type(screen, key, "N7001");
        click(screen, query);
        prefs().edit().putString("manufacturer_api_url", api).commit();
    }

    @Test
    public void queryShowsTheProductAndAutoPrintsItsLabel() {
        // Auto-print is turned on before the screen opens, so a successful query alone produces
        // the print calls.
        prefs().edit().putBoolean("autoPrint", true)
                .putInt("printStypeOneIsFirst", 5).commit();
        ManufacturerQueryActivity q = query("8450005000018");
        assertEquals("M5001", text(q, R.id.tv_articuloid));
        assertEquals("2.95", text(q, R.id.tv_preciodetalle));
        String printed = PrintUtil.CALLS.toString();
        // The recorded calls are matched as one string, with the price formatted with a decimal
        // comma.
        assertTrue(printed, printed.contains("Taza cer") && printed.contains("2,95") && printed.contains("start()"));
    }

    @Test
    public void createdProductIsFoundByTheQuery() {
        ManufacturerQueryActivity q = query("N7001");
        click(q, R.id.bt_create);
        // N7001 is first looked up and not found, then created. The result of the finished edit
        // screen is handed back before the query is repeated.
        ProductEditActivity edit = next(q, ProductEditActivity.class);
        type(edit, id.et_product_name, "Vaso 250ml");
        type(edit, id.et_unit_price, "1.75");
        type(edit, id.et_inventory, "25");
        click(edit, id.fab_save);
        assertTrue(edit.isFinishing());
        maker.returnTo(q, edit);
        click(q, R.id.tv_query);
        assertEquals("Vaso 250ml", text(q, R.id.tv_nombrees));
        // The stock typed into the form is what the server stores as unitsInStock.
        assertEquals(25, maker.product("N7001").get("unitsInStock").getAsInt());
    }

    @Test
    @Config(qualifiers = "es") // the reply's fixed text is looked for in any language
    public void editedProductIsQueriedAgainWithItsChange() {
        ManufacturerQueryActivity q = query("M5001");
        assertEquals("21", text(q, R.id.tv_tax));
        click(q, R.id.cv);
        ProductEditActivity edit = next(q, ProductEditActivity.class);
        type(edit, id.et_unit_price, "3.10");
        type(edit, id.et_tax, "0");
        click(edit, id.fab_save);
        assertEquals(Activity.RESULT_OK, org.robolectric.Shadows.shadowOf(edit).getResultCode());
        maker.returnTo(q, edit);
        // Under the es locale the price shows a decimal comma. A tax of 0 leaves the tax field
        // empty.
        assertEquals("3,10", text(q, R.id.tv_preciodetalle)); // Spanish decimal comma
        assertEquals("", text(q, R.id.tv_tax));
        assertEquals(3.1, maker.product("M5001").get("unitPrice").getAsDouble(), 0);
        // Only the price and tax were edited, so the stock keeps its earlier value of 36.
        assertEquals(36, maker.product("M5001").get("unitsInStock").getAsInt());
    }

    @Test
    public void stockCountSetsTheCountedQuantity() {
        ManufacturerInventoryCheckActivity c = openCard(R.string.main_cloud_inventory, ManufacturerInventoryCheckActivity.class);
        type(c, id.et_key, "M5001");
        click(c, id.tv_query);
        assertEquals("36", text(c, id.tv_stock_quantity));
        type(c, id.et_stock, "40");
        click(c, id.btn_update_inventory);
        // The counted 40 is stored in the server's inventory field, while the screen showed 36
        // from the query.
        assertEquals(40, maker.product("M5001").get("inventory").getAsInt());
        type(c, id.et_key, "M5001");
        click(c, id.tv_query);
        // After this failed look-up, the update with 7 must leave the server at 40, so the count
        // is not applied to the product queried before the failure.
        lookUpWhileTheMakerIsDown(c, id.et_key, id.tv_query);
        type(c, id.et_stock, "7");
        click(c, id.btn_update_inventory);
        assertEquals(40, maker.product("M5001").get("inventory").getAsInt());
    }

    @Test
    public void unknownCodeIsReportedNotFound() {
        ManufacturerQueryActivity q = query("M5001");
        type(q, R.id.et_key, "ZZ999");
        click(q, R.id.tv_query);
        assertEquals(maker.app.getString(R.string.product_not_found), ShadowToast.getTextOfLatestToast());
        assertEquals("", text(q, R.id.tv_nombrees));
        assertEquals("", text(q, R.id.tv_kucun));
        type(q, R.id.et_key, "M5001");
        click(q, R.id.tv_query);
        lookUpWhileTheMakerIsDown(q, R.id.et_key, R.id.tv_query);
        // The print-call count is taken after the failed look-up. The print button must then add
        // no call.
        int printed = PrintUtil.CALLS.size();
        click(q, R.id.bt_print);
        assertEquals(printed, PrintUtil.CALLS.size());
    }

    @Test
    public void withoutTheDensenIdTheQueryAsksForItAndSendsNothing() {
        // Removed before the screen opens, so the screen starts with no Densen ID.
        prefs().edit().remove("densenID").commit();
        ManufacturerQueryActivity q = openCard(R.string.main_cloud_query, ManufacturerQueryActivity.class);
        List<String> sent = new ArrayList<>();
        // Swaps OkGo's HTTP client for one that records each request's path, so the test can prove
        // that no request was made at all.
        ReflectionHelpers.setField(OkGo.getInstance(), "okHttpClient", new OkHttpClient.Builder().addInterceptor(chain -> {
            sent.add(chain.request().url().encodedPath());
            return chain.proceed(chain.request());
        }).build());
        try {
            type(q, R.id.et_key, "M5001");
            click(q, R.id.tv_query);
            assertEquals(maker.app.getString(com.galnotra.module_manufacturer_product_api.R.string.enter_densen_id),
                    ShadowToast.getTextOfLatestToast());
            assertEquals(List.of(), sent);
            // The query button must be usable again after the refusal.
            assertTrue(q.findViewById(R.id.tv_query).isEnabled());
        } finally {
            // Reset in finally, so it happens even when an assertion fails.
            ReflectionHelpers.setField(OkGo.getInstance(), "okHttpClient", null);
        }
    }
}
