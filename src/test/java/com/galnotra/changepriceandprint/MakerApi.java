package com.galnotra.changepriceandprint;

import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.widget.TextView;

import com.galnotra.changepriceandprint.constrant.DataConstans;
import com.galnotra.common.base.DeviceManager;
import com.galnotra.common.base.DeviceType;
import com.google.gson.JsonObject;
import com.lzy.okgo.OkGo;

import org.junit.rules.ExternalResource;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowLooper;
import org.robolectric.shadows.ShadowMediaPlayer;

import backoffice.BackOfficeServer;
import okhttp3.Dispatcher;

/**
 * Shared setup of the manufacturer API tests: the stand-in server on loopback, fresh settings
 * pointed at it (manufacturer API address, Densen ID DS1001, shop server), the S60 built-in
 * printer, and a wait for the app's HTTP calls and their callbacks.
 */
public class MakerApi extends ExternalResource {
    BackOfficeServer server;
    final Context app = RuntimeEnvironment.getApplication();

    @Override
    protected void before() {
        server = BackOfficeServer.start(0);
        String port = String.valueOf(server.port());
        app.getSharedPreferences("savedata", Context.MODE_PRIVATE).edit().clear()
                .putString("manufacturer_api_url", server.baseUrl()).putString("densenID", "DS1001")
                .putString("Ip", "127.0.0.1").putString("port", port)
                .putString("device_model", app.getString(com.galnotra.common.R.string.device_model_s60)).commit();
        DeviceManager.setDeviceType(DeviceType.S60);
        DataConstans.ip = "127.0.0.1";
        DataConstans.port = port;
        com.example.lc_print_sdk.PrintUtil.CALLS.clear();
        ShadowMediaPlayer.setMediaInfoProvider(source -> new ShadowMediaPlayer.MediaInfo());
    }

    @Override
    protected void after() {
        server.stop();
    }

    JsonObject product(String code) {
        return server.manufacturerProduct(code);
    }

    /** Runs the main looper until no HTTP call has been queued or running for a while (10 s at most). */
    void settle() {
        Dispatcher d = OkGo.getInstance().getOkHttpClient().dispatcher();
        long end = System.currentTimeMillis() + 10_000;
        for (int quiet = 0; quiet < 30 && System.currentTimeMillis() < end; ) {
            ShadowLooper.idleMainLooper();
            quiet = d.runningCallsCount() + d.queuedCallsCount() == 0 ? quiet + 1 : 0;
            try {
                Thread.sleep(5);
            } catch (InterruptedException e) {
                throw new AssertionError(e);
            }
        }
        ShadowLooper.idleMainLooper();
    }

    /** The screen that StartActivity's card with this title opens, started with the card's intent. */
    <T extends Activity> T openCard(int title, Class<T> screen) {
        StartActivity start = Robolectric.buildActivity(StartActivity.class).setup().get();
        for (StartActivity.Card c : start.cards()) {
            if (c.title == title) {
                T a = Robolectric.buildActivity(screen, c.intent).setup().get();
                settle();
                return a;
            }
        }
        throw new AssertionError("no card " + app.getString(title));
    }

    /** Opens the screen the given activity started last. */
    <T extends Activity> T next(Activity from, Class<T> screen) {
        T a = Robolectric.buildActivity(screen, shadowOf(from).peekNextStartedActivity()).setup().get();
        settle();
        return a;
    }

    /** Hands the result of the finished screen (opened by next) back to the one that started it. */
    void returnTo(Activity from, Activity finished) {
        shadowOf(from).receiveResult(shadowOf(from).getNextStartedActivity(), shadowOf(finished).getResultCode(),
                shadowOf(finished).getResultIntent());
        settle();
    }

    static void type(Activity a, int id, String text) {
        ((TextView) a.findViewById(id)).setText(text);
    }

    static String text(Activity a, int id) {
        return ((TextView) a.findViewById(id)).getText().toString();
    }

    void click(Activity a, int id) {
        a.findViewById(id).performClick();
        settle();
    }
}
