package com.galnotra.changepriceandprint.constrant;

import android.util.Log;

public class DataConstans {
    //服务器地址
    public static String ip = "172.20.10.3";
    public static String port = "8088";
    /**
     * 获取服务器地址
     */
    public static String getServerAddress() {
        return formatBaseUrl(ip, port);
    }
    /**
     * Builds a base URL from a host and a port.
     * Adds "http://" when the host has no scheme and appends the port
     * unless the host already carries one.
     */
    public static String formatBaseUrl(String host, String port) {
        if (host == null || host.trim().isEmpty()) {
            return "";
        }

        String normalizedHost = host.trim();
        String normalizedPort = port == null ? "" : port.trim();

        StringBuilder sb = new StringBuilder();
        if (!normalizedHost.startsWith("http://") && !normalizedHost.startsWith("https://")) {
            sb.append("http://");
        }
        sb.append(normalizedHost);
        String hostWithoutScheme = normalizedHost.replace("http://", "").replace("https://", "");
        if (!normalizedPort.isEmpty() && !hostWithoutScheme.contains(":")) {
            sb.append(":").append(normalizedPort);
        }

        return sb.toString();
    }
    public static void setNetDebug(){
        ip = "203.0.113.1";
        port = "8088";
        Log.i("DataConstans", "=========    setNetDebug    ============");
    }
}
