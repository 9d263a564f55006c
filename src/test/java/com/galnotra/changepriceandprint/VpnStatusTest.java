/*
 * Checks that the private-network status strip follows node data and events on the home, settings
 * and price screens. Whether the strip shows depends on the "nettype" pref in "savedata". The node
 * id shown comes from an AppNode stored through the app's DAO session, and online or offline
 * changes arrive as NodeStatusEvent and NetworkStatusChangeEvent posts on the default EventBus.
 * Each post is asserted on right after it, with no looper idling between them. Status is compared
 * by content description, by text or by the drawable's resource id, never by pixels.
 */
package com.galnotra.changepriceandprint;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import com.galnotra.changepriceandprint.databinding.ActivityStartBinding;
import com.galnotra.changepriceandprint.zerotierfix.ZerotierFixApplication;
import com.galnotra.changepriceandprint.zerotierfix.events.NodeStatusEvent;
import com.galnotra.changepriceandprint.zerotierfix.model.AppNode;
import com.zerotier.sdk.NodeStatus;

import org.greenrobot.eventbus.EventBus;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import backoffice.BackOfficeServer;

@RunWith(RobolectricTestRunner.class)
public class VpnStatusTest {
    /**
     * The cast holds only while the test application is a ZerotierFixApplication, whose
     * getDaoSession is used below to store nodes.
     */
    private final ZerotierFixApplication app = (ZerotierFixApplication) RuntimeEnvironment.getApplication();

    /**
     * The pref is committed before setup() so it is already in place when the screen is created
     * and shown.
     */
    private ActivityStartBinding startWithNettype(String nettype) {
        app.getSharedPreferences("savedata", Context.MODE_PRIVATE).edit().putString("nettype", nettype).commit();
        StartActivity start = Robolectric.buildActivity(StartActivity.class).setup().get();
        // The first child of the content root is the inflated start layout, and binding it gives
        // typed fields for the strip's views.
        return ActivityStartBinding.bind(((ViewGroup) start.findViewById(android.R.id.content)).getChildAt(0));
    }

    @Test
    public void privateNetworkShowsTheNodeAndFollowsItsStatus() {
        // The VPN service's part (not rebuilt here): it stores this device's node and reports its status.
        app.getDaoSession().getAppNodeDao().insertOrReplace(new AppNode(0xabcdef0123L, "abcdef0123"));
        // With nettype "0" the strip is expected visible, while otherNetworkTypesHideTheStrip
        // expects "2" to hide it.
        ActivityStartBinding strip = startWithNettype("0");

        assertEquals(View.VISIBLE, strip.vpnStatusContainer.getVisibility());
        assertEquals("abcdef0123", strip.tvNetid.getText().toString());
        // The posted status carries the same id as the stored node, and the online description is
        // expected straight after the post.
        EventBus.getDefault().post(new NodeStatusEvent(new NodeStatus(0xabcdef0123L, true), "1.0"));
        assertEquals(app.getString(R.string.main_vpn_status_online), strip.ivStatus.getContentDescription());

        // A network-down event alone must switch the strip to offline, while the stored node id
        // stays on screen.
        EventBus.getDefault().post(new NetworkStatusChangeEvent(false));
        assertEquals(app.getString(R.string.main_vpn_status_offline), strip.ivStatus.getContentDescription());
        assertEquals("abcdef0123", strip.tvNetid.getText().toString());
    }

    @Test
    public void settingsShowTheReportedNodeAndStatus() {
        // No node is inserted in this test, so the client id that is expected must come from the
        // id in the posted status.
        SettingActivity settings = ShopTestSupport.openCard(R.string.main_settings, SettingActivity.class);
        EventBus.getDefault().post(new NodeStatusEvent(new NodeStatus(0xabcdef0123L, true), "1.0"));
        assertEquals(app.getString(R.string.main_vpn_status_online), settings.binding.serverSettings.tvVpnstatus.getText().toString());
        assertEquals("abcdef0123", settings.binding.serverSettings.tvClientid.getText().toString());
        EventBus.getDefault().post(new NetworkStatusChangeEvent(false));
        assertEquals(app.getString(R.string.main_vpn_status_offline), settings.binding.serverSettings.tvVpnstatus.getText().toString());
    }

    @Test
    public void priceScreenStripFollowsTheReportedStatus() {
        app.getDaoSession().getAppNodeDao().insertOrReplace(new AppNode(0xabcdef0123L, "abcdef0123"));
        // The price screen requests data when it opens, so a whole-number server runs for this
        // test and is stopped in finally.
        BackOfficeServer server = ShopTestSupport.startServer(BackOfficeServer.Kind.WHOLE_NUMBER);
        try {
            ShopTestSupport.prefs().edit().putString("nettype", "0").commit();
            MainActivity main = ShopTestSupport.openPriceScreen();
            ImageView status = main.findViewById(R.id.iv_status);

            EventBus.getDefault().post(new NetworkStatusChangeEvent(true));
            // getCreatedFromResId tells which drawable resource the ImageView was given, so
            // success and error are told apart without comparing bitmaps.
            assertEquals(R.drawable.status_success, shadowOf(status.getDrawable()).getCreatedFromResId());
            assertEquals("abcdef0123", ShopTestSupport.text(main, R.id.tv_netid));
            EventBus.getDefault().post(new NetworkStatusChangeEvent(false));
            assertEquals(R.drawable.status_error, shadowOf(status.getDrawable()).getCreatedFromResId());
        } finally {
            server.stop();
        }
    }

    @Test
    public void otherNetworkTypesHideTheStrip() {
        // No node and no events are needed here: with nettype "2" the strip is expected to be GONE
        // right after setup.
        assertEquals(View.GONE, startWithNettype("2").vpnStatusContainer.getVisibility());
    }
}
