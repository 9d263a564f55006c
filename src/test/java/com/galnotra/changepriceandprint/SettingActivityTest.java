/*
 * Robolectric tests of the settings screen. One test saves server, shop name, print style, scan
 * mode and device model, then shows the price screen using them. Others pick a language and see it
 * on later screens, discover the server by UDP, and leave the activation status unchanged when
 * activation fails. Each test has its own WHOLE_NUMBER back-office server, created with the test
 * instance and stopped after it.
 */
package com.galnotra.changepriceandprint;

import static com.galnotra.changepriceandprint.ShopTestSupport.*;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.app.LocaleManager;
import android.os.LocaleList;
import android.widget.Spinner;
import android.view.View;

import androidx.appcompat.app.AppCompatDelegate;
import androidx.core.os.LocaleListCompat;
import androidx.recyclerview.widget.RecyclerView;

import com.example.lc_print_sdk.PrintUtil;
import com.galnotra.changepriceandprint.constrant.DataConstans;
import com.galnotra.changepriceandprint.databinding.LayoutServerSettingsBinding;
import com.lzy.okgo.OkGo;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowLooper;
import org.robolectric.shadows.ShadowToast;
import org.robolectric.util.ReflectionHelpers;

import java.net.DatagramSocket;
import java.net.InetAddress;
import java.util.function.BooleanSupplier;

import backoffice.BackOfficeServer;
import okhttp3.OkHttpClient;

@RunWith(RobolectricTestRunner.class)
public class SettingActivityTest {
    /**
     * Port 0 lets the system pick a free port; server.port() reports which one was chosen.
     */
    private final BackOfficeServer server = BackOfficeServer.start(0, BackOfficeServer.Kind.WHOLE_NUMBER);
    private final Context app = RuntimeEnvironment.getApplication();
    private final SharedPreferences prefs = prefs();

    @After
    public void stop() {
        server.stop();
    }

    private static SettingActivity openSettings() {
        return openCard(R.string.main_settings, SettingActivity.class);
    }

    /**
     * Polls for up to ten seconds, idling the main looper each round so callbacks posted from
     * background threads can run. The final idle runs whatever the last round posted.
     */
    private static void await(BooleanSupplier done) throws InterruptedException {
        long end = System.currentTimeMillis() + 10_000;
        while (!done.getAsBoolean()) {
            assertTrue("timed out", System.currentTimeMillis() < end);
            ShadowLooper.idleMainLooper();
            Thread.sleep(10);
        }
        ShadowLooper.idleMainLooper();
    }

    @Test
    public void savedSettingsTakeTheScannedCodeToTheServerAndOntoTheLabel() {
        SettingActivity settings = openSettings();
        LayoutServerSettingsBinding s = settings.binding.serverSettings;
        // Network type 1 takes its host from etAddress1.
        s.spNettype.setSelection(1);
        s.etAddress1.setText("127.0.0.1");
        // The port the server actually bound is used.
        s.etPort.setText(String.valueOf(server.port()));
        settings.binding.etShopName.setText("Tienda Sol");
        // print 1: style 9, the text label that carries the shop name
        RecyclerView styles = settings.binding.rvPrintFirst;
        // A width of 8000 px lets every style in the row be laid out, so the view holder asked for
        // below exists.
        styles.measure(View.MeasureSpec.makeMeasureSpec(8000, View.MeasureSpec.EXACTLY),
                View.MeasureSpec.makeMeasureSpec(600, View.MeasureSpec.EXACTLY));
        styles.layout(0, 0, 8000, 600);
        // Adapter position 8 is style 9, since positions count from zero.
        styles.findViewHolderForAdapterPosition(8).itemView.findViewById(R.id.rb_style_select).performClick();
        settings.binding.spinnerMode.setSelection(2); // the A12 scanner's broadcast
        settings.binding.deviceModelSpinner.setSelection(1); // S60
        settings.binding.btSave.performClick();

        // Saving closes the screen.
        assertTrue(settings.isFinishing());
        // The stored server address is built from the type, host and port entered above.
        assertEquals(server.baseUrl(), DataConstans.getServerAddress());
        MainActivity main = openPriceScreen();
        // This is the broadcast that scan mode 2 listens for.
        main.sendBroadcast(new Intent("com.kte.scan.result").putExtra("code", "A1001"));
        awaitHttp();
        assertEquals("Agua mineral 1.5L", text(main, R.id.tv_nombrees));
        PrintUtil.CALLS.clear();
        click(main, R.id.bt_print);
        // The shop name is printed first, then a line feed, then the product name.
        assertTrue(PrintUtil.CALLS.toString(), PrintUtil.CALLS.toString()
                .contains("printText(Tienda Sol), printLine(1), printText(Agua mineral 1.5L)"));
    }

