/*
 * Holds the settings payload as a bean that can only be written: the caller sets each field, and
 * Gson reads the private fields to build the JSON, so the class needs no getters. Renaming a field
 * changes the key that every reader of the QR code sees.
 */
package com.galnotra.changepriceandprint.model;

/** The settings QrCodeCreateActivity puts into its QR code, as Gson JSON: the field names are the JSON keys. */
public class SettingInfo {
    private String shopName;
    private String unit;
    private String wifiName;
    private String wifiPwd;
    private String ip;
    /**
     * The port is kept as text, so it is written as a JSON string rather than a number.
     */
    private String port;
    private String densenId;
    /**
     * This is a String and not a boolean, so its JSON value is whatever text the caller set.
     */
    private String soundEnabled;
    private String taxRule;
    /**
     * enableQuantityPerUnit and apiSelection are primitives, so when never set they are written as
     * false and 0. The String fields that are never set stay null.
     */
    private boolean enableQuantityPerUnit;
    private int apiSelection;
    private String primaryColor;
    private String secondaryColor;

    public void setShopName(String shopName) {
        this.shopName = shopName;
    }

    public void setUnit(String unit) {
        this.unit = unit;
    }

    public void setWifiName(String wifiName) {
        this.wifiName = wifiName;
    }

    public void setWifiPwd(String wifiPwd) {
        this.wifiPwd = wifiPwd;
    }

    public void setIp(String ip) {
        this.ip = ip;
    }

    public void setPort(String port) {
        this.port = port;
    }

    public void setDensenId(String densenId) {
        this.densenId = densenId;
    }

    public void setSoundEnabled(String soundEnabled) {
        this.soundEnabled = soundEnabled;
    }

    public void setTaxRule(String taxRule) {
        this.taxRule = taxRule;
    }

    public void setEnableQuantityPerUnit(boolean enableQuantityPerUnit) {
        this.enableQuantityPerUnit = enableQuantityPerUnit;
    }

    public void setApiSelection(int apiSelection) {
        this.apiSelection = apiSelection;
    }

    public void setPrimaryColor(String primaryColor) {
        this.primaryColor = primaryColor;
    }

    public void setSecondaryColor(String secondaryColor) {
        this.secondaryColor = secondaryColor;
    }
}
