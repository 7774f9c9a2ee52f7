package com.tencent.wscl.framework.util;

import com.tencent.wscl.prefs.SettingsManager;

/**
 * A setting stored in the app's settings (SettingsManager).
 */
public final class SharedPrefUtil {

    private SharedPrefUtil() {
    }

    public static void setBoolean(String key, boolean value) {
        SettingsManager.getInstance().putBoolean(key, value);
    }
}
