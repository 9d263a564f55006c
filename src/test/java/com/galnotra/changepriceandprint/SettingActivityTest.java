package com.galnotra.changepriceandprint;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.app.Dialog;
import android.content.Context;
import android.content.SharedPreferences;

import com.galnotra.changepriceandprint.constrant.DataConstans;
import com.galnotra.changepriceandprint.databinding.LayoutServerSettingsBinding;
import com.lzy.okgo.OkGo;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowLooper;
import org.robolectric.shadows.ShadowToast;

import java.net.DatagramSocket;
import java.net.InetAddress;
import java.util.function.BooleanSupplier;

import backoffice.BackOfficeServer;
import okhttp3.Dispatcher;

@RunWith(RobolectricTestRunner.class)
public class SettingActivityTest {
    private final BackOfficeServer server = BackOfficeServer.start(0);
    private final Context app = RuntimeEnvironment.getApplication();
    private final SharedPreferences prefs = app.getSharedPreferences("savedata", Context.MODE_PRIVATE);

    @After
    public void stop() {
        server.stop();
    }

    /** The settings screen as StartActivity's settings card opens it. */
    private SettingActivity openSettings() {
        StartActivity start = Robolectric.buildActivity(StartActivity.class).setup().get();
        for (StartActivity.Card card : start.cards()) {
            if (card.title == R.string.main_settings) {
                return Robolectric.buildActivity(SettingActivity.class, card.intent).setup().get();
            }
        }
        throw new AssertionError("no settings card");
    }

    private static void await(BooleanSupplier done) throws InterruptedException {
        long end = System.currentTimeMillis() + 10_000;
        while (!done.getAsBoolean()) {
            assertTrue("timed out", System.currentTimeMillis() < end);
            ShadowLooper.idleMainLooper();
            Thread.sleep(10);
        }
        ShadowLooper.idleMainLooper();
    }

    private static void awaitHttp() throws InterruptedException {
        Dispatcher d = OkGo.getInstance().getOkHttpClient().dispatcher();
        await(() -> d.runningCallsCount() == 0 && d.queuedCallsCount() == 0);
    }

    @Test
    public void savedServerAddressTakesTheProductLookUpToTheServer() throws Exception {
        SettingActivity settings = openSettings();
        LayoutServerSettingsBinding s = settings.binding.serverSettings;
        s.spNettype.setSelection(1);
        s.etAddress1.setText("127.0.0.1");
        s.etPort.setText(String.valueOf(server.port()));
        settings.binding.btSave.performClick();

        assertTrue(settings.isFinishing());
        assertEquals(server.baseUrl(), DataConstans.getServerAddress());
        MainActivity main = ShopTestSupport.openPriceScreen();
        ShopTestSupport.query(main, "A1001");
        assertEquals("Agua mineral 1.5L", ShopTestSupport.text(main, R.id.tv_nombrees));
    }

    @Test
    public void udpDiscoveryFillsTheServerAddress() throws Exception {
        int udpPort;
        try (DatagramSocket free = new DatagramSocket(0, InetAddress.getLoopbackAddress())) {
            udpPort = free.getLocalPort();
        }
        server.startDiscovery(udpPort);
        prefs.edit().putString(SettingActivity.KEY_UDP_TARGET_IP, "127.0.0.1")
                .putInt(SettingActivity.KEY_UDP_TARGET_PORT, udpPort)
                .putString("nettype", "2").putInt("localMode", 1).commit();
        LayoutServerSettingsBinding s = openSettings().binding.serverSettings;

        s.btnUdpDiscover.performClick();
        await(s.btnUdpDiscover::isEnabled);
        assertEquals("127.0.0.1", s.etAddress2.getText().toString());
        assertEquals(String.valueOf(server.port()), s.etPort.getText().toString());
    }

    @Test
    public void failedActivationLeavesTheStatus() throws Exception {
        // The licence server's name is not looked up either: no request leaves this machine.
        org.robolectric.util.ReflectionHelpers.setField(OkGo.getInstance(), "okHttpClient", new okhttp3.OkHttpClient.Builder()
                .dns(host -> { throw new java.net.UnknownHostException(host); }).build());
        SettingActivity settings = openSettings();
        String before = settings.binding.etSnstatus.getText().toString();
        settings.binding.btActivate.performClick();
        Dialog dialog = ShadowDialog.getLatestDialog();
        dialog.findViewById(R.id.btn_activate).performClick();
        awaitHttp();

        assertEquals(app.getString(R.string.activation_failed), ShadowToast.getTextOfLatestToast());
        assertFalse(prefs.contains("activationStatus"));
        assertEquals(app.getString(R.string.activation_status_not_activated), before);
        assertEquals(before, settings.binding.etSnstatus.getText().toString());
        org.robolectric.util.ReflectionHelpers.setField(OkGo.getInstance(), "okHttpClient", null);
    }
}
