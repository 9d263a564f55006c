package izm.com;

import androidx.appcompat.app.AppCompatActivity;

/**
 * Bluetooth printer settings, opened from the price screen's Bluetooth icon. The screen
 * (activity_bluetooth_setting: enable switch, paper size, driver, print count, device list, test
 * print) is the Bluetooth printing work's; this class exists so the price screen can name it.
 */
public class BluetoothSettingActivity extends AppCompatActivity {
}
