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

import org.greenrobot.eventbus.EventBus;

/**
 * The application: runs the start-up that the modules need, against the preferences file "savedata".
 */
public class ZerotierFixApplication extends Application {
    public static final String PREF_NAME = "savedata";
    private DaoSession daoSession;
    private NodeStatusResponder nodeStatus;

    @Override
    public void onCreate() {
        super.onCreate();
        DeviceType deviceType = DeviceManager.isS60Device(this) ? DeviceType.S60 : DeviceType.K60;
        ModuleInitializer.init(this, PREF_NAME, deviceType);
        ServerExcelParseModule.initialize(this, PREF_NAME);
        ManufacturerProductApiModule.initialize(this, PREF_NAME);
        OkGo.getInstance().init(this);
        PrinterHelper.init(this);
        SettingActivity.applyServerAddress(this);
        daoSession = new DaoMaster(new DaoMaster.OpenHelper(this, "zerotier.db").getWritableDb()).newSession();
        nodeStatus = new NodeStatusResponder(EventBus.getDefault(), daoSession.getAppNodeDao());
        EventBus.getDefault().register(nodeStatus);
    }

    @Override
    public void onTerminate() {
        EventBus.getDefault().unregister(nodeStatus);
        super.onTerminate();
    }

    public DaoSession getDaoSession() {
        return daoSession;
    }

    /** Where the VPN host hands in its running ZeroTier node. */
    public NodeStatusResponder getNodeStatus() {
        return nodeStatus;
    }
}
