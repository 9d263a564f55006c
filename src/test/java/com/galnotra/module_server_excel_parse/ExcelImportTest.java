package com.galnotra.module_server_excel_parse;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;

import android.app.Dialog;
import android.widget.Spinner;

import com.google.gson.JsonObject;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowToast;

import java.util.Arrays;

@RunWith(RobolectricTestRunner.class)
public class ExcelImportTest {
    /**
     * JUnit makes a new instance for each test method, so each test gets its own server, stored
     * device model and opened screen.
     */
    private final ImportScreen screen = new ImportScreen();

    @After
    public void stop() {
        // Each test starts its own server in ImportScreen, so each one is stopped here.
        screen.server.stop();
    }

    @Test
    public void linkRowsAreListedWithThePriceRules() {
        screen.readOrder();
        assertEquals(Arrays.asList("0.29", "1.09", "0.59"), screen.prices()); // cost 0.24, 1.05, 0.55; ending 9
        // At ratio 2 the costs 0.24, 1.05 and 0.55 give 0.48, 2.10 and 1.10; the expected 0.45
        // shows the zero-or-five ending moving 0.48 down to the nearest five.
        screen.preprocess("2", R.id.btnZeroOrFive, "", false);
        assertEquals(Arrays.asList("0.45", "2.10", "1.10"), screen.prices());
    }

    @Test
    public void updateChangesOnlyPricesAndImportAddsProducts() {
        screen.readOrder();
        // The sheet is left open so that a supplier can be chosen before it is confirmed.
        Dialog sheet = screen.fill("2", R.id.btnZero, "21", false);
        ImportScreen.chooseSupplier(sheet, 1);
        ImportScreen.confirm(sheet);
        screen.click(R.id.btnUpdate);
        JsonObject water = screen.server.product("8410001000011");
        assertEquals("0.40", water.get("unitprice").getAsBigDecimal().toPlainString());
        // The update writes the new price, but the tax stays at 0.10 even though the sheet's tax
        // was 21.
        assertEquals("0.10", water.get("tax").getAsBigDecimal().toPlainString());
        // A product that is not yet on the server is still missing after an update.
        assertNull(screen.server.product("8460006000015"));

        // The file is read again before importing, with no new preprocess. The expected 2.10, 0.21
        // and supplier 11 show that the sheet's ratio, tax and supplier still apply.
        screen.readOrder();
        screen.click(R.id.btnImport);
        JsonObject biscuits = screen.server.product("8460006000015");
        assertEquals("Galletas María 800g", biscuits.get("productname").getAsString());
        assertEquals("2.10", biscuits.get("unitprice").getAsBigDecimal().toPlainString());
        assertEquals("0.21", biscuits.get("tax").getAsBigDecimal().toPlainString());
        assertEquals("11", biscuits.get("supplierid").getAsString());
    }

    @Test
    public void serverErrorIsShown() {
        // A link to a file the server lacks must end in a toast that names the whole link.
        screen.readLink(screen.server.baseUrl() + "/files/none.csv");
        assertEquals("Order file not found: " + screen.server.baseUrl() + "/files/none.csv",
                ShadowToast.getTextOfLatestToast());
    }

    @Test
    public void translationKeepsTheOriginalNameInProductName2() {
        screen.readOrder();
        // Translation is switched on here, with ratio 1 and the nine ending.
        screen.preprocess("1", R.id.btnNine, "", true);
        screen.click(R.id.btnImport);
        JsonObject biscuits = screen.server.product("8460006000015");
        // With translation on, productname is expected without the accent, while productname2
        // keeps the name as the file gives it.
        assertEquals("Galletas Maria 800g", biscuits.get("productname").getAsString());
        assertEquals("Galletas María 800g", biscuits.get("productname2").getAsString());
    }

    @Test
    public void preprocessSheetKeepsTheChosenCodeType() {
        screen.readOrder();
        Dialog sheet = screen.openSheet();
        ((Spinner) sheet.findViewById(R.id.select_pro_type_text)).setSelection(2);
        org.robolectric.shadows.ShadowLooper.idleMainLooper(); // the selection is reported at layout
        ImportScreen.confirm(sheet);
        // Opening the sheet again must show the code type that was chosen before.
        assertEquals(2, ((Spinner) screen.openSheet().findViewById(R.id.select_pro_type_text)).getSelectedItemPosition());
    }
}
