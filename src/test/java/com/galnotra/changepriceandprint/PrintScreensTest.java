/*
 * Robolectric tests, with native graphics, that drive three screens, each opened from its
 * start-screen card: the scan-and-print queue, the printer self-test and the setup QR code. Before
 * each test a DECIMAL back-office server is started and the device model is stored as S60. After
 * each test the server is stopped. Printer output is checked through the call strings and bitmaps
 * held by PrintUtil.CALLS and PrintUtil.BITMAPS. Label barcodes and QR codes are read back with
 * ZXing through the decode helper, so the tests check what was actually drawn.
 */
package com.galnotra.changepriceandprint;

import static com.galnotra.changepriceandprint.ShopTestSupport.*;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.AlertDialog;
import android.content.Intent;
import android.content.SharedPreferences;
import android.graphics.Bitmap;
import android.graphics.drawable.BitmapDrawable;
import android.widget.ImageView;
import android.widget.Spinner;
import android.widget.TextView;

import com.example.lc_print_sdk.PrintUtil;
import com.google.zxing.MultiFormatReader;
import com.google.zxing.qrcode.QRCodeReader;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowLooper;
import org.robolectric.shadows.ShadowToast;

import java.util.concurrent.TimeUnit;
import java.util.List;

import backoffice.BackOfficeServer;

