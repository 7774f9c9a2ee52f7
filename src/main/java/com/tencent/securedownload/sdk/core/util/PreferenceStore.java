/*
 * Singleton over the app-private SharedPreferences file "secure_download", fetched from
 * SdkGlobals.context on every call, so that context must be set before first use. Writes use
 * apply: a value read back at once is already the new one, while the disk write finishes later.
 */
package com.tencent.securedownload.sdk.core.util;

import android.content.Context;
import android.content.SharedPreferences;

import com.tencent.qqpim.sdk.config.SdkGlobals;

/** The secure-download SDK's settings, kept in the app's SharedPreferences. */
public final class PreferenceStore {
    private static final PreferenceStore INSTANCE = new PreferenceStore();

    public static PreferenceStore getInstance() {
        return INSTANCE;
    }

    private SharedPreferences prefs() {
        // Android caches the instance per file name, so fetching it on every call does not reread
        // the file.
        return SdkGlobals.context.getSharedPreferences("secure_download", Context.MODE_PRIVATE);
    }

    public String getString(String key, String defValue) {
        return prefs().getString(key, defValue);
    }

    public void putString(String key, String value) {
        prefs().edit().putString(key, value).apply();
    }

    public boolean getBoolean(String key, boolean defValue) {
        return prefs().getBoolean(key, defValue);
    }

    public void putBoolean(String key, boolean value) {
        prefs().edit().putBoolean(key, value).apply();
    }

    public long getLong(String key, long defValue) {
        return prefs().getLong(key, defValue);
    }

    public void putLong(String key, long value) {
        prefs().edit().putLong(key, value).apply();
    }
}
