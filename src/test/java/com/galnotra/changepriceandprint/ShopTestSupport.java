package com.galnotra.changepriceandprint;

import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.graphics.Bitmap;
import android.widget.TextView;

import com.galnotra.changepriceandprint.constrant.DataConstans;
import com.google.zxing.BinaryBitmap;
import com.google.zxing.RGBLuminanceSource;
import com.google.zxing.Reader;
import com.google.zxing.common.HybridBinarizer;
import com.lzy.okgo.OkGo;

import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowLooper;
import org.robolectric.shadows.ShadowMediaPlayer;

import java.io.File;
import java.nio.file.Files;

import backoffice.BackOfficeServer;
import okhttp3.Dispatcher;

/**
 * The screen tests' one set-up: the stand-in server on loopback with the settings pointed at it,
 * the wait for the app's HTTP calls and their callbacks, and the screens opened as StartActivity's
 * cards open them.
 */
public final class ShopTestSupport {
    private ShopTestSupport() {
    }

    /**
     * Starts the stand-in server of this kind (whole-number taxes for the app's "price query and print"
     * mode, decimal ones for its cloud mode and before any price card opened), points prefs "savedata"
     * and DataConstans at it, lets the raw sounds play and clears the S60 printer's record.
     */
    public static BackOfficeServer startServer(BackOfficeServer.Kind kind) {
        BackOfficeServer server = BackOfficeServer.start(0, kind);
        String port = String.valueOf(server.port());
        prefs().edit().putString("Ip", "127.0.0.1").putString("port", port).commit();
        DataConstans.ip = "127.0.0.1";
        DataConstans.port = port;
        ShadowMediaPlayer.setMediaInfoProvider(sound -> new ShadowMediaPlayer.MediaInfo());
        com.example.lc_print_sdk.PrintUtil.CALLS.clear();
        com.example.lc_print_sdk.PrintUtil.BITMAPS.clear();
        return server;
    }

    public static SharedPreferences prefs() {
        return RuntimeEnvironment.getApplication().getSharedPreferences("savedata", Context.MODE_PRIVATE);
    }

    /** As if the app had started on this device: the model is set once per process, so an earlier test's is cleared first. */
    public static void startedOn(com.galnotra.common.base.DeviceType type) throws ReflectiveOperationException {
        java.lang.reflect.Field set = com.galnotra.common.base.DeviceManager.class.getDeclaredField("deviceType");
        set.setAccessible(true);
        set.set(null, null);
        com.galnotra.common.base.DeviceManager.setDeviceType(type);
    }

    /** Runs the main looper until no HTTP call has been running or queued, and no task due, for a while (30 s at most). */
    public static void awaitHttp() {
        Dispatcher d = OkGo.getInstance().getOkHttpClient().dispatcher();
        long end = System.currentTimeMillis() + 30_000;
        for (int quiet = 0; quiet < 20 && System.currentTimeMillis() < end; ) {
            ShadowLooper.idleMainLooper();
            boolean busy = d.runningCallsCount() + d.queuedCallsCount() > 0 || !ShadowLooper.shadowMainLooper().isIdle();
            quiet = busy ? 0 : quiet + 1;
            try {
                Thread.sleep(5);
            } catch (InterruptedException e) {
                throw new AssertionError(e);
            }
        }
        ShadowLooper.idleMainLooper();
    }

    /** The intent of StartActivity's card with this title. */
    public static Intent card(int title) {
        StartActivity start = Robolectric.buildActivity(StartActivity.class).setup().get();
        for (StartActivity.Card c : start.cards()) {
            if (c.title == title) return c.intent;
        }
        throw new AssertionError("no card " + RuntimeEnvironment.getApplication().getString(title));
    }

    /** Starts the screen with this intent and waits for its HTTP calls. */
    public static <T extends Activity> ActivityController<T> start(Class<T> screen, Intent intent) {
        ActivityController<T> c = Robolectric.buildActivity(screen, intent).setup();
        awaitHttp();
        return c;
    }

    public static <T extends Activity> T open(Class<T> screen, Intent intent) {
        return start(screen, intent).get();
    }

    /** The screen that StartActivity's card with this title opens. */
    public static <T extends Activity> T openCard(int title, Class<T> screen) {
        return open(screen, card(title));
    }

    /** Opens the screen the given activity started last. */
    public static <T extends Activity> T next(Activity from, Class<T> screen) {
        return open(screen, shadowOf(from).peekNextStartedActivity());
    }

    /** The price screen as StartActivity's "query price and print" card opens it, with the category and supplier lists loaded. */
    static MainActivity openPriceScreen() {
        return openCard(R.string.main_query_price_print, MainActivity.class);
    }

    /** Types the code and taps the search control. */
    static void query(MainActivity main, String code) {
        type(main, R.id.et_key, code);
        click(main, R.id.tv_query);
    }

    public static String text(Activity activity, int id) {
        return ((TextView) activity.findViewById(id)).getText().toString();
    }

    public static void type(Activity activity, int id, String text) {
        ((TextView) activity.findViewById(id)).setText(text);
    }

    /** Taps the view and waits for the HTTP calls it starts. */
    public static void click(Activity activity, int id) {
        activity.findViewById(id).performClick();
        awaitHttp();
    }

    /** The bytes the K60 printer stand-in (libRskApi) received so far. */
    static byte[] printerPort() throws Exception {
        File out = new File(System.getProperty("rskapi.out"));
        return out.exists() ? Files.readAllBytes(out.toPath()) : new byte[0];
    }

    /** The text of the code ZXing's reader finds in the image. */
    static String decode(Bitmap image, Reader reader) throws Exception {
        int[] px = new int[image.getWidth() * image.getHeight()];
        image.getPixels(px, 0, image.getWidth(), 0, 0, image.getWidth(), image.getHeight());
        return reader.decode(new BinaryBitmap(new HybridBinarizer(
                new RGBLuminanceSource(image.getWidth(), image.getHeight(), px)))).getText();
    }
}
