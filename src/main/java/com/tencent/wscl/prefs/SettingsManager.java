/*
 * Keeps one SettingsManager over the SharedPreferences file we_share_setting, taken from
 * SdkGlobals.appContext. getInstance rebuilds the instance whenever that global context is a
 * different object from the one it was built on. Each getter forwards to the preferences with a
 * default, and each put commits its change asynchronously through its own editor.
 */
package com.tencent.wscl.prefs;

import android.content.Context;
import android.content.SharedPreferences;

import com.tencent.qqpim.sdk.config.SdkGlobals;

/**
 * The app's key/value settings, kept in one SharedPreferences file of the application context.
 * Missing keys read as false, 0 or the given default.
 */
public final class SettingsManager {

    private static final String PREFS_NAME = "we_share_setting";

    private static volatile SettingsManager instance;

    private final SharedPreferences prefs;

    private SettingsManager(Context context) {
        prefs = context.getSharedPreferences(PREFS_NAME, Context.MODE_PRIVATE);
    }

    public static SettingsManager getInstance() {
        // The context check makes the singleton follow a replaced SdkGlobals.appContext; the
        // second check inside the lock keeps two threads from both rebuilding it.
        if (instance == null || instance.context != SdkGlobals.appContext) {
            synchronized (SettingsManager.class) {
                if (instance == null || instance.context != SdkGlobals.appContext) {
                    instance = new SettingsManager(SdkGlobals.appContext);
                    instance.context = SdkGlobals.appContext;
                }
            }
        }
        return instance;
    }

    /**
     * The context the instance was built on, used only by getInstance to spot a change of
     * SdkGlobals.appContext.
     */
    private Context context;

    public boolean getBoolean(String key) {
        return getBoolean(key, false);
    }

    public boolean getBoolean(String key, boolean defValue) {
        return prefs.getBoolean(key, defValue);
    }

    public void putBoolean(String key, boolean value) {
        // apply writes to disk in the background, but the in-memory value is visible to the next
        // get at once.
        prefs.edit().putBoolean(key, value).apply();
    }

    public int getInt(String key) {
        return getInt(key, 0);
    }

    public int getInt(String key, int defValue) {
        return prefs.getInt(key, defValue);
    }

    public void putInt(String key, int value) {
        prefs.edit().putInt(key, value).apply();
    }

    public long getLong(String key, long defValue) {
        return prefs.getLong(key, defValue);
    }

    public void putLong(String key, long value) {
        prefs.edit().putLong(key, value).apply();
    }

    public String getString(String key, String defValue) {
        return prefs.getString(key, defValue);
    }

    public void putString(String key, String value) {
        prefs.edit().putString(key, value).apply();
    }
}
