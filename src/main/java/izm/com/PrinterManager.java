package izm.com;

import android.content.Context;
import android.graphics.Bitmap;

import com.galnotra.module_bluetooth_print.R;
import com.galnotra.module_bluetooth_print.contract.ConnectCallback;
import com.galnotra.module_bluetooth_print.contract.IPrinterStrategy;
import com.galnotra.module_bluetooth_print.contract.PrintCallback;
import com.galnotra.module_bluetooth_print.impl.HprtPrinterAdapter;
import com.galnotra.module_bluetooth_print.impl.MajetPrinterAdapter;
import com.galnotra.module_bluetooth_print.utils.PrefUtils;

/**
 * Holder of the app's Bluetooth printer connection, one per process. The driver (prefs "config"
 * key "printer_driver": "common" = CPCL through com.common.sdk, "izm" = the evlario Printer) is
 * taken when a connection is made; the screens print through the connected driver.
 */
public class PrinterManager {
    public static final String KEY_DRIVER = "printer_driver";
    public static final String DRIVER_COMMON = "common";
    public static final String DRIVER_IZM = "izm";

    private static final PrinterManager INSTANCE = new PrinterManager();

    private IPrinterStrategy strategy;
    private String strategyDriver;
    private volatile boolean connected;
    private volatile String deviceName;
    private volatile String deviceAddress;

    private PrinterManager() {
    }

    public static PrinterManager getInstance() {
        return INSTANCE;
    }

    /** Connects the printer at this address with the driver chosen in the settings. */
    public synchronized void connect(Context context, String name, String address, ConnectCallback callback) {
        String driver = PrefUtils.getString(context, KEY_DRIVER, DRIVER_COMMON);
        if (strategy == null || !driver.equals(strategyDriver)) {
            if (strategy != null) strategy.disconnect();
            strategy = DRIVER_IZM.equals(driver) ? new MajetPrinterAdapter() : new HprtPrinterAdapter();
            strategyDriver = driver;
        }
        connected = false;
        IPrinterStrategy used = strategy;
        used.connect(context.getApplicationContext(), name, address, new ConnectCallback() {
            @Override
            public void onSuccess() {
                String shown = used.getConnectedDeviceName();
                onConnected(shown != null ? shown : name, address);
                callback.onSuccess();
            }

            @Override
            public void onFailure(String message) {
                connected = false;
                callback.onFailure(message);
            }

            @Override
            public void onProgress(String message) {
                callback.onProgress(message);
            }
        });
    }

    /** Sends one image to the connected printer. */
    public void printBitmap(Context context, Bitmap bitmap, PrintCallback callback) {
        IPrinterStrategy used = strategy;
        if (used == null || !isConnected()) {
            callback.onFailure(context.getString(R.string.bt_not_connected));
            return;
        }
        used.printBitmap(bitmap, callback);
    }

    public boolean isConnected() {
        IPrinterStrategy used = strategy;
        return connected && used != null && used.isConnected();
    }

    public String getDeviceAddress() {
        return deviceAddress;
    }

    public String getDeviceName() {
        return deviceName;
    }

    /** Records a printer the app is now connected to. */
    public void onConnected(String name, String address) {
        deviceName = name;
        deviceAddress = address;
        connected = true;
    }

    /** The connection was lost: the driver's link is closed; the printer is kept as the last one. */
    public synchronized void onDisconnect() {
        connected = false;
        if (strategy != null) strategy.disconnect();
    }
}
