/*
 * Tests the cloud product mode screen against a DECIMAL BackOfficeServer whose base URL is stored
 * as cloud_api_url before the screen opens. The category and supplier chosen first are given to a
 * product that the shop lacks but the cloud catalogue has; the test creates it through the dialog
 * and checks it on the card. A code that is in neither is reported as not found.
 */
package com.galnotra.changepriceandprint;

import static com.galnotra.changepriceandprint.ShopTestSupport.*;
import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.app.Dialog;
import android.widget.EditText;

import androidx.recyclerview.widget.RecyclerView;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import backoffice.BackOfficeServer;

/** Cloud product mode: a code the shop lacks is found in the cloud catalogue and created in the shop. */
@RunWith(RobolectricTestRunner.class)
public class CloudProductTest {
    private BackOfficeServer server;
    private MainActivity main;

    @Before
    public void setUp() throws Exception {
        server = startServer(BackOfficeServer.Kind.DECIMAL);
        // Committed before openCard, so the screen has the cloud address when it starts.
        prefs().edit().putString("cloud_api_url", server.baseUrl()).commit();
        main = openCard(R.string.main_cloud_product, MainActivity.class);
    }

    @After
    public void tearDown() {
        server.stop();
    }

    @Test
    public void createsACloudProductInTheShopAndShowsIt() throws Exception {
        click(main, R.id.tv_category);
        // Item 2 of the category dialog, which the later assertion expects to read Hogar.
        shadowOf(ShadowAlertDialog.getLatestAlertDialog()).clickOnItem(2);
        click(main, R.id.tv_supplier);
        Dialog sheet = ShadowDialog.getLatestDialog();
        RecyclerView suppliers = sheet.findViewById(R.id.recycler_supplier);
        // The second supplier row. The sheet's tv_create then confirms the choice onto the main
        // screen.
        suppliers.getChildAt(1).performClick();
        sheet.findViewById(R.id.tv_create).performClick();
        assertEquals("Hogar", text(main, R.id.tv_category));
        assertEquals("Comercial Oriente S.A.", text(main, R.id.tv_supplier));

        query(main, "D4001");
        // The cloud's name is shown, and a create dialog opens with the code already filled in.
        assertEquals("Té verde 20 sobres", text(main, R.id.tv_nombrees));
        Dialog create = ShadowDialog.getLatestDialog();
        assertEquals("D4001", ((EditText) create.findViewById(R.id.et_article_id)).getText().toString());
        ((EditText) create.findViewById(R.id.et_sale_price)).setText("2.4");
        create.findViewById(R.id.btn_create).performClick();
        awaitHttp();
        // The typed 2.4 comes back with two decimals. The category and supplier are the ones
        // picked before the query, and the barcode comes from the cloud entry.
        assertEquals("2.40", text(main, R.id.tv_preciodetalle));
        assertEquals("Hogar", text(main, R.id.tv_claseid));
        assertEquals("Comercial Oriente S.A.", text(main, R.id.tv_proveedorid));
        assertEquals("8440004000011", text(main, R.id.tv_codigobarra));
    }

    @Test
    public void codeInNeitherIsReportedNotFound() throws Exception {
        // A code the shop has is looked up first, so the empty fields after Z9999 show that the
        // card was cleared.
        query(main, "C3001");
        assertEquals("21", text(main, R.id.tv_tax));
        query(main, "Z9999");
        assertEquals("", text(main, R.id.tv_nombrees));
        assertEquals(main.getString(R.string.product_not_found), ShadowToast.getTextOfLatestToast());
    }
}
