/*
 * Holds the name of the SharedPreferences file used for saved data.
 */
package com.galnotra.changepriceandprint.common.constants;

public class AppConstants {
    
    /**
     * SharedPreferences存储的配置文件名称
     */
    public static final String PREF_NAME = "savedata";
}
