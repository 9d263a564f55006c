package com.galnotra.changepriceandprint;

import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Context;

import com.galnotra.common.base.DeviceType;
import com.google.gson.JsonObject;

import org.junit.rules.ExternalResource;
import org.robolectric.RuntimeEnvironment;

import backoffice.BackOfficeServer;

/**
 * The manufacturer API tests' rule: fresh settings, the stand-in server (ShopTestSupport) as the shop
 * server and the manufacturer API, the Densen ID DS1001, and the S60 built-in printer.
 */
public class MakerApi extends ExternalResource {
    BackOfficeServer server;
    final Context app = RuntimeEnvironment.getApplication();

    @Override
    protected void before() throws ReflectiveOperationException {
        ShopTestSupport.prefs().edit().clear().commit();
        server = ShopTestSupport.startServer(BackOfficeServer.Kind.DECIMAL);
        ShopTestSupport.prefs().edit().putString("manufacturer_api_url", server.baseUrl()).putString("densenID", "DS1001")
                .putString("device_model", app.getString(com.galnotra.common.R.string.device_model_s60)).commit();
        ShopTestSupport.startedOn(DeviceType.S60);
    }

    @Override
    protected void after() {
        server.stop();
    }

    JsonObject product(String code) {
        return server.manufacturerProduct(code);
    }

    /** Hands the result of the finished screen (opened by next) back to the one that started it. */
    void returnTo(Activity from, Activity finished) {
        shadowOf(from).receiveResult(shadowOf(from).getNextStartedActivity(), shadowOf(finished).getResultCode(),
                shadowOf(finished).getResultIntent());
        ShopTestSupport.awaitHttp();
    }
}
