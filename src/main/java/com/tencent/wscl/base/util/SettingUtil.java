package com.tencent.wscl.base.util;

import com.tencent.wscl.prefs.SettingsManager;

/**
 * A setting stored in the app's settings (SettingsManager).
 */
public final class SettingUtil {

    private SettingUtil() {
    }

    public static void putBoolean(String key, boolean value) {
        SettingsManager.getInstance().putBoolean(key, value);
    }
}
