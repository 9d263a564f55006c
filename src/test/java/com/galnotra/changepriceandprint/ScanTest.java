/*
 * Robolectric tests of how scanned codes reach the screens. They cover the floating camera-scan
 * button and which screen it serves, the broadcast each scan mode listens for, and the scan
 * service bound on a K60. Before each test the floating-window helpers' static instances are
 * cleared. A screen is found to have received a code when it fills its key field or looks the
 * product up on the ShopTest rule's server.
 */
package com.galnotra.changepriceandprint;

import static com.galnotra.changepriceandprint.ShopTestSupport.*;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Activity;
import android.content.ComponentName;
import android.content.Intent;
import android.device.ScanDevice;
import android.view.View;
import android.view.ViewGroup;

import com.galnotra.module_hw_scan.FloatingWindowHelper;
import com.galnotra.module_hw_scan.ScanFloatingWindowHelper;
import com.huawei.hms.hmsscankit.ScanKitActivity;
import com.huawei.hms.ml.scan.HmsScan;

import org.junit.Before;
import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.util.ReflectionHelpers;

import rskscanner.IScanService;

@RunWith(RobolectricTestRunner.class)
public class ScanTest {
    /**
     * Provides the application and the back-office server that the scanned codes are looked up on.
     */
    @Rule
    public final ShopTest shop = new ShopTest();

    @Before
    public void newApp() {
        // The floating button's singletons hold the application of an earlier test.
        ReflectionHelpers.setStaticField(ScanFloatingWindowHelper.class, "instance", null);
        ReflectionHelpers.setStaticField(FloatingWindowHelper.class, "instance", null);
    }

    /** The stock-count list, as its card opens it. */
    private ActivityController<InventoryListActivity> openList() {
        // The stock-count list is opened from its start-screen card.
        return start(InventoryListActivity.class, card(R.string.main_quick_inventory));
    }

    /** The stock-count create screen, opened over the list by its create button. */
    private ActivityController<CreateInventoryActivity> openCreate(ActivityController<InventoryListActivity> list) {
        click(list.get(), R.id.createInventoryBtn);
        // Follows the order Android uses: the list pauses, the create screen starts from the
        // intent the button sent, and then the list stops.
        list.pause();
        ActivityController<CreateInventoryActivity> c = start(CreateInventoryActivity.class, shadowOf(list.get()).getNextStartedActivity());
        list.stop();
        return c;
    }

    /** Taps the floating button on the screen in front and answers the camera scan with code. */
    private void cameraScan(Activity screen, String code) {
        ViewGroup content = screen.findViewById(android.R.id.content);
        // The floating button is the last child added to the screen's content view.
        content.getChildAt(content.getChildCount() - 1).performClick();
        Intent launch = shadowOf(screen).getNextStartedActivityForResult().intent;
        // The tap must launch the camera scan screen for a result.
        assertEquals(ScanKitActivity.class.getName(), launch.getComponent().getClassName());
        HmsScan scan = new HmsScan();
        scan.originalValue = code;
        // The code comes back under SCAN_RESULT, in the HmsScan's originalValue.
        shadowOf(screen).receiveResult(launch, Activity.RESULT_OK, new Intent().putExtra("SCAN_RESULT", scan));
        awaitHttp();
    }

    @Test
    public void floatingButtonScanFillsTheKeyAndQueries() {
        // Granted up front so the camera scan is not held up by a permission request.
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.CAMERA);
        SettingActivity settings = openCard(R.string.main_settings, SettingActivity.class);
        // Turning this switch on puts the floating scan button over the screens.
        settings.binding.switchScanMobile.performClick();
        ActivityController<InventoryListActivity> listC = openList();
        ActivityController<CreateInventoryActivity> createC = openCreate(listC);
        CreateInventoryActivity create = createC.get();

        cameraScan(create, "8420002000017");
        assertEquals("8420002000017", text(create, R.id.et_key));
        // The scanned barcode is looked up, and B2001 is the product found for it.
        assertEquals("B2001", text(create, R.id.tv_product_id));

