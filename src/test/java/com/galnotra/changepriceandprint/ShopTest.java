package com.galnotra.changepriceandprint;

import android.content.Context;

import org.junit.rules.ExternalResource;
import org.robolectric.RuntimeEnvironment;

import backoffice.BackOfficeServer;

/**
 * The stock-count, scanning and receiving tests' rule: the stand-in server (ShopTestSupport) on an
 * S60, whose printer SDK stand-in records what is printed, with the order list's filter reset.
 */
public class ShopTest extends ExternalResource {
    BackOfficeServer server;
    final Context app = RuntimeEnvironment.getApplication();

    @Override
    protected void before() {
        server = ShopTestSupport.startServer();
        ShopTestSupport.prefs().edit()
                .putString("device_model", app.getString(com.galnotra.common.R.string.device_model_s60)).commit();
        SweepActivity.REMARK = OrderVerificationStatus.PENDING;
    }

    @Override
    protected void after() {
        server.stop();
    }
}
