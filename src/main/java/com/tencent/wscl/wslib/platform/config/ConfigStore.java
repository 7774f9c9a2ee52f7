/*
 * A single shared instance that passes boolean reads and writes straight to SettingsManager, so it
 * keeps no state of its own.
 */
package com.tencent.wscl.wslib.platform.config;

import com.tencent.wscl.prefs.SettingsManager;

/**
 * Flags kept in the app's settings (SettingsManager).
 */
public final class ConfigStore {

    /**
     * Created when the class loads, so getInstance() needs no locking.
     */
    private static final ConfigStore INSTANCE = new ConfigStore();

    private ConfigStore() {
    }

    public static ConfigStore getInstance() {
        return INSTANCE;
    }

    public boolean getBoolean(String key, boolean defValue) {
        return SettingsManager.getInstance().getBoolean(key, defValue);
    }

    public void putBoolean(String key, boolean value) {
        SettingsManager.getInstance().putBoolean(key, value);
    }
}
