/*
 * Builds the settings screen from the "savedata" preferences: onCreate opens the file, and each
 * init method fills one section of the layout from it. Almost nothing is written until save(),
 * which stores every field in one edit, copies the server address into DataConstans through
 * applyServerAddress and closes the screen. The mobile-scan switch and the language spinner are
 * the exceptions: each takes effect and is stored the moment it changes. While the screen is
 * visible it listens on EventBus for the VPN node's state. UDP discovery runs on a coroutine scope
 * that lives as long as the activity.
 */
package com.galnotra.changepriceandprint;

import android.content.Context;
import android.content.SharedPreferences;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.EditText;
import android.widget.Spinner;
import android.widget.Toast;

import androidx.appcompat.app.AppCompatActivity;
import androidx.appcompat.app.AppCompatDelegate;
import androidx.core.os.LocaleListCompat;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.galnotra.changepriceandprint.active.ActivationDialogHelper;
import com.galnotra.changepriceandprint.constrant.DataConstans;
import com.galnotra.changepriceandprint.databinding.ActivitySettingBinding;
import com.galnotra.changepriceandprint.databinding.LayoutServerSettingsBinding;
import com.galnotra.changepriceandprint.setting.PrintStyleAdapter;
import com.galnotra.changepriceandprint.setting.SettingPrintStyle;
import com.galnotra.changepriceandprint.udp.UdpDiscoveryClient;
import com.galnotra.changepriceandprint.zerotierfix.events.NodeStatusEvent;
import com.galnotra.changepriceandprint.zerotierfix.events.NodeStatusRequestEvent;
import com.galnotra.common.DeviceManager;
import com.galnotra.common.base.BaseConfig;
import com.galnotra.module_hw_scan.ScanFloatingWindowHelper;
import com.galnotra.module_manufacturer_product_api.util.SharedPreferencesUtil;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;
import java.util.Locale;

import kotlinx.coroutines.CoroutineScope;
import kotlinx.coroutines.CoroutineScopeKt;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

/**
 * Settings: the shop server, printing, devices, language and activation. Writes the preferences
 * file "savedata" that the other screens read, and the server address into DataConstans.
 */
public class SettingActivity extends AppCompatActivity {
    /**
     * StartActivity opens this file by the literal "savedata", so a new name here must also be
     * made there.
     */
    public static final String PREF_NAME = "savedata";
    /** Where UDP discovery asks; unset, UdpDiscoveryClient's own broadcast address and port. */
    public static final String KEY_UDP_TARGET_IP = "udpDiscoveryIp";
    /**
     * Read with getInt in discover(), so a value stored under this key must be an int;
     * SharedPreferences throws ClassCastException on a stored string.
     */
    public static final String KEY_UDP_TARGET_PORT = "udpDiscoveryPort";

    /**
     * Positions in the network_modes spinner. Position 0 also shows the network-id field. Position
     * 2 swaps the first address field for the local one. Position 1 shows only the first address
     * field.
     */
    private static final int NET_PRIVATE = 0;
    private static final int NET_LOCAL = 2;
    /**
     * Position in the local_network_modes spinner that replaces typing the address with UDP
     * discovery.
     */
    private static final int LOCAL_MODE_DISCOVERY = 1;
    /** language_options in order; the default texts are English. */
    private static final String[] LANGUAGE_TAGS = {"zh", "es", "en"};

    ActivitySettingBinding binding;
    /**
     * The included server section of the layout, set in onCreate before initServer reads it.
     */
    private LayoutServerSettingsBinding server;
    /**
     * Opened in onCreate before any init method runs, since each of them reads from it.
     */
    private SharedPreferences sp;
    /**
     * Created in initPrinting; save() reads their selected positions, so initPrinting must run
     * before Save can be pressed.
     */
    private PrintStyleAdapter firstStyle;
    private PrintStyleAdapter secondStyle;
    /**
     * Runs on the main thread, so the discovery callback may touch views directly; onDestroy
     * cancels it, so no callback arrives after the views are gone.
     */
    private final CoroutineScope scope = CoroutineScopeKt.MainScope();

