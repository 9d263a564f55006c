package izm.com;

import android.widget.Toast;

import androidx.appcompat.app.AppCompatActivity;

/**
 * Base of the screens that may print labels on a Bluetooth printer: it keeps PrinterManager up to
 * date with the outcome of a connection. Subclasses override the two callbacks and call super.
 * The connection itself (drivers, device list, settings) belongs to the Bluetooth printing work;
 * until it is there, autoConnect reports that no connection can be made.
 */
public class BluetoothPrintActivity extends AppCompatActivity {

    /** A printer was connected. */
    public void onConnectionSuccess(String deviceName, String deviceAddress) {
        PrinterManager.getInstance().onConnected(deviceName, deviceAddress);
    }

    /** A connection attempt failed; the message is shown to the user. */
    public void onConnectionFailed(String errorMessage) {
        PrinterManager.getInstance().onDisconnect();
        Toast.makeText(this, errorMessage, Toast.LENGTH_SHORT).show();
    }

    /** Reconnects to the printer at the given address. */
    public void autoConnect(String address) {
        onConnectionFailed("Bluetooth printer driver not available: " + address);
    }
}
