/*
 * Checks Bluetooth label printing end to end on Robolectric's Bluetooth stack, with one bonded
 * device named LabelPrinter. The PrinterLink shadow hands out a fresh socket for every connection,
 * and awaitConnected starts a daemon thread that copies that socket's output into the shared
 * received buffer. receivedUpTo polls that buffer until the expected trailer arrives. The tests
 * cover several paths: connecting from the device list, printing one label through the common
 * (CPCL) driver and then the izm driver, reconnecting after a dropped link, and falling back to
 * the built-in printer when Bluetooth printing is off. PrinterManager is a singleton, so tearDown
 * disconnects it and stops the drain threads before the next test runs.
 */
package com.galnotra.changepriceandprint;

import static com.galnotra.changepriceandprint.ShopTestSupport.*;
import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Activity;
import android.app.AlertDialog;
import android.bluetooth.BluetoothAdapter;
import android.bluetooth.BluetoothDevice;
import android.bluetooth.BluetoothSocket;
import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.Typeface;
import android.widget.ListView;

import com.galnotra.module_bluetooth_print.utils.PrefUtils;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.Implementation;
import org.robolectric.annotation.Implements;
import org.robolectric.shadow.api.Shadow;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowBluetoothDevice;
import org.robolectric.shadows.ShadowLooper;

import java.io.ByteArrayOutputStream;
import java.io.InputStream;
import java.nio.charset.StandardCharsets;
import java.util.Arrays;
import java.util.Collections;
import java.util.UUID;

import backoffice.BackOfficeServer;
import izm.com.BluetoothSettingActivity;
import izm.com.BtDeviceListActivity;
import izm.com.PrinterManager;

/** Bluetooth label printing on Robolectric's Bluetooth: what the printer's socket receives. */
@RunWith(RobolectricTestRunner.class)
@Config(shadows = BluetoothPrintTest.PrinterLink.class)
public class BluetoothPrintTest {
    private static final String MAC = "00:11:22:33:44:55";

    /** Robolectric's device, with a fresh socket for each connection (secure or not), the last one kept. */
    @Implements(BluetoothDevice.class)
    public static class PrinterLink extends ShadowBluetoothDevice {
        /**
         * Set on every socket creation and reset in setUp. awaitConnected reads it, so it must be
         * called only after the connection it waits for has made its socket.
         */
        static BluetoothSocket socket;

        @Implementation
        protected BluetoothSocket createRfcommSocketToServiceRecord(UUID uuid) {
            return socket = Shadow.newInstanceOf(BluetoothSocket.class);
        }

        @Implementation
        protected BluetoothSocket createInsecureRfcommSocketToServiceRecord(UUID uuid) {
            // Routing the insecure variant through the secure one means whichever call the app
            // makes, the socket is recorded in the same field.
            return createRfcommSocketToServiceRecord(uuid);
        }
    }

    private BackOfficeServer server;
    private final ByteArrayOutputStream received = new ByteArrayOutputStream();
    /**
     * Volatile because the drain threads read it while tearDown sets it on the test thread. A
     * drain thread sees it only between reads, so it stops after its current read returns or
     * fails.
     */
    private volatile boolean done;

