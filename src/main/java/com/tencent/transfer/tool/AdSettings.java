package com.tencent.transfer.tool;

import com.tencent.wscl.prefs.SettingsManager;

/**
 * Stored ad switches, by key; an absent key reads as -1.
 */
public final class AdSettings {

    private AdSettings() {}

    public static int getInt(String key) {
        return SettingsManager.getInstance().getInt("AD_" + key, -1);
    }

    public static void setInt(String key, int value) {
        SettingsManager.getInstance().putInt("AD_" + key, value);
    }
}