    /** Copies the saved server address into DataConstans, which the shop-server calls read. */
    public static void applyServerAddress(Context context) {
        // The address is copied only when one is saved. With an empty "Ip", DataConstans keeps
        // whatever it held before. With a saved address, the port is copied as stored, even if it
        // is empty.
        SharedPreferences sp = context.getSharedPreferences(PREF_NAME, Context.MODE_PRIVATE);
        String ip = sp.getString("Ip", "");
        if (!TextUtils.isEmpty(ip)) {
            DataConstans.ip = ip;
            DataConstans.port = sp.getString("port", "");
        }
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        binding = ActivitySettingBinding.inflate(getLayoutInflater());
        setContentView(binding.getRoot());
        server = binding.serverSettings;
        sp = getSharedPreferences(PREF_NAME, MODE_PRIVATE);
        // The init methods only read preferences and fill views, so their order among themselves
        // does not matter. They do need binding, server and sp, which are set just above.
        initServer();
        initPrinting();
        initDevices();
        initLanguage();
        initActivation();
        binding.btSave.setOnClickListener(v -> save());
        binding.btBack.setOnClickListener(v -> finish());
    }

    @Override
    protected void onResume() {
        super.onResume();
        // The request is posted after registering, so a NodeStatusEvent sent in answer can reach
        // onNodeStatus.
        EventBus.getDefault().register(this);
        EventBus.getDefault().post(new NodeStatusRequestEvent());
    }

    @Override
    protected void onPause() {
        // Pairs with the register in onResume. Registering twice without this would make EventBus
        // throw.
        EventBus.getDefault().unregister(this);
        super.onPause();
    }

