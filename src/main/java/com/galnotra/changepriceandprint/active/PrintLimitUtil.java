/*
 * Holds static settings for the activation flow: the server base that ActivationDialogHelper
 * appends its endpoint paths to, a permission request code, a default print limit and the contact
 * text shown in the activation message.
 */
package com.galnotra.changepriceandprint.active;

import java.io.File;

public class PrintLimitUtil {
    // 激活服务器地址
    public static final String activeHost = "https://activation.example";
    // 用于动态权限请求的请求码
    public static final int REQUEST_WRITE_STORAGE = 112;
    // 设备标识配置
    private static final String DEVICES_FILE_NAME = ".H3BO2_INFO.txt";
    private static final String CACHE_DEVICES_DIR = "com.android.sec/devices";
    private static File counterFile;
    // 计数器设置
    public static int maxPrintTimes = 100;
    private static int count;
    // 微信信息
    public static String wechatInfo = "wechat_user_example";
}