        // Back on the list, the button scans into the list (not into the closed screen).
        createC.pause();
        // The list comes back to the front before the create screen is destroyed, so the button
        // must now deliver to the list.
        InventoryListActivity list = listC.restart().resume().get();
        createC.stop().destroy();
        cameraScan(list, "XYZ");
        assertEquals("XYZ", text(list, R.id.et_key));
        // XYZ matches no product, so the list shows its no-results text.
        assertEquals(View.VISIBLE, list.findViewById(R.id.noResultsText).getVisibility());

        // The price screen scans too; once it is left, the button over the home screen no longer scans for it.
        listC.pause().stop().destroy();
        ActivityController<MainActivity> price = start(MainActivity.class, card(R.string.main_query_price_print));
        cameraScan(price.get(), "8420002000017");
        assertEquals("Arroz largo 1kg", text(price.get(), R.id.tv_nombrees));
        price.pause();
        StartActivity home = Robolectric.buildActivity(StartActivity.class).setup().get();
        price.stop().destroy();
        while (shadowOf(home).getNextStartedActivityForResult() != null) ; // the screens' permission requests
        ViewGroup content = home.findViewById(android.R.id.content);
        content.getChildAt(content.getChildCount() - 1).performClick();
        // Nothing is started, so the button no longer scans for the price screen that was left.
        assertNull(shadowOf(home).peekNextStartedActivityForResult());
    }

    @Test
    public void eachScanModesBroadcastRunsTheQuery() {
        // Clears earlier calls so the check at the end sees only this test's.
        ScanDevice.CALLS.clear();
        ActivityController<CreateInventoryActivity> c = openCreate(openList());
        // Seven bytes are sent but the length extra is 5, so only "C3001" is used.
        byte[] s60 = "C3001xx".getBytes();
        // Each row gives the scan mode, the broadcast that mode listens for, and the product id
        // expected. Mode 0's data is trimmed, mode 2 answers two different actions, and mode 1's
        // barcode resolves to A1001.
        Object[][] scans = {
                {0, new Intent("com.scanner.result").putExtra("data", " A1001 "), "A1001"},
                {2, new Intent("com.kte.scan.result").putExtra("code", "A1002"), "A1002"},
                {2, new Intent("com.android.server.scannerservice.broadcast").putExtra("inputdata", "B2001"), "B2001"},
                {3, new Intent("scan.rcv.message").putExtra("barocode", s60).putExtra("length", 5), "C3001"},
                {1, new Intent("android.bld.scan.action.SEND_IMAGE").putExtra("data", "8410001000011"), "A1001"},
        };
        for (Object[] scan : scans) {
            shop.app.getSharedPreferences("savedata", 0).edit().putInt("currentScanMode", (int) scan[0]).commit();
            // Pausing and resuming makes the screen take up the newly stored mode before the
            // broadcast is sent.
            c.pause().resume();
            // Clearing the field keeps the previous row's result from passing this row.
            type(c.get(), R.id.tv_product_id, "");
            shop.app.sendBroadcast((Intent) scan[1]);
            awaitHttp();
            assertEquals(scan[2], text(c.get(), R.id.tv_product_id));
        }
        // Some mode set the ScanDevice output mode to 1.
        assertTrue(ScanDevice.CALLS.contains("setOutScanMode(1)"));
    }

    @Test
    public void k60ScreenSetsItsScanServiceToBroadcast() {
        shop.app.getSharedPreferences("savedata", 0).edit()
                .putString("device_model", shop.app.getString(com.galnotra.common.R.string.device_model_k60)).commit();
        IScanService.Stub service = new IScanService.Stub();
        // Binding to this component returns the stub, so its calls can be read afterwards.
        shadowOf(RuntimeEnvironment.getApplication()).setComponentNameAndServiceForBindService(
                new ComponentName("com.example.scanservicen6603", "com.rskservice.n6603scan.ScanService"), service);
        ActivityController<CreateInventoryActivity> c = openCreate(openList());
        // Opening the create screen makes exactly one call: setScanMode(0).
        assertEquals("[setScanMode(0)]", service.calls.toString());
    }
}
