/*
 * Reads and writes three strings in a private SharedPreferences file through one lazily created
 * instance. Every access fetches that file through SharkConfig's app context, so nothing is stored
 * or read until the context has been set.
 */
package com.tencent.shark.dao;

import android.content.Context;
import android.content.SharedPreferences;

import com.tencent.shark.config.SharkConfig;

/**
 * Stores the ids the server gave this device (guid, session id) and the open id, in the
 * "shark_device" preferences, so they outlive the process.
 */
public final class DeviceInfoDao {

    private static final String PREFS = "shark_device";
    /**
     * volatile lets the double-checked creation in getInstance publish a fully built instance to
     * other threads.
     */
    private static volatile DeviceInfoDao instance;

    private DeviceInfoDao() {
    }

    public static DeviceInfoDao getInstance() {
        if (instance == null) {
            synchronized (DeviceInfoDao.class) {
                if (instance == null) {
                    instance = new DeviceInfoDao();
                }
            }
        }
        return instance;
    }

    private SharedPreferences prefs() {
        Context context = SharkConfig.getAppContext();
        // With no app context yet this returns null, and get and put then treat the store as
        // empty.
        return context == null ? null : context.getSharedPreferences(PREFS, Context.MODE_PRIVATE);
    }

    private String get(String key) {
        SharedPreferences prefs = prefs();
        // A missing key, or no context, reads as the empty string, never null.
        return prefs == null ? "" : prefs.getString(key, "");
    }

    private void put(String key, String value) {
        SharedPreferences prefs = prefs();
        if (prefs != null) {
            // null is stored as the empty string; apply updates the in-memory value at once and
            // writes to disk in the background.
            prefs.edit().putString(key, value == null ? "" : value).apply();
        }
    }

    public String getGuid() {
        return get("guid");
    }

    public void saveGuid(String guid) {
        put("guid", guid);
    }

    public String getSessionId() {
        return get("session_id");
    }

    public void saveSessionId(String sessionId) {
        put("session_id", sessionId);
    }

    public String getOpenId() {
        return get("open_id");
    }
}
