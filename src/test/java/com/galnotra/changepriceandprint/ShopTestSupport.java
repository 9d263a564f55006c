package com.galnotra.changepriceandprint;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.view.View;
import android.widget.TextView;

import com.galnotra.changepriceandprint.constrant.DataConstans;
import com.lzy.okgo.OkGo;

import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowLooper;
import org.robolectric.shadows.ShadowMediaPlayer;
import org.robolectric.shadows.util.DataSource;

import java.io.File;
import java.nio.file.Files;

import backoffice.BackOfficeServer;
import okhttp3.Dispatcher;

/** Shared set-up of the screen tests: the stand-in server on loopback, the settings pointed at it, waiting for HTTP. */
final class ShopTestSupport {
    private ShopTestSupport() {
    }

    /** Starts the stand-in server, points prefs "savedata" and DataConstans at it, and lets the raw sounds play. */
    static BackOfficeServer startServer() {
        BackOfficeServer server = BackOfficeServer.start(0);
        prefs().edit().putString("Ip", "127.0.0.1").putString("port", String.valueOf(server.port())).commit();
        DataConstans.ip = "127.0.0.1";
        DataConstans.port = String.valueOf(server.port());
        for (java.lang.reflect.Field sound : R.raw.class.getFields()) {
            try {
                ShadowMediaPlayer.addMediaInfo(DataSource.toDataSource("android.resource://"
                        + RuntimeEnvironment.getApplication().getPackageName() + "/" + sound.getInt(null)),
                        new ShadowMediaPlayer.MediaInfo(100, 0));
            } catch (IllegalAccessException e) {
                throw new AssertionError(e);
            }
        }
        return server;
    }

    static android.content.SharedPreferences prefs() {
        return RuntimeEnvironment.getApplication().getSharedPreferences("savedata", Context.MODE_PRIVATE);
    }

    /** Runs the main looper until no HTTP call is running or queued and no callback starts another (30 s at most). */
    static void awaitHttp() throws InterruptedException {
        Dispatcher d = OkGo.getInstance().getOkHttpClient().dispatcher();
        long end = System.currentTimeMillis() + 30_000;
        while (System.currentTimeMillis() < end) {
            ShadowLooper.idleMainLooper();
            Thread.sleep(20);
            if (d.runningCallsCount() == 0 && d.queuedCallsCount() == 0) {
                ShadowLooper.idleMainLooper(); // runs the last callback, which may start another call
                if (d.runningCallsCount() == 0 && d.queuedCallsCount() == 0) return;
            }
        }
    }

    /** The price screen as StartActivity's "query price and print" card opens it, with the category and supplier lists loaded. */
    static MainActivity openPriceScreen() throws InterruptedException {
        return openMainFromCard(R.string.main_query_price_print);
    }

    /** MainActivity as the StartActivity card with this title opens it, with its lists loaded. */
    static MainActivity openMainFromCard(int title) throws InterruptedException {
        StartActivity start = Robolectric.buildActivity(StartActivity.class).setup().get();
        for (StartActivity.Card card : start.cards()) {
            if (card.title == title) {
                MainActivity main = Robolectric.buildActivity(MainActivity.class, card.intent).setup().get();
                awaitHttp();
                return main;
            }
        }
        throw new AssertionError("no card");
    }

    /** Types the code and taps the search control. */
    static void query(MainActivity main, String code) throws InterruptedException {
        ((TextView) main.findViewById(R.id.et_key)).setText(code);
        main.findViewById(R.id.tv_query).performClick();
        awaitHttp();
    }

    static String text(Activity activity, int id) {
        return ((TextView) activity.findViewById(id)).getText().toString();
    }

    static void click(Activity activity, int id) {
        View view = activity.findViewById(id);
        view.performClick();
    }

    /** The bytes the K60 printer stand-in (libRskApi) received so far. */
    static byte[] printerPort() throws Exception {
        File out = new File(System.getProperty("rskapi.out"));
        return out.exists() ? Files.readAllBytes(out.toPath()) : new byte[0];
    }
}