/** The scan-and-print queue, the S60 printer self-test and the setup QR code, each opened from its start-screen card, on an S60. */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class PrintScreensTest {
    /**
     * Each test gets a new instance under JUnit, so this field is read again for every test.
     */
    private final SharedPreferences prefs = prefs();
    private BackOfficeServer server;

    @Before
    public void setUp() {
        // This server answers the screens' product lookups, and tearDown stops it so the next test
        // can start its own.
        server = startServer(BackOfficeServer.Kind.DECIMAL);
        // commit() writes synchronously, so the screen sees the S60 model when it is created.
        prefs.edit().putString("device_model", "S60").commit();
    }

    @After
    public void tearDown() {
        server.stop();
    }

    /**
     * Enters a code by hand, the way a user would: the key field is filled and the query button is
     * tapped.
     */
    private static void scan(PrintActivity screen, String code) {
        type(screen, R.id.et_key, code);
        click(screen, R.id.tv_query);
    }

    @Test
    @Config(qualifiers = "xhdpi") // a handheld's screen: the labels are still read
    public void scannedCodesPrintOneLabelEachInOrder() throws Exception {
        // Mode 3 pairs with the scan.rcv.message broadcast sent below, as the mode table in
        // ScanTest also shows.
        prefs.edit().putInt("currentScanMode", 3).commit();
        PrintActivity screen = openCard(R.string.main_price_raiser, PrintActivity.class);
        scan(screen, "A1001");
        byte[] scanned = "8420002000017".getBytes();
        // The extra key is used as it stands. The code goes in as bytes with its length, in the
        // same shape ScanTest uses for mode 3.
        screen.sendBroadcast(new Intent("scan.rcv.message").putExtra("barocode", scanned).putExtra("length", scanned.length));
        awaitHttp();
        // Runs three seconds of posted main-looper work so the queued labels get printed.
        ShadowLooper.idleMainLooper(3, TimeUnit.SECONDS);
        assertEquals(2, PrintUtil.BITMAPS.size());
        // The typed key A1001 comes out as barcode 8410001000011, so the label carries the
        // product's barcode rather than the key that was typed. The two labels keep the order of
        // the two scans.
        assertEquals("8410001000011", decode(PrintUtil.BITMAPS.get(0), new MultiFormatReader()));
        assertEquals("8420002000017", decode(PrintUtil.BITMAPS.get(1), new MultiFormatReader()));

        // With rb_3 chosen, a scan still looks the product up and shows its name, but no label
        // bitmap is added and the count stays at 2.
        screen.findViewById(R.id.rb_3).performClick();
        scan(screen, "C3001");
        ShadowLooper.idleMainLooper(3, TimeUnit.SECONDS);
        assertEquals(2, PrintUtil.BITMAPS.size());
        assertEquals("Escoba de plástico", ((TextView) screen.findViewById(R.id.tv_nombrees)).getText().toString());

        screen.findViewById(R.id.rb_1).performClick();
        scan(screen, "C3001");
        screen.findViewById(R.id.rb_3).performClick(); // chosen while the label waits in the queue
        ShadowLooper.idleMainLooper(3, TimeUnit.SECONDS);
        // The label queued under rb_1 still ends up as the third bitmap, even though rb_3 was
        // picked while it waited.
        screen.findViewById(R.id.rb_1).performClick();
        ShadowLooper.idleMainLooper(2, TimeUnit.SECONDS);
        assertEquals(3, PrintUtil.BITMAPS.size());
    }

    @Test
    public void leavingTheScreenStopsTheQueue() throws Exception {
        ActivityController<PrintActivity> screen = start(PrintActivity.class, card(R.string.main_price_raiser));
        scan(screen.get(), "A1001");
        // The screen is destroyed while the A1001 label is still queued, and only then is the
        // looper run.
        screen.pause().stop().destroy();
        ShadowLooper.idleMainLooper(3, TimeUnit.SECONDS);
        // Calls after the first three recorded ones must be empty: once the screen is gone, the
        // queue sends nothing more to the printer.
        assertEquals(List.of(), PrintUtil.CALLS.subList(3, PrintUtil.CALLS.size()));
    }

    @Test
    public void settingsOpenOnlyWithTheAuditCode() throws Exception {
        PrintActivity screen = openCard(R.string.main_price_raiser, PrintActivity.class);
        // The wrong code 1234 is tried first and the accepted code 1688 second.
        for (String code : new String[] {"1234", "1688"}) {
            screen.findViewById(R.id.iv_setting).performClick();
            AlertDialog dialog = ShadowAlertDialog.getLatestAlertDialog();
            ((TextView) shadowOf(dialog).getView()).setText(code);
            dialog.getButton(AlertDialog.BUTTON_POSITIVE).performClick();
            ShadowLooper.idleMainLooper();
        }
        // The latest toast is the rejection of 1234, because the accepted code shows no toast of
        // its own.
        assertEquals(screen.getString(R.string.error_audit_code_incorrect), ShadowToast.getTextOfLatestToast());
        // getNextStartedActivity consumes each intent it returns. The settings screen is therefore
        // the only screen started, and the null that follows shows the wrong code opened nothing.
        assertEquals(SettingActivity.class.getName(), shadowOf(screen).getNextStartedActivity().getComponent().getClassName());
        assertEquals(null, shadowOf(screen).getNextStartedActivity());
    }

    @Test
    public void print2ChosenStaysChosenWhenTheScreenOpensAgain() throws Exception {
        // Style 5 prints a text label, so print 2's output shows up in the calls as the product
        // name printed as text.
        prefs.edit().putInt("printStypeTwoIsSecond", 5).commit();
        ActivityController<PrintActivity> first = start(PrintActivity.class, card(R.string.main_price_raiser));
        first.get().findViewById(R.id.rb_2).performClick();
        // The first screen is destroyed, so the second one can only know about rb_2 from what was
        // saved.
        first.pause().stop().destroy();
        PrintActivity screen = openCard(R.string.main_price_raiser, PrintActivity.class);
        scan(screen, "A1001");
        ShadowLooper.idleMainLooper(2, TimeUnit.SECONDS);
        // The message lists every recorded call if the assertion fails.
        assertTrue(PrintUtil.CALLS.toString(), PrintUtil.CALLS.contains("printText(Agua mineral 1.5L)"));
    }

    @Test
    public void selfTestPrintsTextAndTheImageOnTheS60() {
        PrintTestActivity screen = openCard(R.string.main_s60_print_test, PrintTestActivity.class);
        // Drops the calls made while the screen opened, so the list below holds only what the
        // three taps printed.
        PrintUtil.CALLS.clear();
        ((TextView) screen.findViewById(R.id.et_print_text)).setText("Hello S60");
        screen.findViewById(R.id.btn_print_text).performClick();
        screen.findViewById(R.id.btn_load_print_bitmap).performClick();
        screen.findViewById(R.id.btn_load_compress_print_bitmap).performClick();
        // Each job ends with printLine(3) and start(). The compressed bitmap comes out at 186x174,
        // against 430x402 for the plain one.
        assertEquals(List.of("printLine(1)", "printText(Hello S60)", "printLine(1)", "printLine(3)", "start()",
                "printBitmap(2, 430x402)", "printLine(3)", "start()",
                "printBitmap(2, 186x174)", "printLine(3)", "start()"), PrintUtil.CALLS);
    }

    /** Types the shop, currency and Wi-Fi into the QR screen opened from its card. */
    private static QrCodeCreateActivity openQrScreen() {
        QrCodeCreateActivity screen = openCard(R.string.qrcode_title, QrCodeCreateActivity.class);
        ((TextView) screen.findViewById(R.id.shopName)).setText("Tienda Sol");
        ((TextView) screen.findViewById(R.id.unit)).setText("€");
        ((TextView) screen.findViewById(R.id.wifiName)).setText("ShopWifi");
        ((TextView) screen.findViewById(R.id.wifiPwd)).setText("secret123");
        return screen;
    }

    /** Taps "make QR code" and reads the shown code back with ZXing. */
    private static JsonObject generateAndDecode(QrCodeCreateActivity screen) throws Exception {
        screen.findViewById(R.id.generate).performClick();
        // The generate dialog's view is the ImageView that holds the QR code.
        ImageView shown = (ImageView) shadowOf(ShadowAlertDialog.getLatestAlertDialog()).getView();
        String text = decode(((BitmapDrawable) shown.getDrawable()).getBitmap(), new QRCodeReader());
        // The QR text is a JSON object of the settings.
        return JsonParser.parseString(text).getAsJsonObject();
    }

    @Test
    public void qrCodeCarriesTheSettingsTypedIn() throws Exception {
        QrCodeCreateActivity screen = openQrScreen();
        ((TextView) screen.findViewById(R.id.ip)).setText("192.168.1.20");
        ((TextView) screen.findViewById(R.id.port)).setText("9090");
        // Tapping this switch on is what makes soundEnabled read "true".
        screen.findViewById(R.id.speak).performClick();
        JsonObject qr = generateAndDecode(screen);
        // The whole JSON is compared as text, so key order counts, and so does the absence of
        // densenId when apiSelection is 0. The unit typed as € is carried as "@". Tax rule,
        // quantity-per-unit, API choice and colour keep the screen's defaults.
        assertEquals("{\"shopName\":\"Tienda Sol\",\"unit\":\"@\",\"wifiName\":\"ShopWifi\",\"wifiPwd\":\"secret123\","
                + "\"ip\":\"192.168.1.20\",\"port\":\"9090\",\"soundEnabled\":\"true\",\"taxRule\":\"PVP IVA INCLUIDO\","
                + "\"enableQuantityPerUnit\":false,\"apiSelection\":0,\"primaryColor\":\"#b3cb6a\"}", qr.toString());
        // The dialog's positive button saves the image, which the toast then reports.
        ShadowAlertDialog.getLatestAlertDialog().getButton(AlertDialog.BUTTON_POSITIVE).performClick();
        ShadowLooper.idleMainLooper();
        assertEquals("Saved to pictures", ShadowToast.getTextOfLatestToast());
    }

    @Test
    public void manufacturerApiChoiceGoesIntoTheQrCode() throws Exception {
        QrCodeCreateActivity screen = openQrScreen();
        ((Spinner) screen.findViewById(R.id.spinnerApiSelection)).setSelection(1);
        // Lets the spinner's selection callback run before the manufacturer id field is filled.
        ShadowLooper.idleMainLooper();
        ((TextView) screen.findViewById(R.id.et_densen_id)).setText("DS1001");
        JsonObject qr = generateAndDecode(screen);
        assertEquals(1, qr.get("apiSelection").getAsInt());
        // densenId is written into the code when API choice 1 is selected.
        assertEquals("DS1001", qr.get("densenId").getAsString());
    }
}
