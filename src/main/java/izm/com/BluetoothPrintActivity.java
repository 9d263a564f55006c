package izm.com;

import android.os.Bundle;
import android.text.TextUtils;
import android.widget.Toast;

import androidx.appcompat.app.AppCompatActivity;

import com.galnotra.module_bluetooth_print.R;
import com.galnotra.module_bluetooth_print.contract.ConnectCallback;
import com.galnotra.module_bluetooth_print.utils.PrefUtils;

/**
 * Base of the screens that print labels on a Bluetooth printer. With Bluetooth printing on, it
 * reconnects to the last printer (prefs "config" deviceAddress) when the screen opens; it connects
 * through PrinterManager and reports the outcome to the two callbacks, which subclasses override
 * and call super.
 */
public class BluetoothPrintActivity extends AppCompatActivity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        String address = PrefUtils.getString(this, "deviceAddress", "");
        if (PrefUtils.getBoolean(this, "bluetooth_print_enabled", false) && !TextUtils.isEmpty(address)
                && !PrinterManager.getInstance().isConnected()) {
            autoConnect(address);
        }
    }

    /** Connects the printer with this name and address. */
    public void connectPrinter(String name, String address) {
        PrinterManager.getInstance().connect(this, name, address, new ConnectCallback() {
            @Override
            public void onSuccess() {
                PrinterManager pm = PrinterManager.getInstance();
                onConnectionSuccess(pm.getDeviceName(), pm.getDeviceAddress());
            }

            @Override
            public void onFailure(String message) {
                onConnectionFailed(message);
            }

            @Override
            public void onProgress(String message) {
            }
        });
    }

    /** Reconnects to the printer at the given address. */
    public void autoConnect(String address) {
        connectPrinter(PrefUtils.getString(this, "reDevicesName", null), address);
    }

    /** A printer was connected: it becomes the printer to reconnect to. */
    public void onConnectionSuccess(String deviceName, String deviceAddress) {
        PrefUtils.setString(this, "deviceAddress", deviceAddress);
        PrefUtils.setString(this, "reDevicesName", deviceName);
        Toast.makeText(this, getString(R.string.bt_printer_connected, deviceName), Toast.LENGTH_SHORT).show();
    }

    /** A connection attempt failed; the message is shown to the user. */
    public void onConnectionFailed(String errorMessage) {
        Toast.makeText(this, errorMessage, Toast.LENGTH_SHORT).show();
    }
}
