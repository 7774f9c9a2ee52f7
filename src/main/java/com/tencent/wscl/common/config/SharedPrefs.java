package com.tencent.wscl.common.config;

import com.tencent.wscl.prefs.SettingsManager;

/**
 * A setting stored in the app's settings (SettingsManager).
 */
public final class SharedPrefs {

    private SharedPrefs() {
    }

    public static void putBoolean(String key, boolean value) {
        SettingsManager.getInstance().putBoolean(key, value);
    }
}
