package com.galnotra.changepriceandprint;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.app.Activity;

import com.example.lc_print_sdk.PrintUtil;
import com.galnotra.changepriceandprint.inventory.ManufacturerInventoryCheckActivity;
import com.galnotra.module_manufacturer_product_api.R.id;
import com.galnotra.module_manufacturer_product_api.ui.ProductEditActivity;

import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowToast;

@RunWith(RobolectricTestRunner.class)
public class ManufacturerApiTest {
    @Rule
    public final MakerApi maker = new MakerApi();

    private ManufacturerQueryActivity query(String code) {
        ManufacturerQueryActivity q = maker.openCard(R.string.main_cloud_query, ManufacturerQueryActivity.class);
        MakerApi.type(q, R.id.et_key, code);
        maker.click(q, R.id.tv_query);
        return q;
    }

    @Test
    public void queryShowsTheProductAndAutoPrintsItsLabel() {
        maker.app.getSharedPreferences("savedata", 0).edit().putBoolean("autoPrint", true)
                .putInt("printStypeOneIsFirst", 5).commit();
        ManufacturerQueryActivity q = query("8450005000018");
        assertEquals("M5001", MakerApi.text(q, R.id.tv_articuloid));
        assertEquals("2.95", MakerApi.text(q, R.id.tv_preciodetalle));
        String printed = PrintUtil.CALLS.toString();
        assertTrue(printed, printed.contains("Taza cer") && printed.contains("2,95") && printed.contains("start()"));
    }

    @Test
    public void createdProductIsFoundByTheQuery() {
        ManufacturerQueryActivity q = query("N7001");
        maker.click(q, R.id.bt_create);
        ProductEditActivity edit = maker.next(q, ProductEditActivity.class);
        MakerApi.type(edit, id.et_product_name, "Vaso 250ml");
        MakerApi.type(edit, id.et_unit_price, "1.75");
        maker.click(edit, id.fab_save);
        assertTrue(edit.isFinishing());
        maker.returnTo(q, edit);
        maker.click(q, R.id.tv_query);
        assertEquals("Vaso 250ml", MakerApi.text(q, R.id.tv_nombrees));
    }

    @Test
    public void editedProductIsQueriedAgainWithItsChange() {
        ManufacturerQueryActivity q = query("M5001");
        maker.click(q, R.id.cv);
        ProductEditActivity edit = maker.next(q, ProductEditActivity.class);
        MakerApi.type(edit, id.et_unit_price, "3.10");
        maker.click(edit, id.fab_save);
        assertEquals(Activity.RESULT_OK, org.robolectric.Shadows.shadowOf(edit).getResultCode());
        maker.returnTo(q, edit);
        assertEquals("3.10", MakerApi.text(q, R.id.tv_preciodetalle));
        assertEquals(3.1, maker.product("M5001").get("unitPrice").getAsDouble(), 0);
        assertEquals(36, maker.product("M5001").get("unitsInStock").getAsInt());
    }

    @Test
    public void stockCountSetsTheCountedQuantity() {
        ManufacturerInventoryCheckActivity c = maker.openCard(R.string.main_cloud_inventory, ManufacturerInventoryCheckActivity.class);
        MakerApi.type(c, id.et_key, "M5001");
        maker.click(c, id.tv_query);
        assertEquals("36", MakerApi.text(c, id.tv_stock_quantity));
        MakerApi.type(c, id.et_stock, "40");
        maker.click(c, id.btn_update_inventory);
        assertEquals(40, maker.product("M5001").get("inventory").getAsInt());
    }

    @Test
    public void unknownCodeIsReportedNotFound() {
        ManufacturerQueryActivity q = query("ZZ999");
        assertEquals(maker.app.getString(R.string.product_not_found), ShadowToast.getTextOfLatestToast());
        assertEquals("", MakerApi.text(q, R.id.tv_nombrees));
    }

    @Test
    public void queryButtonComesBackWhenTheDensenIdIsMissing() {
        maker.app.getSharedPreferences("savedata", 0).edit().remove("densenID").commit();
        ManufacturerQueryActivity q = query("M5001");
        assertTrue(q.findViewById(R.id.tv_query).isEnabled());
    }
}
