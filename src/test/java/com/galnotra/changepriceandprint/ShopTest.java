package com.galnotra.changepriceandprint;

import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.widget.TextView;

import com.galnotra.changepriceandprint.constrant.DataConstans;
import com.lzy.okgo.OkGo;

import org.junit.rules.ExternalResource;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowLooper;
import org.robolectric.shadows.ShadowMediaPlayer;

import backoffice.BackOfficeServer;
import okhttp3.Dispatcher;

/**
 * Shared setup of the stock-count and receiving tests: the stand-in server on loopback, the
 * settings pointed at it, the S60 printer (its SDK stand-in records what is printed), sounds that
 * load, and a wait for the app's HTTP calls and their callbacks.
 */
public class ShopTest extends ExternalResource {
    BackOfficeServer server;
    final Context app = RuntimeEnvironment.getApplication();

    @Override
    protected void before() {
        server = BackOfficeServer.start(0);
        String port = String.valueOf(server.port());
        app.getSharedPreferences("savedata", Context.MODE_PRIVATE).edit()
                .putString("Ip", "127.0.0.1").putString("port", port)
                .putString("device_model", app.getString(com.galnotra.common.R.string.device_model_s60)).commit();
        DataConstans.ip = "127.0.0.1";
        DataConstans.port = port;
        com.example.lc_print_sdk.PrintUtil.CALLS.clear();
        SweepActivity.REMARK = OrderVerificationStatus.PENDING;
        ShadowMediaPlayer.setMediaInfoProvider(sound -> new ShadowMediaPlayer.MediaInfo());
    }

    @Override
    protected void after() {
        server.stop();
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

    <T extends Activity> T open(Class<T> screen, Intent intent) {
        T a = Robolectric.buildActivity(screen, intent).setup().get();
        settle();
        return a;
    }

    /** Opens the screen the given activity started last. */
    <T extends Activity> T next(Activity from, Class<T> screen) {
        Intent i = shadowOf(from).getNextStartedActivity();
        return open(screen, i);
    }

    /** The card of StartActivity with this title, as its intent. */
    Intent card(int title) {
        StartActivity start = Robolectric.buildActivity(StartActivity.class).setup().get();
        for (StartActivity.Card c : start.cards()) {
            if (c.title == title) return c.intent;
        }
        throw new AssertionError("no card " + app.getString(title));
    }

    static String text(Activity a, int id) {
        return ((TextView) a.findViewById(id)).getText().toString();
    }

    static void type(Activity a, int id, String text) {
        ((TextView) a.findViewById(id)).setText(text);
    }

    void click(Activity a, int id) {
        a.findViewById(id).performClick();
        settle();
    }
}
