/*
 * Covers the price screen against a fresh WHOLE_NUMBER BackOfficeServer for each test: look-ups by
 * typed and scanned code, clearing on unknown codes, creating and changing products through the
 * add and edit screens, and printing. Sub-screens are built from the intents the price screen
 * starts, and their results are handed back with receiveResult. The K60 tests compare the bytes
 * added to the printer port by one print, and the S60 test compares the calls recorded by
 * PrintUtil. printWithStyle and indexOf read one print's output and search within it.
 */
package com.galnotra.changepriceandprint;

import static com.galnotra.changepriceandprint.ShopTestSupport.*;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.AlertDialog;
import android.app.Instrumentation;
import android.content.Intent;

import androidx.test.platform.app.InstrumentationRegistry;
import android.widget.EditText;
import android.widget.Spinner;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowToast;

import java.util.Arrays;

import backoffice.BackOfficeServer;

/** The price screen's jobs: look-up, create, change, label printing on the K60 and S60 built-in printers. */
@RunWith(RobolectricTestRunner.class)
public class PriceScreenTest {
    private BackOfficeServer server;

    @Before
    public void setUp() {
        server = startServer(BackOfficeServer.Kind.WHOLE_NUMBER);
    }

    @After
    public void tearDown() {
        server.stop();
    }

    @Test
    public void looksUpTypedAndScannedCodes() throws Exception {
        MainActivity main = openPriceScreen();
        query(main, "A1001");
        assertEquals("Agua mineral 1.5L", text(main, R.id.tv_nombrees));
        assertEquals("0.60", text(main, R.id.tv_preciodetalle));
        assertEquals("Bebidas", text(main, R.id.tv_claseid));
        assertEquals("Distribuciones Sol S.L.", text(main, R.id.tv_proveedorid));
        assertEquals("120", text(main, R.id.tv_kucun));
        assertEquals("10", text(main, R.id.tv_tax));

        // Leaving and coming back, once with the S60 scan mode that this K60 cannot register, the scanner still reaches it.
        Instrumentation screens = InstrumentationRegistry.getInstrumentation();
        screens.callActivityOnPause(main);
        // Each pause and resume changes currentScanMode in between, so both mode 3 and mode 0 are
        // gone through before the scan.
        prefs().edit().putInt("currentScanMode", 3).commit();
        screens.callActivityOnResume(main);
        screens.callActivityOnPause(main);
        prefs().edit().putInt("currentScanMode", 0).commit();
        screens.callActivityOnResume(main);
        // The scanned data ends in a newline, and the key field must show the code without it.
        main.sendBroadcast(new Intent("com.scanner.result").putExtra("data", "8420002000017\n"));
        awaitHttp();
        assertEquals("Arroz largo 1kg", text(main, R.id.tv_nombrees));
        assertEquals("8420002000017", text(main, R.id.et_key));
        assertEquals("5% Dto.", text(main, R.id.tv_discount));
    }

    @Test
    public void unknownCodeClearsTheCard() throws Exception {
        MainActivity main = openPriceScreen();
        query(main, "A1001");
        query(main, "Z9999");
        assertEquals("", text(main, R.id.tv_nombrees));
        assertEquals("", text(main, R.id.tv_kucun));
        assertEquals("", text(main, R.id.tv_tax));
        assertEquals("Product not found: Z9999", ShadowToast.getTextOfLatestToast());
        // Opening the card with nothing found must ask for a scan instead of opening the edit
        // screen.
        click(main, R.id.cv);
        assertEquals(main.getString(R.string.please_scan_first), ShadowToast.getTextOfLatestToast());

        // a product without tax after one with tax
        query(main, "A1001");
        // E5001 follows a product with tax, so the empty tax field shows that the earlier value
        // was not left behind.
        query(main, "E5001");
        assertEquals("Bolsa de papel", text(main, R.id.tv_nombrees));
        assertEquals("", text(main, R.id.tv_tax));
    }

