// Stand-in for the maker's ad SDK (AMS), not served: JSONUtil, only what the project calls.
package com.tencent.ams.fusion.utils;

import org.json.JSONObject;

public class JSONUtil {

    public static Object jsonObjectToMap(JSONObject jsonObject) { return null; }

    public static boolean optBoolean(JSONObject jsonObject, String key, boolean defaultValue) { return false; }

    public static int optInt(JSONObject jsonObject, String key, int defaultValue) { return 0; }

    public static boolean optBoolean(JSONObject jsonObject, String key) { return false; }

    public static int optInt(JSONObject jsonObject, String key) { return 0; }

    public static String optString(JSONObject jsonObject, String key, String defaultValue) { return null; }

    public static JSONObject newJSONObject(Object json) { return null; }
}