    @Before
    public void setUp() {
        server = startServer(BackOfficeServer.Kind.WHOLE_NUMBER);
        // Granted before any screen opens, so the app's Bluetooth calls have both runtime
        // permissions.
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.BLUETOOTH_CONNECT, Manifest.permission.BLUETOOTH_SCAN);
        BluetoothAdapter adapter = BluetoothAdapter.getDefaultAdapter();
        shadowOf(adapter).setEnabled(true);
        BluetoothDevice printer = adapter.getRemoteDevice(MAC);
        shadowOf(printer).setName("LabelPrinter");
        shadowOf(printer).setBondState(BluetoothDevice.BOND_BONDED);
        // The only bonded device, so it is item 0 in the device list the first test clicks.
        shadowOf(adapter).setBondedDevices(Collections.singleton(printer));
        PrinterLink.socket = null;
    }

    @After
    public void tearDown() {
        done = true;
        // Drops the singleton's link so that the next test starts disconnected.
        PrinterManager.getInstance().onDisconnect();
        server.stop();
    }

    /** Waits (10 s at most) until the printer is connected, and starts collecting what its socket receives. */
    private void awaitConnected() throws Exception {
        long end = System.currentTimeMillis() + 10_000;
        while (!PrinterManager.getInstance().isConnected() && System.currentTimeMillis() < end) {
            Thread.sleep(20);
            // Idling the main looper each turn lets the app's main-thread steps of the connection
            // run. Without it, isConnected could stay false until the 10 s timeout.
            ShadowLooper.idleMainLooper();
        }
        assertTrue("connected: " + org.robolectric.shadows.ShadowToast.getTextOfLatestToast(), PrinterManager.getInstance().isConnected());
        // The sink gives back the bytes the app writes to the socket. Each connection has its own
        // sink, so each call of this method starts one more thread.
        InputStream sink = shadowOf(PrinterLink.socket).getOutputStreamSink();
        Thread drain = new Thread(() -> {
            byte[] buffer = new byte[4096];
            while (!done) {
                try {
                    int n = sink.read(buffer);
                    // A negative count means the stream has ended, so the thread exits. Bytes are
                    // appended under the buffer's lock, which receivedUpTo also takes.
                    if (n < 0) return;
                    synchronized (received) {
                        received.write(buffer, 0, n);
                    }
                } catch (Exception e) {
                    // A failed read is retried every 5 ms until done is set. An interrupt ends the
                    // thread.
                    try { Thread.sleep(5); } catch (InterruptedException stop) { return; }
                }
            }
        });
        // Daemon threads cannot keep the JVM alive if a sink never ends.
        drain.setDaemon(true);
        drain.start();
    }

    /** The bytes the socket received once they end with this tail (10 s at most). */
    private byte[] receivedUpTo(byte[] tail) throws Exception {
        long end = System.currentTimeMillis() + 10_000;
        while (System.currentTimeMillis() < end) {
            // Idled every turn so that main-thread print work can go on producing bytes while the
            // test waits.
            ShadowLooper.idleMainLooper();
            byte[] got;
            synchronized (received) {
                got = received.toByteArray();
            }
            // Compares only the last tail.length bytes of the snapshot. For example, with the
            // 14-byte CPCL trailer and 14,445 bytes received, it compares bytes 14,431 to 14,444.
            if (got.length >= tail.length && Arrays.equals(Arrays.copyOfRange(got, got.length - tail.length, got.length), tail)) return got;
            Thread.sleep(20);
        }
        throw new AssertionError("printer got " + received.size() + " bytes");
    }

    /** The price screen with Bluetooth printing on and the last printer saved: it reconnects as it opens. */
    private MainActivity openWithPrinter(String driver) throws Exception {
        Context app = RuntimeEnvironment.getApplication();
        // These three preferences are written before the screen opens, because the reconnect
        // happens as it opens.
        PrefUtils.setBoolean(app, "bluetooth_print_enabled", true);
        PrefUtils.setString(app, PrinterManager.KEY_DRIVER, driver);
        PrefUtils.setString(app, "deviceAddress", MAC);
        MainActivity main = openPriceScreen();
        awaitConnected();
        return main;
    }

    @Test
    public void connectingFromTheDeviceListSavesAndShowsThePrinter() throws Exception {
        MainActivity main = openPriceScreen();
        click(main, R.id.iv_bluetooth_print);
        Activity settings = Robolectric.buildActivity(BluetoothSettingActivity.class,
                shadowOf(main).getNextStartedActivity()).setup().get();
        click(settings, com.galnotra.module_bluetooth_print.R.id.btn_connect_printer);
        // The settings screen opens the device list for a result. That same intent is passed back
        // with the result, so the reply is matched to the request.
        Intent toList = shadowOf(settings).getNextStartedActivityForResult().intent;
        Activity list = Robolectric.buildActivity(BtDeviceListActivity.class, toList).setup().get();
        ListView devices = list.findViewById(com.galnotra.module_bluetooth_print.R.id.paired_devices);
        // Picks the bonded printer. The list's result intent then carries it back to the settings
        // screen, which connects.
        shadowOf(devices).performItemClick(0);
        shadowOf(settings).receiveResult(toList, Activity.RESULT_OK, shadowOf(list).getResultIntent());
        awaitConnected();

        assertEquals(MAC, PrefUtils.getString(settings, "deviceAddress", ""));
        assertEquals(MAC, text(settings, com.galnotra.module_bluetooth_print.R.id.tv_device_address));
        assertEquals("LabelPrinter", text(settings, com.galnotra.module_bluetooth_print.R.id.tv_device_name));
    }

    @Test
    public void aLabelReachesThePrinterAsEachDriversCommands() throws Exception {
        // common driver: CPCL page with the label as an image (384 dots = 48 bytes a row, 300 rows); its
        // keyword (CommandString.CG) is one of the emptied ones, so the size follows the page line at once
        prefs().edit().putString("shopName", "Tienda Sol").commit();
        MainActivity main = openWithPrinter(PrinterManager.DRIVER_COMMON);
        query(main, "A1001");
        click(main, R.id.bt_print);
        // 14 is the trailer's length: "FORM \r\n" and "PRINT\r\n" are 7 bytes each.
        byte[] cpcl = receivedUpTo("FORM \r\nPRINT\r\n".getBytes(StandardCharsets.US_ASCII));
        String head = "! 0 200 200 300 1\r\n48 300 0 0 ";
        assertEquals(head, new String(cpcl, 0, head.length(), StandardCharsets.US_ASCII));
        // With the 30-character head, the page totals 30 + 14,400 + 14 = 14,444 bytes. That leaves
        // no room for anything other than the head, the 48 × 300 raster and the trailer.
        assertEquals(head.length() + 48 * 300 + 14, cpcl.length);
        Bitmap page = image(Arrays.copyOfRange(cpcl, head.length(), head.length() + 48 * 300));
        assertTrue("the whole name on the label's first line", shows(page, "Agua mineral 1.5L"));
        // The shorter name leaves the final letter's dots as clear pixels in the rendering. Black
        // dots there count as wrong, so this check proves the whole name was printed.
        assertFalse(shows(page, "Agua mineral 1.5"));

        // izm driver: graphic label header (height 300, 48 bytes a row), compressed rows, form feed
        PrinterManager.getInstance().onDisconnect();
        // Cleared so that only the izm driver's bytes are matched. The common driver's drain
        // thread is still on its old sink, but that link was just disconnected.
        received.reset();
        main = openWithPrinter(PrinterManager.DRIVER_IZM);
        query(main, "A1001");
        click(main, R.id.bt_print);
        byte[] label = receivedUpTo(new byte[]{0x0C});
        assertArrayEquals(new byte[]{0x1E, 0x19, 0x11, 0x2C, 0x01, 0, 0, 48}, Arrays.copyOf(label, 8));
        assertArrayEquals(new byte[]{0x1E, 0x1A, 0, 0, 0x18}, Arrays.copyOfRange(label, 20, 25));
        assertTrue("black dots", label.length - 21 > 300 * 8); // an all-white row packs into 8 bytes
    }

    /** The CPCL page's dots (48 bytes a row, a set bit is black) as an image. */
    private static Bitmap image(byte[] raster) {
        Bitmap image = Bitmap.createBitmap(384, 300, Bitmap.Config.ARGB_8888);
        for (int i = 0; i < 384 * 300; i++) {
            // Rows are packed 8 dots a byte, most significant bit first, with no padding. For
            // example, i = 385 reads bit 0x40 of byte 48 and becomes pixel (1, 1).
            boolean black = (raster[i / 8] & (0x80 >> (i % 8))) != 0;
            image.setPixel(i % 384, i / 384, black ? Color.BLACK : Color.WHITE);
        }
        return image;
    }

    /**
     * Whether the label's top line reads this text: set as the name is (bold, 40 px), each of its
     * solid dots is black on the label and each clear one white (the printer dithers the edges).
     */
    private static boolean shows(Bitmap label, String text) {
        Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);
        paint.setTypeface(Typeface.DEFAULT_BOLD);
        paint.setTextSize(40);
        Bitmap set = Bitmap.createBitmap(384, 60, Bitmap.Config.ARGB_8888);
        new Canvas(set).drawColor(Color.WHITE);
        // Drawn with its baseline at y = 44 and 4 px from the left, on a white strip 60 rows high.
        new Canvas(set).drawText(text, 4, 44, paint);
        int[] want = new int[384 * 60], got = new int[384 * 300];
        set.getPixels(want, 0, 384, 0, 0, 384, 60);
        label.getPixels(got, 0, 384, 0, 0, 384, 300);
        int ink = 0, best = Integer.MAX_VALUE;
        // Ink is the number of dark pixels in the rendering, and the allowed error scales with it.
        for (int px : want) if (Color.red(px) < 128) ink++;
        // Tries each upward shift of 0 to 44 rows. The rendered row r is compared with label row r
        // + dy, and rows that would fall above the label are skipped.
        for (int dy = -44; dy <= 0; dy++) {
            int wrong = 0;
            for (int i = Math.max(0, -dy) * 384; i < want.length; i++) {
                int shade = Color.red(want[i]);
                // Only clearly dark (below 40) or clearly light (above 215) rendered pixels are
                // judged. Anti-aliased edge pixels in between count for nothing.
                if (shade < 40 && got[i + dy * 384] != Color.BLACK || shade > 215 && got[i + dy * 384] == Color.BLACK) wrong++;
            }
            best = Math.min(best, wrong);
        }
        // A match needs, at its best shift, fewer wrong pixels than 2% of the ink. For example,
        // 2,000 ink pixels allow at most 39 wrong ones.
        return best * 50 < ink;
    }

    @Test
    public void aDroppedConnectionOffersTheReconnect() throws Exception {
        MainActivity main = openWithPrinter(PrinterManager.DRIVER_COMMON);
        // The disconnect broadcast names the saved printer's address, so the app sees its own
        // device drop.
        main.sendBroadcast(new Intent(BluetoothDevice.ACTION_ACL_DISCONNECTED)
                .putExtra(BluetoothDevice.EXTRA_DEVICE, BluetoothAdapter.getDefaultAdapter().getRemoteDevice(MAC)));
        // Delivers the broadcast and runs its receiver before the state and dialog are checked.
        ShadowLooper.idleMainLooper();
        assertFalse(PrinterManager.getInstance().isConnected());
        AlertDialog offer = ShadowAlertDialog.getLatestAlertDialog();
        assertTrue(offer.isShowing());
        // Confirming the offer must bring the link back to the same address without any other
        // input.
        offer.getButton(AlertDialog.BUTTON_POSITIVE).performClick();
        awaitConnected();
        assertEquals(MAC, PrinterManager.getInstance().getDeviceAddress());
    }

    @Test
    public void bluetoothPrintingOffSendsNothingOverBluetooth() throws Exception {
        MainActivity main = openWithPrinter(PrinterManager.DRIVER_COMMON);
        // Switched off after the connection is up. This shows the check is made when printing, not
        // when connecting.
        PrefUtils.setBoolean(main, "bluetooth_print_enabled", false);
        query(main, "A1001");
        // The built-in printer's port length before printing. Growth after the click shows the
        // label went there instead.
        int before = printerPort().length;
        click(main, R.id.bt_print);
        // Gives any Bluetooth write from a background thread time to reach the drain thread before
        // received is checked as empty.
        Thread.sleep(300);
        ShadowLooper.idleMainLooper();
        assertEquals(0, received.size());
        assertTrue("built-in printer used", printerPort().length > before);
    }
}
