package com.tencent.transfer.setting;

import com.tencent.wscl.prefs.SettingsManager;

/**
 * Wi-Fi compatibility switches set by cloud commands.
 */
public final class WifiCompatSettings {

    private WifiCompatSettings() {}

    public static void setMiuiWifiCompatEnabled(boolean enabled) {
        SettingsManager.getInstance().putBoolean("MIUI_WIFI_COMPAT", enabled);
    }
}
