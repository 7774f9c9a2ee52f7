// Stand-in for the GDT ad SDK, not served: AdJsonUtil, only what the project calls: null-safe
// reads and writes of org.json objects.
package com.qq.e.comm.plugin.util;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class AdJsonUtil {

    public static JSONObject create() { return new JSONObject(); }

    public static JSONObject parse(String json) {
        if (json == null) {
            return null;
        }
        try {
            return new JSONObject(json);
        } catch (JSONException e) {
            return null;
        }
    }

    public static boolean isEmpty(JSONObject json) { return json == null || json.length() == 0; }

    public static boolean isInvalid(JSONObject json) { return json == null; }

    public static boolean has(JSONObject json, String key) { return json != null && key != null && json.has(key); }

    public static void put(JSONObject json, String key, Object value) {
        if (json == null || key == null) {
            return;
        }
        try {
            json.put(key, value);
        } catch (JSONException e) {
            // a non-finite number: not stored
        }
    }

    public static JSONObject optJSONObject(JSONObject json, String key) { return json == null ? null : json.optJSONObject(key); }

    public static JSONObject getJSONObject(Object json, String key) {
        return json instanceof JSONObject ? ((JSONObject) json).optJSONObject(key) : null;
    }

    public static JSONArray optJSONArray(JSONObject json, String key) { return json == null ? null : json.optJSONArray(key); }

    public static String optString(JSONObject json, String key) { return json == null ? "" : json.optString(key); }

    public static String getString(JSONObject json, String key) {
        return has(json, key) ? json.optString(key) : null;
    }

    public static int optInt(JSONObject json, String key) { return json == null ? 0 : json.optInt(key); }

    public static double optDouble(JSONObject json, String key, double fallback) { return json == null ? fallback : json.optDouble(key, fallback); }

    public static double getDouble(JSONObject json, String key, float fallback) { return json == null ? fallback : json.optDouble(key, fallback); }

    public static boolean optBoolean(JSONObject json, String key, boolean fallback) { return json == null ? fallback : json.optBoolean(key, fallback); }

    public static boolean getBoolean(JSONObject json, String key, boolean fallback) { return optBoolean(json, key, fallback); }
}
