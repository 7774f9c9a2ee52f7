package com.tencent.wscl.common.util;

import com.tencent.wscl.prefs.SettingsManager;

/**
 * A setting stored in the app's settings (SettingsManager).
 */
public final class PreferenceUtil {

    private PreferenceUtil() {
    }

    public static void setBoolean(String key, boolean value) {
        SettingsManager.getInstance().putBoolean(key, value);
    }
}
