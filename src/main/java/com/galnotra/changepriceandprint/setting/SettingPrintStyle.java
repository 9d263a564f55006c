/*
 * Holds one print style option: a drawable resource for its preview and a display name.
 */
package com.galnotra.changepriceandprint.setting;

public class SettingPrintStyle {
    public int imageResId;
    public String name;

    public SettingPrintStyle(int imageResId, String name) {
        this.imageResId = imageResId;
        this.name = name;
    }
}
