/*
 * Runs once per process, before any screen. It picks the device type, starts the shared modules
 * with the preferences file name, sets up the HTTP and printer libraries, and applies the saved
 * server address. It then opens the greenDAO session that other code reaches through
 * getDaoSession.
 */
package com.galnotra.changepriceandprint.zerotierfix;

import android.app.Application;

import com.common.sdk.PrinterHelper;
import com.galnotra.changepriceandprint.SettingActivity;
import com.galnotra.changepriceandprint.zerotierfix.model.DaoMaster;
import com.galnotra.changepriceandprint.zerotierfix.model.DaoSession;
import com.galnotra.common.DeviceManager;
import com.galnotra.common.ModuleInitializer;
import com.galnotra.common.base.DeviceType;
import com.galnotra.module_manufacturer_product_api.ManufacturerProductApiModule;
import com.galnotra.module_server_excel_parse.ServerExcelParseModule;
import com.lzy.okgo.OkGo;

/**
 * The application: runs the start-up that the modules need, against the preferences file "savedata".
 */
public class ZerotierFixApplication extends Application {
    public static final String PREF_NAME = "savedata";
    private DaoSession daoSession;

    @Override
    public void onCreate() {
        super.onCreate();
        // Only two types are possible, so any device not recognised as S60 is treated as K60.
        DeviceType deviceType = DeviceManager.isS60Device(this) ? DeviceType.S60 : DeviceType.K60;
        // All three modules get the same preferences name, so they read and write one shared file.
        ModuleInitializer.init(this, PREF_NAME, deviceType);
        ServerExcelParseModule.initialize(this, PREF_NAME);
        ManufacturerProductApiModule.initialize(this, PREF_NAME);
        OkGo.getInstance().init(this);
        PrinterHelper.init(this);
        SettingActivity.applyServerAddress(this);
        // Opens zerotier.db, creating it on first launch, while the app starts. OpenHelper creates
        // APP_NODE only when the file is new.
        daoSession = new DaoMaster(new DaoMaster.OpenHelper(this, "zerotier.db").getWritableDb()).newSession();
    }

    /**
     * Returns null if called before onCreate has run.
     */
    public DaoSession getDaoSession() {
        return daoSession;
    }
}
