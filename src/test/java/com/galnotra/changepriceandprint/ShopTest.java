package com.galnotra.changepriceandprint;

import android.content.Context;

import org.junit.rules.ExternalResource;
import org.robolectric.RuntimeEnvironment;

import backoffice.BackOfficeServer;

/**
 * The stock-count, scanning and receiving tests' rule: the stand-in server (ShopTestSupport) of the
 * decimal kind, as the app expects before any price card opened, on an S60, whose printer SDK stand-in
 * records what is printed, with the order list's filter reset.
 */
public class ShopTest extends ExternalResource {
    BackOfficeServer server;
    final Context app = RuntimeEnvironment.getApplication();

    @Override
    protected void before() {
        server = ShopTestSupport.startServer(BackOfficeServer.Kind.DECIMAL);
        ShopTestSupport.prefs().edit()
                .putString("device_model", app.getString(com.galnotra.common.R.string.device_model_s60)).commit();
        SweepActivity.REMARK = OrderVerificationStatus.PENDING;
    }

    /**
     * The app in its "price query and print" mode, as the user leaves it by opening that card: a
     * server of the whole-number kind takes the decimal one's place.
     */
    void priceCardMode() {
        server.stop();
        server = ShopTestSupport.startServer(BackOfficeServer.Kind.WHOLE_NUMBER);
        ShopTestSupport.openPriceScreen();
    }

    @Override
    protected void after() {
        server.stop();
    }
}