    @Test
    public void createsAProductWithoutCodeAndFindsItByItsBarcode() throws Exception {
        MainActivity main = openPriceScreen();
        click(main, R.id.bt_create);
        Intent toAdd = shadowOf(main).getNextStartedActivityForResult().intent;
        AddMessageActivity add = Robolectric.buildActivity(AddMessageActivity.class, toAdd).setup().get();
        awaitHttp();
        assertFalse(add.findViewById(R.id.tv_articuloid).isEnabled()); // this mode's back office gives no code
        type(add, R.id.tv_codigobarra, "8499999000019");

        // The photo: the camera writes it through the app's FileProvider and the screen shows it.
        shadowOf(add.getApplication()).grantPermissions(android.Manifest.permission.CAMERA);
        // The camera directory is created before the photo button is pressed.
        new java.io.File(android.os.Environment.getExternalStorageDirectory(), "DCIM/Camera").mkdirs();
        click(add, R.id.bt_photo);
        Intent camera = shadowOf(add).getNextStartedActivityForResult().intent;
        android.net.Uri photo = camera.getParcelableExtra(android.provider.MediaStore.EXTRA_OUTPUT);
        try (java.io.OutputStream out = add.getContentResolver().openOutputStream(photo)) {
            android.graphics.Bitmap.createBitmap(8, 8, android.graphics.Bitmap.Config.ARGB_8888)
                    .compress(android.graphics.Bitmap.CompressFormat.PNG, 100, out);
        }
        shadowOf(add).receiveResult(camera, android.app.Activity.RESULT_OK, null);
        assertTrue(((android.widget.ImageView) add.findViewById(R.id.iv_pic)).getDrawable() != null);
        ((EditText) add.findViewById(R.id.tv_nombrees)).setText("Cafe molido 250g");
        ((EditText) add.findViewById(R.id.tv_preciodetalle)).setText("3.10");
        ((Spinner) add.findViewById(R.id.tv_claseid)).setSelection(1);
        ((Spinner) add.findViewById(R.id.tv_proveedorid)).setSelection(1);
        // Lets the requests started by the spinner selections finish before the tax is checked.
        awaitHttp();
        // 10.5 is refused with the format toast and the screen stays open. 21 is then accepted
        // with result code 101.
        type(add, R.id.et_tax, "10.5");
        click(add, R.id.bt_create);
        assertEquals(add.getString(R.string.error_invalid_tax_format), ShadowToast.getTextOfLatestToast());
        type(add, R.id.et_tax, "21");
        click(add, R.id.bt_create);
        assertEquals(101, shadowOf(add).getResultCode());

        shadowOf(main).receiveResult(toAdd, 101, shadowOf(add).getResultIntent());
        awaitHttp();
        assertEquals("Cafe molido 250g", text(main, R.id.tv_nombrees));
        assertEquals("3.10", text(main, R.id.tv_preciodetalle));
        assertEquals("Alimentación", text(main, R.id.tv_claseid));
        assertEquals("Comercial Oriente S.A.", text(main, R.id.tv_proveedorid));
        assertEquals("21", text(main, R.id.tv_tax));
        // The created product is stored with an empty user code and found by its barcode.
        assertEquals("", server.product("8499999000019").get("usercode").getAsString());
        assertEquals(21, server.product("8499999000019").get("tax").getAsInt());
    }

    @Test
    public void changesAProductAndShowsTheChange() throws Exception {
        MainActivity main = openPriceScreen();
        query(main, "A1002");
        click(main, R.id.cv);
        Intent toEdit = shadowOf(main).getNextStartedActivityForResult().intent;
        EditMessageActivity edit = Robolectric.buildActivity(EditMessageActivity.class, toEdit).setup().get();
        awaitHttp();
        ((EditText) edit.findViewById(R.id.tv_preciodetalle)).setText("1.75");
        ((Spinner) edit.findViewById(R.id.sp_kucun_setting)).setSelection(2);
        awaitHttp();
        AlertDialog dialog = ShadowAlertDialog.getLatestAlertDialog();
        ((EditText) shadowOf(dialog).getView()).setText("12");
        dialog.getButton(AlertDialog.BUTTON_POSITIVE).performClick();
        awaitHttp();
        assertEquals("60", text(edit, R.id.tv_kucun));
        click(edit, R.id.bt_create);
        assertEquals(100, shadowOf(edit).getResultCode());

        shadowOf(main).receiveResult(toEdit, 100, shadowOf(edit).getResultIntent());
        awaitHttp();
        assertEquals("1.75", text(main, R.id.tv_preciodetalle));
        assertEquals("60", text(main, R.id.tv_kucun));
        assertEquals("10", text(main, R.id.tv_tax));
        // Only price and stock were changed, so the server keeps the tax of 10.
        assertEquals(10, server.product("A1002").get("tax").getAsInt());
    }