    /** The VPN node's state, as the start screen gets it. */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onNodeStatus(NodeStatusEvent event) {
        showOnline(event.getStatus().isOnline());
        // The node address as hexadecimal without leading zeros: an address of 0x0abc shows as
        // "abc".
        server.tvClientid.setText(Long.toHexString(event.getStatus().getAddress()));
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onNetworkStatusChange(NetworkStatusChangeEvent event) {
        // A network change carries only the online flag, so the client id shown stays as it was.
        showOnline(event.isStatus());
    }

    private void showOnline(boolean online) {
        server.tvVpnstatus.setText(online ? R.string.main_vpn_status_online : R.string.main_vpn_status_offline);
    }

    @Override
    protected void onDestroy() {
        // Stops any UDP discovery still running, so its callback never writes to a destroyed
        // screen.
        CoroutineScopeKt.cancel(scope, null);
        super.onDestroy();
    }

    private void initServer() {
        server.spNettype.setAdapter(choices(R.array.network_modes));
        server.spLocalMode.setAdapter(choices(R.array.local_network_modes));
        int nettype;
        try {
            // The network type is stored as a string. When nothing is stored, the default "2"
            // selects the local network.
            nettype = Integer.parseInt(sp.getString("nettype", "2"));
        } catch (NumberFormatException e) {
            // Text that is not a number also falls back to the local network.
            nettype = NET_LOCAL;
        }
        // Clamps the stored type to 0..2: a stored "7" selects 2 and "-1" selects 0.
        server.spNettype.setSelection(Math.max(0, Math.min(nettype, NET_LOCAL)), false);
        // Stored as an int and not clamped, unlike the network type.
        server.spLocalMode.setSelection(sp.getInt("localMode", 0), false);
        // The one "Ip" value goes into whichever address field the selected mode shows, and the
        // other field stays empty; save() picks the field by the same rule.
        String ip = sp.getString("Ip", "");
        (server.spNettype.getSelectedItemPosition() == NET_LOCAL ? server.etAddress2 : server.etAddress1).setText(ip);
        server.etPort.setText(sp.getString("port", getString(R.string.server_default_port)));
        server.etNetid.setText(sp.getString("netid", ""));
        // The network switch is kept as the string "1" or "0", not as a boolean.
        server.switchNetpoint.setChecked("1".equals(sp.getString("netSwitch", "0")));
        server.tvVpnstatus.setText(R.string.server_status_disconnected);
        // Shared by both spinners, so changing either one redraws the whole server section.
        AdapterView.OnItemSelectedListener modeChanged = new AdapterView.OnItemSelectedListener() {
            @Override
            public void onItemSelected(AdapterView<?> parent, View view, int position, long id) {
                showServerMode();
            }

            @Override
            public void onNothingSelected(AdapterView<?> parent) {
            }
        };
        server.spNettype.setOnItemSelectedListener(modeChanged);
        server.spLocalMode.setOnItemSelectedListener(modeChanged);
        // Run once directly, so the section matches the stored mode before any selection callback
        // arrives.
        showServerMode();
        server.btnUdpDiscover.setOnClickListener(v -> discover());
    }

    /**
     * Private network: network-id field and first address field. Type 1: first address field only.
     * Local network: mode spinner and local address field. Local with discovery: the local field
     * is disabled and only discovery fills it.
     */
    private void showServerMode() {
        int type = server.spNettype.getSelectedItemPosition();
        boolean local = type == NET_LOCAL;
        boolean discovery = local && server.spLocalMode.getSelectedItemPosition() == LOCAL_MODE_DISCOVERY;
        server.etNetLyot.setVisibility(type == NET_PRIVATE ? View.VISIBLE : View.GONE);
        server.etAddress1Lyot.setVisibility(local ? View.GONE : View.VISIBLE);
        server.localModeLayout.setVisibility(local ? View.VISIBLE : View.GONE);
        server.etAddress2Lyot.setVisibility(local ? View.VISIBLE : View.GONE);
        server.btnUdpDiscover.setVisibility(discovery ? View.VISIBLE : View.GONE);
        server.tvAutoIpHint.setVisibility(discovery ? View.VISIBLE : View.GONE);
        // In discovery mode the address can only come from a reply, not from typing.
        server.etAddress2.setEnabled(!discovery);
        server.etAddress2.setHint(discovery ? R.string.prompt_fetch_auto_ip_first : R.string.prompt_enter_ip_address);
    }

    /** Asks for the server by UDP and fills its address and port from the reply. */
    private void discover() {
        // Stays disabled until the callback runs, so only one search is in flight at a time.
        server.btnUdpDiscover.setEnabled(false);
        server.tvAutoIpHint.setText(R.string.udp_discovery_searching);
        // The target port and address come from the preferences when they are set, otherwise from
        // the client's defaults.
        UdpDiscoveryClient.discoverFromJava(scope, UdpDiscoveryClient.DEFAULT_MAGIC_WORD,
                UdpDiscoveryClient.DEFAULT_TIMEOUT_MS,
                sp.getInt(KEY_UDP_TARGET_PORT, UdpDiscoveryClient.DEFAULT_TARGET_PORT),
                sp.getString(KEY_UDP_TARGET_IP, UdpDiscoveryClient.DEFAULT_BROADCAST_IP),
                UdpDiscoveryClient.DEFAULT_RESPONSE_PREFIX, result -> {
                    // The button is re-enabled on success and on failure alike.
                    server.btnUdpDiscover.setEnabled(true);
                    server.btnUdpDiscover.setText(R.string.udp_discovery_refresh);
                    // A null result is treated as failure, and both address fields keep their
                    // text.
                    if (result == null) {
                        server.tvAutoIpHint.setText(R.string.udp_discovery_failed);
                        return;
                    }
                    // Fills the fields only; nothing is stored until Save is pressed.
                    server.etAddress2.setText(result.getIp());
                    server.etPort.setText(String.valueOf(result.getPort()));
                    server.tvAutoIpHint.setText(R.string.udp_discovery_success);
                });
    }

    private void initPrinting() {
        binding.etShopName.setText(sp.getString("shopName", ""));
        binding.etUnit.setText(sp.getString("unit", ""));
        // Each default here is the same one save() falls back to, so an untouched screen saves
        // what it showed.
        binding.switchPoint.setChecked(sp.getBoolean("switchPoint", true));
        binding.switchBefaule.setChecked(sp.getBoolean("firstPrintUnit", true));
        binding.switchReming.setChecked(sp.getBoolean("remin", true));
        binding.switchJinhuojia.setChecked(sp.getBoolean("jinhuojia", true));
        binding.jinhuojiaBaifenbi.setText(sp.getString("baifenbi", "0"));
        // The numbers are shown as text; save() parses them back through number().
        binding.etPrintLines.setText(String.valueOf(sp.getInt("printLines", 3)));
        binding.etPrintMarginTop.setText(String.valueOf(sp.getInt("printMarginTop", BaseConfig.SP_DEFAULT_PRINT_MARGIN_TOP)));
        binding.etUnwindPaperLen.setText(String.valueOf(sp.getInt("unwind_paper_len", 60)));
        // Both adapters share this one list, and each keeps its own selected position.
        List<SettingPrintStyle> styles = printStyles();
        // Defaults 0 and 1 select the first two styles. The click callbacks do nothing, because
        // save() reads getSelectedPosition directly.
        firstStyle = new PrintStyleAdapter(styles, sp.getInt("printStypeOneIsFirst", 0), position -> { });
        secondStyle = new PrintStyleAdapter(styles, sp.getInt("printStypeTwoIsSecond", 1), position -> { });
        showStyles(binding.rvPrintFirst, firstStyle);
        showStyles(binding.rvPrintSecond, secondStyle);
    }

    /**
     * The stored style number is the index in these parallel arrays. The loop runs over
     * pictures.length and indexes names with it, so the two arrays must keep the same length and
     * order.
     */
    private List<SettingPrintStyle> printStyles() {
        // There is no picture of style 9; it prints as text like style 6, whose picture it shows.
        int[] pictures = {R.mipmap.ic_style_one, R.mipmap.ic_style_two, R.mipmap.ic_styple_three,
                R.mipmap.ic_style_four, R.mipmap.ic_style_five, R.mipmap.ic_style_six, R.mipmap.ic_style_seven,
                R.mipmap.ic_style_eight, R.mipmap.ic_style_six, R.mipmap.ic_style_ten};
        int[] names = {R.string.setting_style_1, R.string.setting_style_2, R.string.setting_style_3,
                R.string.setting_style_4, R.string.setting_style_5, R.string.setting_style_6, R.string.setting_style_7,
                R.string.setting_style_8, R.string.setting_style_9, R.string.setting_style_10};
        List<SettingPrintStyle> styles = new ArrayList<>();
        for (int i = 0; i < pictures.length; i++) {
            styles.add(new SettingPrintStyle(pictures[i], getString(names[i])));
        }
        return styles;
    }

    private void showStyles(RecyclerView list, PrintStyleAdapter adapter) {
        list.setLayoutManager(new LinearLayoutManager(this, LinearLayoutManager.HORIZONTAL, false));
        list.setAdapter(adapter);
    }

    private void initDevices() {
        binding.spinnerMode.setAdapter(choices(R.array.scan_modes));
        // The stored scan mode is the spinner position.
        binding.spinnerMode.setSelection(sp.getInt("currentScanMode", 0), false);
        // The order is K60, then S60, which is why position 1 stands for an S60 device just below.
        String[] models = {getString(com.galnotra.common.R.string.device_model_k60),
                getString(com.galnotra.common.R.string.device_model_s60)};
        binding.deviceModelSpinner.setAdapter(choices(models));
        // The selection comes from DeviceManager rather than from savedata. save() stores the
        // model's text through saveDeviceModel.
        binding.deviceModelSpinner.setSelection(DeviceManager.isS60Device(this) ? 1 : 0, false);
        binding.switchScanMobile.setChecked(sp.getBoolean("scanMobile", false));
        // Takes effect and is stored at once, without Save. StartActivity reads the same key when
        // it is created.
        binding.switchScanMobile.setOnCheckedChangeListener((button, checked) -> {
            ScanFloatingWindowHelper helper = ScanFloatingWindowHelper.getInstance(this);
            if (checked) {
                helper.enableFloatingWindow();
            } else {
                helper.disableFloatingWindow();
            }
            sp.edit().putBoolean("scanMobile", checked).apply();
        });
        binding.etDensenID.setText(SharedPreferencesUtil.getDensenID(this));
    }

    private void initLanguage() {
        Spinner spinner = binding.languageSpinner;
        spinner.setAdapter(choices(R.array.language_options));
        // With no app-level locale set, the device locale decides the selection.
        LocaleListCompat chosen = AppCompatDelegate.getApplicationLocales();
        Locale locale = chosen.isEmpty() ? Locale.getDefault() : chosen.get(0);
        // A language outside the list selects the last entry, English: a device set to "fr" shows
        // position 2.
        int found = Arrays.asList(LANGUAGE_TAGS).indexOf(locale.getLanguage());
        // current is captured by the listener below, so the selection reported on first layout
        // does not re-apply the same locale.
        int current = found >= 0 ? found : LANGUAGE_TAGS.length - 1;
        spinner.setSelection(current, false);
        spinner.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {
            @Override
            public void onItemSelected(AdapterView<?> parent, View view, int position, long id) {
                if (position == current) {
                    return;
                }
                Toast.makeText(SettingActivity.this, R.string.setting_language_restart_tip, Toast.LENGTH_SHORT).show();
                // Applied at once, and not part of save().
                AppCompatDelegate.setApplicationLocales(LocaleListCompat.forLanguageTags(LANGUAGE_TAGS[position]));
            }

            @Override
            public void onNothingSelected(AdapterView<?> parent) {
            }
        });
    }

