/*
 * Lists Bluetooth devices in a single list. Paired devices are added once permissions are granted,
 * and discovered devices as ACTION_FOUND broadcasts arrive. The devices list backs the adapter, so
 * each addition is followed by notifyDataSetChanged. Android 12 and later need the connect and
 * scan permissions; earlier versions need fine location. A tap stops any discovery and finishes
 * with RESULT_OK carrying the device's name and address.
 */
package izm.com;

import android.Manifest;
import android.bluetooth.BluetoothAdapter;
import android.bluetooth.BluetoothDevice;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.content.pm.PackageManager;
import android.os.Build;
import android.os.Bundle;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ArrayAdapter;
import android.widget.TextView;
import android.widget.Toast;

import androidx.appcompat.app.AppCompatActivity;
import androidx.core.app.ActivityCompat;

import com.galnotra.module_bluetooth_print.R;
import com.galnotra.module_bluetooth_print.databinding.ActivityBtDeviceListBinding;
import com.galnotra.module_bluetooth_print.databinding.DeviceItemBinding;

import java.util.ArrayList;
import java.util.List;

/**
 * Bluetooth device list, opened from the printer settings: the paired devices, and those a search
 * finds. Tapping one returns its name and address (extras EXTRA_NAME, EXTRA_ADDRESS) to the caller.
 */
public class BtDeviceListActivity extends AppCompatActivity {
    public static final String EXTRA_NAME = "device_name";
    public static final String EXTRA_ADDRESS = "device_address";

    /**
     * Duplicates are skipped with contains, and BluetoothDevice equality compares addresses, so a
     * paired device found again by a search stays a single row.
     */
    private final List<BluetoothDevice> devices = new ArrayList<>();
    private ArrayAdapter<BluetoothDevice> adapter;
    private BluetoothAdapter bluetooth;

    /**
     * Registered for ACTION_FOUND only. Each broadcast carries one device, which is added unless
     * already listed.
     */
    private final BroadcastReceiver foundReceiver = new BroadcastReceiver() {
        @Override
        public void onReceive(Context context, Intent intent) {
            BluetoothDevice device = intent.getParcelableExtra(BluetoothDevice.EXTRA_DEVICE);
            if (device != null && !devices.contains(device)) {
                devices.add(device);
                adapter.notifyDataSetChanged();
            }
        }
    };

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        ActivityBtDeviceListBinding binding = ActivityBtDeviceListBinding.inflate(getLayoutInflater());
        setContentView(binding.getRoot());
        bluetooth = BluetoothAdapter.getDefaultAdapter();

        // The resource id is 0 because getView is overridden and builds its own rows, so
        // ArrayAdapter's default row inflation is never used.
        adapter = new ArrayAdapter<BluetoothDevice>(this, 0, devices) {
            @Override
            public View getView(int position, View convertView, ViewGroup parent) {
                // A recycled row is cast straight to TextView, so this relies on the row layout's
                // root being a TextView.
                TextView row = convertView != null ? (TextView) convertView
                        : DeviceItemBinding.inflate(getLayoutInflater(), parent, false).getRoot();
                BluetoothDevice device = getItem(position);
                // Each row shows the name, or the unknown-device text, above the address.
                row.setText(nameOf(device) + "\n" + device.getAddress());
                return row;
            }
        };
        binding.pairedDevices.setAdapter(adapter);
        binding.pairedDevices.setOnItemClickListener((parent, view, position, id) -> {
            BluetoothDevice device = devices.get(position);
            // Discovery is cancelled only when the permissions are held: on Android 12 and later,
            // cancelDiscovery needs the scan permission and would throw a SecurityException
            // without it.
            if (hasPermissions()) bluetooth.cancelDiscovery();
            setResult(RESULT_OK, new Intent().putExtra(EXTRA_NAME, nameOf(device)).putExtra(EXTRA_ADDRESS, device.getAddress()));
            finish();
        });
        binding.btnBack.setOnClickListener(v -> finish());
        // Checks in order: permissions first, then whether Bluetooth exists and is on, and only
        // then starts a search.
        binding.btnScan.setOnClickListener(v -> {
            if (!hasPermissions()) {
                requestPermissions();
            } else if (bluetooth == null || !bluetooth.isEnabled()) {
                Toast.makeText(this, R.string.bt_off, Toast.LENGTH_SHORT).show();
            } else {
                bluetooth.startDiscovery();
            }
        });
        // Registered here and unregistered in onDestroy, so the receiver lives exactly as long as
        // the activity.
        registerReceiver(foundReceiver, new IntentFilter(BluetoothDevice.ACTION_FOUND));

        // Without permissions, the paired list waits for the answer in onRequestPermissionsResult.
        if (!hasPermissions()) {
            requestPermissions();
        } else {
            listPaired();
        }
    }

    @Override
    public void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);
        // Rechecks every permission instead of reading grantResults, so a partial grant lists
        // nothing. A repeated call adds no duplicates, because listPaired skips devices already
        // listed.
        if (hasPermissions()) listPaired();
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        unregisterReceiver(foundReceiver);
        // Stops a search still running when the screen closes.
        if (bluetooth != null && hasPermissions()) bluetooth.cancelDiscovery();
    }

    private void listPaired() {
        // getDefaultAdapter returns null on devices without Bluetooth. The list then stays empty.
        if (bluetooth == null) return;
        for (BluetoothDevice device : bluetooth.getBondedDevices()) {
            if (!devices.contains(device)) devices.add(device);
        }
        adapter.notifyDataSetChanged();
    }

    private String nameOf(BluetoothDevice device) {
        // On Android 12 and later, reading the name needs the connect permission. Without it, or
        // when the device has no name, the placeholder text is shown.
        String name = hasPermissions() ? device.getName() : null;
        return name != null ? name : getString(R.string.bt_unknown_device);
    }

    private String[] permissions() {
        // Android 12 is API level 31 (S). Below that, discovery results require fine location.
        return Build.VERSION.SDK_INT >= Build.VERSION_CODES.S
                ? new String[]{Manifest.permission.BLUETOOTH_CONNECT, Manifest.permission.BLUETOOTH_SCAN}
                : new String[]{Manifest.permission.ACCESS_FINE_LOCATION};
    }

    private boolean hasPermissions() {
        for (String permission : permissions()) {
            if (ActivityCompat.checkSelfPermission(this, permission) != PackageManager.PERMISSION_GRANTED) return false;
        }
        return true;
    }

    private void requestPermissions() {
        // The request code 1 isn't checked in onRequestPermissionsResult, which handles every
        // result the same way.
        ActivityCompat.requestPermissions(this, permissions(), 1);
    }
}
