/*
 * Validates the arguments, then sets up toasts, the device type, the preferences file and the OkGo
 * helper in that order, and records that setup ran. The device type is set only when none is held
 * yet, so a second call cannot change it.
 */
package com.galnotra.common;

import android.content.Context;

import com.galnotra.common.base.DeviceType;
import com.galnotra.common.network.OkGoHelper;
import com.galnotra.common.utils.SPUtil;
import com.galnotra.common.utils.ToastUtils;

public class ModuleInitializer {

    private static boolean isInitialized = false;

    public static void init(Context context,String sp_file,DeviceType deviceType) {
        if(context == null){
            throw new IllegalArgumentException("Context must not be null");
        }
        if(deviceType == null){
            throw new IllegalArgumentException(context.getString(R.string.error_device_not_specified));
        }
        // sp_file is dereferenced directly, so a null name throws NullPointerException instead of
        // the localized message.
        if(sp_file.isEmpty()){
            throw new IllegalArgumentException(context.getString(R.string.error_config_file_empty));
        }
        ToastUtils.init(context);
        if (!com.galnotra.common.base.DeviceManager.isInitialized()) {
            com.galnotra.common.base.DeviceManager.setDeviceType(deviceType);
        }
        SPUtil.init(sp_file);
        OkGoHelper.getInstance().init(context);
        isInitialized = true;
    }

    public static boolean isInitialized() {
        return isInitialized;
    }
}
