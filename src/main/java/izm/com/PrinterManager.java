package izm.com;

/**
 * Holder of the app's Bluetooth printer connection, one per process: which printer the screens are
 * connected to. Only what the screens read is here; the connect/print drivers join it with the
 * Bluetooth printing work (BluetoothSettingActivity, the device list).
 */
public class PrinterManager {
    private static final PrinterManager INSTANCE = new PrinterManager();

    private volatile boolean connected;
    private volatile String deviceName;
    private volatile String deviceAddress;

    private PrinterManager() {
    }

    public static PrinterManager getInstance() {
        return INSTANCE;
    }

    public boolean isConnected() {
        return connected;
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

    /** The connection was lost: the printer is kept as the last one, but no longer connected. */
    public void onDisconnect() {
        connected = false;
    }
}