    @Test
    public void printsTheLabelOnTheK60Printer() throws Exception {
        // Written before the screen opens, so the first print uses this style.
        prefs().edit().putInt("printStypeOneIsFirst", 4).commit(); // style five, drawn on its own canvas
        MainActivity main = openPriceScreen();
        query(main, "B2001");
        // Only the bytes added after this snapshot are searched, so earlier output on the port
        // cannot match.
        byte[] before = printerPort();
        click(main, R.id.bt_print);
        byte[] sent = Arrays.copyOfRange(printerPort(), before.length, printerPort().length);
        // The image index points at the centring command that comes just before the first GS v 0 0
        // band. The width is read from its 8th byte.
        int image = indexOf(sent, new byte[]{0x1b, 0x61, 0x01, 0x1d, 0x76, 0x30, 0x30});
        assertTrue("centred raster image sent", image >= 0);
        // the raster read back: bands of rows, each "GS v 0 0", width in bytes, rows, then a set bit a black dot
        int bytes = sent[image + 7], at = image + 3, rows = 0;
        android.graphics.Bitmap label = android.graphics.Bitmap.createBitmap(bytes * 8, 600, android.graphics.Bitmap.Config.ARGB_8888);
        label.eraseColor(0xffffffff);
        // Each band has an 8-byte header, with its row count at offset 6, followed by bytes × rows
        // data bytes. For example, 48 bytes and 24 rows move at on by 1,160. Past the end,
        // copyOfRange pads with zeros, so the match fails and the loop ends.
        for (; indexOf(Arrays.copyOfRange(sent, at, at + 4), new byte[]{0x1d, 0x76, 0x30, 0x30}) == 0; at += 8 + bytes * sent[at + 6]) {
            for (int i = 0; i < bytes * 8 * sent[at + 6]; i++) {
                // Band rows are stacked from the running row total. Anything beyond 600 rows would
                // not fit the bitmap.
                if ((sent[at + 8 + i / 8] & (0x80 >> (i % 8))) != 0) label.setPixel(i % (bytes * 8), rows + i / (bytes * 8), 0xff000000);
            }
            rows += sent[at + 6];
        }
        assertEquals("8420002000017", decode(label, new com.google.zxing.MultiFormatReader()));
        // The feed must come at or after the first byte past the last band, so it follows the
        // whole label.
        assertTrue("fed out after the label", indexOf(sent, new byte[]{0x1b, 0x64, 0x04, 0x0a, 0x0a, 0x0a}) >= at);
    }

    @Test
    public void styleEightWithoutDiscountPrintsStyleOne() throws Exception {
        MainActivity main = openPriceScreen();
        query(main, "A1001");
        byte[] styleOne = printWithStyle(main, 0);
        assertTrue(styleOne.length > 1000);
        // For A1001, index 7 prints exactly the bytes of index 0. For B2001 the two outputs must
        // differ.
        assertTrue(Arrays.equals(styleOne, printWithStyle(main, 7)));
        query(main, "B2001");
        assertFalse(Arrays.equals(printWithStyle(main, 0), printWithStyle(main, 7)));
    }

    @Test
    public void printsTheLabelOnTheS60Printer() throws Exception {
        prefs().edit().putString("device_model", "S60").commit();
        com.example.lc_print_sdk.PrintUtil.CALLS.clear();
        MainActivity main = openPriceScreen();
        query(main, "C3001");
        // On the S60, this button's print is recorded as calls. The bitmap's size is read from the
        // first recorded bitmap.
        click(main, R.id.bt_clear);
        assertEquals(Arrays.asList("setUnwindPaperLen(60)", "printEnableMark(false)", "printConcentration(35)",
                        "printBitmap(2, " + com.example.lc_print_sdk.PrintUtil.BITMAPS.get(0).getWidth() + "x"
                                + com.example.lc_print_sdk.PrintUtil.BITMAPS.get(0).getHeight() + ")",
                        "printLine(3)", "start()"),
                com.example.lc_print_sdk.PrintUtil.CALLS);
    }

    /** The bytes the K60 port received for the "print 1" button with the given style. */
    private static byte[] printWithStyle(MainActivity main, int style) throws Exception {
        prefs().edit().putInt("printStypeOneIsFirst", style).commit();
        // The pause and resume come between writing the style and printing, and the tests rely on
        // the screen taking up the new style then.
        main.onPause();
        main.onResume();
        int from = printerPort().length;
        click(main, R.id.bt_print);
        byte[] all = printerPort();
        return Arrays.copyOfRange(all, from, all.length);
    }

    /**
     * Naive search that returns the first start of part in data, or -1 if there is none. An empty
     * part is found at 0.
     */
    private static int indexOf(byte[] data, byte[] part) {
        outer:
        for (int i = 0; i + part.length <= data.length; i++) {
            for (int j = 0; j < part.length; j++) if (data[i + j] != part[j]) continue outer;
            return i;
        }
        return -1;
    }
}
