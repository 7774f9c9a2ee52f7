/*
 * A single shared instance whose setLong writes a long to SettingsManager under the given key; it
 * keeps no state of its own.
 */
package com.tencent.wscl.wslib.platform.storage;

import com.tencent.wscl.prefs.SettingsManager;

/**
 * Values kept in the app's settings (SettingsManager).
 */
public final class SettingStorage {

    private static final SettingStorage INSTANCE = new SettingStorage();

    private SettingStorage() {
    }

    public static SettingStorage getInstance() {
        return INSTANCE;
    }

    public void setLong(String key, long value) {
        SettingsManager.getInstance().putLong(key, value);
    }
}
