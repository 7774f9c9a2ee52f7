package com.tencent.securedownload.sdk.core.utils;

import com.tencent.securedownload.sdk.common.exception.SettingsException;
import com.tencent.securedownload.sdk.core.util.PreferenceStore;

/** The SDK's settings (the PreferenceStore's), read strictly: a value of another type is an error. */
public final class SettingsStore {
    private static final SettingsStore INSTANCE = new SettingsStore();

    public static SettingsStore getInstance() {
        return INSTANCE;
    }

    public String getString(String key, String defValue) throws SettingsException {
        try {
            return PreferenceStore.getInstance().getString(key, defValue);
        } catch (ClassCastException e) {
            throw new SettingsException(e);
        }
    }
}
