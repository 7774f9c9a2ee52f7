/*
 * Backs SettingsStorage with the private SharedPreferences file "SettingInfo", opened once in the
 * constructor together with one reusable editor. Reads default to 0 for numbers and true for
 * booleans, and every write commits synchronously before returning.
 */
package com.tencent.transfer.services.settings;

import android.content.Context;
import android.content.SharedPreferences;

import com.tencent.qqpim.sdk.config.SdkGlobals;

/**
 * 设置项存放于SharedPreferences中的一个实现.
 * <p>
 */
public final class SharedPrefsSettings implements SettingsStorage
{
    private SharedPreferences prefs = null;
    private SharedPreferences.Editor editor = null;

    public SharedPrefsSettings() {
        prefs = SdkGlobals.appContext.getSharedPreferences("SettingInfo", Context.MODE_PRIVATE);
        if (null != prefs) {
            editor = prefs.edit();
        }
    }

    @Override
    public final int getInt(SettingKey key) {
        return prefs.getInt(key.getValue(), 0);
    }

    /**
     * getLong and putLong are outside the interface, so callers need this concrete type to reach
     * them.
     */
    public final long getLong(SettingKey key) {
        return prefs.getLong(key.getValue(), 0);
    }

    @Override
    public final boolean getBoolean(SettingKey key) {
        // An unset flag reads true, so only a resetBoolean call turns it false, for example after
        // a tip dialog has been shown.
        return prefs.getBoolean(key.getValue(), true);
    }

    @Override
    public final void putInt(SettingKey key, int value) {
        editor.putInt(key.getValue(), value).commit();
    }

    public final void putLong(SettingKey key, long value) {
        editor.putLong(key.getValue(), value).commit();
    }

    @Override
    public final void resetBoolean(SettingKey key) {
        editor.putBoolean(key.getValue(), false).commit();
    }

}
