package izm.com;

import androidx.appcompat.app.AppCompatActivity;

/**
 * Base of the screens that can print on a Bluetooth printer. Compile-level version for the
 * manufacturer stock-count screen: the Bluetooth printing issue writes the working one.
 */
public class BluetoothPrintActivity extends AppCompatActivity {

    public void onConnectionSuccess(String deviceName, String deviceAddress) {
    }

    public void onConnectionFailed(String message) {
    }

    public void autoConnect(String deviceAddress) {
    }
}
