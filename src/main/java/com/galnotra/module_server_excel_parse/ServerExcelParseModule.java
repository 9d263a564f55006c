/*
 * Keeps an application context and a SharedPreferences file name, both set by initialize(), and
 * reads the stored server IP and port from that file to build a base URL. initialize() must run
 * first, because getIp, getPort and getBaseUrl throw IllegalStateException until it does.
 */
package com.galnotra.module_server_excel_parse;

import android.content.Context;

public class ServerExcelParseModule {
    private static Context appContext;
    private static String sharedPreferencesName;

    // 初始化方法
    public static void initialize(Context context, String sharedPreferencesName) {
        if (context == null || sharedPreferencesName == null) {
            throw new IllegalArgumentException("Context and SharedPreferences name must not be null.");
        }
        // Storing the application context, not the context passed in, keeps this static field from
        // holding on to a short-lived component.
        ServerExcelParseModule.appContext = context.getApplicationContext();
        ServerExcelParseModule.sharedPreferencesName = sharedPreferencesName;
    }

    // 获取IP地址
    public static String getIp() {
        if (appContext == null || sharedPreferencesName == null) {
            throw new IllegalStateException("ServerExcelParseModule is not initialized! Call initialize() first.");
        }
        // A missing "Ip" key returns "", which getBaseUrl treats as unset.
        return appContext.getSharedPreferences(sharedPreferencesName, Context.MODE_PRIVATE)
                .getString("Ip", "");
    }

    // 获取端口
    public static String getPort() {
        if (appContext == null || sharedPreferencesName == null) {
            throw new IllegalStateException("ServerExcelParseModule is not initialized! Call initialize() first.");
        }
        return appContext.getSharedPreferences(sharedPreferencesName, Context.MODE_PRIVATE)
                .getString("port", "");
    }

    // 获取拼接后的完整基础URL (BaseUrl)
    public static String getBaseUrl() {
        String ip = getIp().trim();
        String port = getPort().trim();

        // Without an IP there is no usable address, so an empty string is returned even when a
        // port is stored.
        if (ip.isEmpty()) {
            return "";
        }

        StringBuilder baseUrl = new StringBuilder();

        // 1. 检查 IP/域名 是否包含协议头 (http:// 或 https://)
        // 如果没有包含，默认加上 http://
        if (!ip.startsWith("http://") && !ip.startsWith("https://")) {
            baseUrl.append("http://");
        }

        // 2. 拼接 IP 或域名
        baseUrl.append(ip);

        // 3. 只有在端口不为空，且 IP/域名 中没有直接包含端口时，才拼接端口
        // 如果 ip/域名 中已经包含了冒号，说明用户自己写了端口，就不再自动拼接。
        String ipWithoutProtocol = ip.replace("http://", "").replace("https://", "");
        if (!port.isEmpty() && !ipWithoutProtocol.contains(":")) {
            baseUrl.append(":").append(port);
        }

        return baseUrl.toString();
    }
}
