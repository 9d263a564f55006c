/*
 * Each control is set from its stored preference when the screen opens and writes back on change,
 * so the next print or connection reads the new value. The activity itself holds only the view
 * binding. Choosing a printer launches the device list; a returned device goes to the base class's
 * connectPrinter. This class's onConnectionSuccess lets the base store the device first, then
 * shows it.
 */
package izm.com;

import android.content.Intent;
import android.os.Bundle;

import androidx.activity.result.ActivityResultLauncher;
import androidx.activity.result.contract.ActivityResultContracts;

import com.evlario.printersdk.constant.PrinterConstants;
import com.galnotra.module_bluetooth_print.R;
import com.galnotra.module_bluetooth_print.databinding.ActivityBluetoothSettingBinding;
import com.galnotra.module_bluetooth_print.utils.BluetoothPrintHelper;
import com.galnotra.module_bluetooth_print.utils.InputDialog;
import com.galnotra.module_bluetooth_print.utils.PrefUtils;

/**
 * Bluetooth printer settings, opened from the price screen's Bluetooth icon (prefs "config"):
 * Bluetooth printing on or off (bluetooth_print_enabled), paper width in dots (paperwidth: 58 mm =
 * 384, 80 mm = 576, 100 mm = 800), driver (PrinterManager.KEY_DRIVER), copies per label
 * (print_count), the printer (chosen in BtDeviceListActivity, then connected; deviceAddress and
 * reDevicesName), and a test label.
 */
public class BluetoothSettingActivity extends BluetoothPrintActivity {
    private ActivityBluetoothSettingBinding binding;

    /**
     * Declared as a field so registration happens during construction, before the activity is
     * started, as the Activity Result API requires.
     */
    private final ActivityResultLauncher<Intent> pickDevice = registerForActivityResult(
            new ActivityResultContracts.StartActivityForResult(), result -> {
                Intent data = result.getData();
                // Backing out of the list returns RESULT_CANCELED with no data, and nothing is
                // connected.
                if (result.getResultCode() == RESULT_OK && data != null) {
                    connectPrinter(data.getStringExtra(BtDeviceListActivity.EXTRA_NAME),
                            data.getStringExtra(BtDeviceListActivity.EXTRA_ADDRESS));
                }
            });

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        binding = ActivityBluetoothSettingBinding.inflate(getLayoutInflater());
        setContentView(binding.getRoot());
        binding.btnBack.setOnClickListener(v -> finish());

        binding.swEnableBluetoothPrint.setChecked(PrefUtils.getBoolean(this, "bluetooth_print_enabled", false));
        binding.swEnableBluetoothPrint.setOnCheckedChangeListener((b, on) ->
                PrefUtils.setBoolean(this, "bluetooth_print_enabled", on));

        // With no stored width, the default is 384, the 58 mm width.
        int width = PrefUtils.getInt(this, "paperwidth", 384);
        // Any stored width other than 576 or 800 shows as 58 mm. For example, a stored 600 checks
        // rb_58mm but stays 600 until another size is picked.
        binding.rgSelectPaperSize.check(width == 576 ? R.id.rb_80mm : width == 800 ? R.id.rb_100mm : R.id.rb_58mm);
        binding.rgSelectPaperSize.setOnCheckedChangeListener((g, id) -> {
            int dots = id == R.id.rb_80mm ? 576 : id == R.id.rb_100mm ? 800 : 384;
            PrefUtils.setInt(this, "paperwidth", dots);
            // The SDK's width is updated at once as well as saved, so it doesn't wait for the next
            // print to change.
            PrinterConstants.paperWidth = dots;
        });

        boolean izm = PrinterManager.DRIVER_IZM.equals(
                PrefUtils.getString(this, PrinterManager.KEY_DRIVER, PrinterManager.DRIVER_COMMON));
        binding.rgSelectDriver.check(izm ? R.id.rb_driver_izm : R.id.rb_driver_common);
        // PrinterManager reads the driver only in connect, so a change here applies from the next
        // connection.
        binding.rgSelectDriver.setOnCheckedChangeListener((g, id) -> PrefUtils.setString(this, PrinterManager.KEY_DRIVER,
                id == R.id.rb_driver_izm ? PrinterManager.DRIVER_IZM : PrinterManager.DRIVER_COMMON));

        // Only a count above 1 checks the custom option.
        binding.rgSelectPrintCount.check(PrefUtils.getInt(this, "print_count", 1) > 1 ? R.id.rb_custom_count : R.id.rb_default_count);
        // These are click listeners, not checked-change listeners, so tapping the already-checked
        // custom option opens the dialog again. The dialog's value is stored as at least 1:
        // entering 0 saves 1.
        binding.rbDefaultCount.setOnClickListener(v -> PrefUtils.setInt(this, "print_count", 1));
        binding.rbCustomCount.setOnClickListener(v -> InputDialog.showNumberInputDialog(this, getString(R.string.bt_print_count), getString(R.string.bt_copies_hint),
                PrefUtils.getInt(this, "print_count", 1), value -> PrefUtils.setInt(this, "print_count", Math.max(1, value))));

        // Shows the last saved printer even when it isn't connected yet.
        showDevice();
        binding.btnConnectPrinter.setOnClickListener(v -> pickDevice.launch(new Intent(this, BtDeviceListActivity.class)));
        binding.btnSetPrintTest.setOnClickListener(v -> {
            // The test label takes its settings from the "savedata" preferences rather than
            // "config". It prints a fixed test name with barcode 1234567890128, price 1.00, no
            // discount, the saved paper width and a height of 300.
            android.content.SharedPreferences sp = getSharedPreferences("savedata", MODE_PRIVATE);
            new BluetoothPrintHelper(this, sp.getBoolean("remin", true), sp.getBoolean("firstPrintUnit", true),
                    sp.getString("unit", ""), sp.getString("shopName", ""))
                    .printStyleOne(getString(R.string.bt_test_label_name), "0000", "1234567890128", 1.00, 0, PrefUtils.getInt(this, "paperwidth", 384), 300);
        });
    }

    @Override
    public void onConnectionSuccess(String deviceName, String deviceAddress) {
        // Calling super first saves the new device to the preferences before showDevice reads
        // them.
        super.onConnectionSuccess(deviceName, deviceAddress);
        showDevice();
    }

    private void showDevice() {
        String address = PrefUtils.getString(this, "deviceAddress", "");
        // With no saved address, the layout's own texts are left as they are.
        if (address.isEmpty()) return;
        binding.tvDeviceName.setText(PrefUtils.getString(this, "reDevicesName", ""));
        binding.tvDeviceAddress.setText(address);
    }
}