    @Test
    public void thePickedLanguageShowsOnTheScreensOpenedAfterwards() {
        SettingActivity settings = openSettings();
        Spinner languages = settings.binding.languageSpinner;
        assertEquals(app.getString(R.string.language_english), languages.getSelectedItem()); // en-US: the default texts
        languages.setSelection(1); // Spanish
        ShadowLooper.idleMainLooper();
        try {
            // Android 13 and later apply the app's languages to the screens it opens; Robolectric leaves that to the test.
            LocaleList picked = app.getSystemService(LocaleManager.class).getApplicationLocales();
            // Adds the picked language as a resource qualifier, for example "+es".
            RuntimeEnvironment.setQualifiers("+" + picked.get(0).getLanguage());
            SettingActivity again = openSettings();
            assertEquals("Ajustes", text(again, R.id.tv_setting));
            assertEquals("Español", again.binding.languageSpinner.getSelectedItem());
        } finally {
            // Clears the app locales whatever the outcome, so later tests start in the default
            // language.
            AppCompatDelegate.setApplicationLocales(LocaleListCompat.getEmptyLocaleList());
        }
    }

    @Test
    public void udpDiscoveryFillsTheServerAddress() throws Exception {
        int udpPort;
        // Binding port 0 and closing the socket yields a free UDP port for discovery.
        try (DatagramSocket free = new DatagramSocket(0, InetAddress.getLoopbackAddress())) {
            udpPort = free.getLocalPort();
        }
        server.startDiscovery(udpPort);
        // Discovery asks this host and port; network type 2 puts the found host in etAddress2.
        prefs.edit().putString(SettingActivity.KEY_UDP_TARGET_IP, "127.0.0.1")
                .putInt(SettingActivity.KEY_UDP_TARGET_PORT, udpPort)
                .putString("nettype", "2").putInt("localMode", 1).commit();
        LayoutServerSettingsBinding s = openSettings().binding.serverSettings;

        s.btnUdpDiscover.performClick();
        // The button stays disabled while discovery runs, so it being enabled again marks the end.
        await(s.btnUdpDiscover::isEnabled);
        assertEquals("127.0.0.1", s.etAddress2.getText().toString());
        // The discovered server also supplies its HTTP port.
        assertEquals(String.valueOf(server.port()), s.etPort.getText().toString());
    }

    @Test
    public void failedActivationLeavesTheStatus() {
        // The licence server's name is not looked up either: no request leaves this machine.
        ReflectionHelpers.setField(OkGo.getInstance(), "okHttpClient", new OkHttpClient.Builder()
                .dns(host -> { throw new java.net.UnknownHostException(host); }).build());
        try {
            SettingActivity settings = openSettings();
            String before = settings.binding.etSnstatus.getText().toString();
            settings.binding.btActivate.performClick();
            Dialog dialog = ShadowDialog.getLatestDialog();
            // This button inside the activation dialog sends the request.
            dialog.findViewById(R.id.btn_activate).performClick();
            awaitHttp();

            assertEquals(app.getString(R.string.activation_failed), ShadowToast.getTextOfLatestToast());
            // A failed activation stores no activationStatus.
            assertFalse(prefs.contains("activationStatus"));
            assertEquals(app.getString(R.string.activation_status_not_activated), before);
            assertEquals(before, settings.binding.etSnstatus.getText().toString());
        } finally {
            // The client field is put back to null whether or not the test passed.
            ReflectionHelpers.setField(OkGo.getInstance(), "okHttpClient", null);
        }
    }
}