    private void initActivation() {
        ActivationDialogHelper helper = new ActivationDialogHelper(this);
        binding.etSn.setText(helper.getDeviceSerial());
        // With no key listener the serial cannot be typed over.
        binding.etSn.setKeyListener(null);
        showActivationStatus(sp.getInt("activationStatus", 0));
        // The status passed in is read at each click, so a change made by an earlier dialog is
        // used.
        binding.btActivate.setOnClickListener(v -> helper.showActivationDialog(sp.getInt("activationStatus", 0),
                new ActivationDialogHelper.ActivationCallback() {
                    @Override
                    public void onSuccess(String message, int status) {
                        // Both outcomes show the status the helper returns.
                        showActivationStatus(status);
                    }

                    @Override
                    public void onError(String errorMessage, int status) {
                        showActivationStatus(status);
                    }
                }, true));
    }

    /** 0 not activated, 1 trial, 2 trial expired, 3 activated (as ActivationDialogHelper writes them). */
    private void showActivationStatus(int status) {
        // Only 3 and 1 have their own texts. 0, 2 (trial expired) and any other value all show as
        // not activated.
        binding.etSnstatus.setText(status == 3 ? R.string.activation_status_activated
                : status == 1 ? R.string.activation_status_trial : R.string.activation_status_not_activated);
    }

