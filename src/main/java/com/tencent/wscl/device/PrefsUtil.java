/*
 * A thin static wrapper over one private SharedPreferences file, opened once at class load from
 * SdkGlobals.appContext. One Editor is created at that point and reused by every put method, and
 * each put commits with apply(). The getters read straight from the preferences, and getLong
 * always uses 0 as its default.
 */
package com.tencent.wscl.device;

import android.content.Context;
import android.content.SharedPreferences;

import com.tencent.qqpim.sdk.config.SdkGlobals;

public final class PrefsUtil {
    private static String prefsName = "we_share_setting";
    private static SharedPreferences prefs = null;
    private static SharedPreferences.Editor editor = null;

    static {
        prefs = SdkGlobals.appContext.getSharedPreferences(prefsName,
                Context.MODE_PRIVATE);
        // editor stays null only when prefs is null. The accessors use both fields without checks,
        // so SdkGlobals.appContext must be set before this class is first touched.
        if(null != prefs) {
            editor = prefs.edit();
        }
    }

    public static void putBoolean(String key, boolean value) {
    	// apply() updates the in-memory values at once and writes to disk in the background, so a
    	// get right after a put already sees the new value.
    	editor.putBoolean(key, value).apply();
    }
    
    public static void putString(String key, String value) {
    	editor.putString(key, value).apply();
    }
    
    public static void putLong(String key, long value) {
    	editor.putLong(key, value).apply();
    }
    
    public static void putInt(String key, int value) {
    	editor.putInt(key, value).apply();
    }

    public static boolean getBoolean(String key, boolean defValue) {
    	return prefs.getBoolean(key, defValue);
    }
    
    public static String getString(String key, String defValue) {
    	return prefs.getString(key, defValue);
    }
    
    /**
     * A missing key and a stored 0 both return 0, so callers can't tell the two apart.
     */
    public static long getLong(String key) {
    	return prefs.getLong(key, 0);
    }
    
    public static int getInt(String key, int defValue) {
        return prefs.getInt(key, defValue);
    }
    
}