    private void save() {
        // The same rule as in initServer picks which address field goes into "Ip".
        boolean local = server.spNettype.getSelectedItemPosition() == NET_LOCAL;
        // One batch: apply() updates the in-memory preferences at once and writes to disk later.
        // That lets applyServerAddress below read the new address. A field left empty or not a
        // number keeps the stored value: an empty print-lines field saves 3 when nothing was
        // stored before.
        sp.edit()
                .putString("nettype", String.valueOf(server.spNettype.getSelectedItemPosition()))
                .putInt("localMode", server.spLocalMode.getSelectedItemPosition())
                .putString("Ip", text(local ? server.etAddress2 : server.etAddress1))
                .putString("port", text(server.etPort))
                .putString("netid", text(server.etNetid))
                .putString("netSwitch", server.switchNetpoint.isChecked() ? "1" : "0")
                .putString("shopName", text(binding.etShopName))
                .putString("unit", text(binding.etUnit))
                .putBoolean("switchPoint", binding.switchPoint.isChecked())
                .putBoolean("firstPrintUnit", binding.switchBefaule.isChecked())
                .putBoolean("remin", binding.switchReming.isChecked())
                .putBoolean("jinhuojia", binding.switchJinhuojia.isChecked())
                .putString("baifenbi", TextUtils.isEmpty(text(binding.jinhuojiaBaifenbi)) ? "0" : text(binding.jinhuojiaBaifenbi))
                .putInt("printLines", number(binding.etPrintLines, sp.getInt("printLines", 3)))
                .putInt("printMarginTop", number(binding.etPrintMarginTop,
                        sp.getInt("printMarginTop", BaseConfig.SP_DEFAULT_PRINT_MARGIN_TOP)))
                .putInt("unwind_paper_len", number(binding.etUnwindPaperLen, sp.getInt("unwind_paper_len", 60)))
                .putInt("printStypeOneIsFirst", firstStyle.getSelectedPosition())
                .putInt("printStypeTwoIsSecond", secondStyle.getSelectedPosition())
                .putInt("currentScanMode", binding.spinnerMode.getSelectedItemPosition())
                .apply();
        // The spinner items are Strings, so the cast holds.
        DeviceManager.saveDeviceModel(this, (String) binding.deviceModelSpinner.getSelectedItem());
        SharedPreferencesUtil.saveDensenID(this, text(binding.etDensenID));
        // Must come after the apply above, since it reads "Ip" and "port" back from the
        // preferences.
        applyServerAddress(this);
        Toast.makeText(this, R.string.settings_saved_successfully, Toast.LENGTH_SHORT).show();
        finish();
    }

    /**
     * Trimmed, so " 8 " parses as 8 and an address with only spaces counts as empty.
     */
    private static String text(EditText field) {
        return field.getText().toString().trim();
    }

    /** The field's whole number, or the value it had when the field holds none. */
    private static int number(EditText field, int previous) {
        try {
            // "12.5", an empty field and a number beyond int range all throw
            // NumberFormatException, and each of them keeps previous.
            return Integer.parseInt(text(field));
        } catch (NumberFormatException e) {
            return previous;
        }
    }

    /**
     * Resolves a string-array resource and builds the adapter the same way as for plain arrays.
     */
    private ArrayAdapter<CharSequence> choices(int arrayId) {
        return choices(getResources().getTextArray(arrayId));
    }

    private <T> ArrayAdapter<T> choices(T[] items) {
        // The same row layout serves the closed spinner and its drop-down list.
        ArrayAdapter<T> adapter = new ArrayAdapter<>(this, R.layout.devuce_spinner_item, items);
        adapter.setDropDownViewResource(R.layout.devuce_spinner_item);
        return adapter;
    }
}
