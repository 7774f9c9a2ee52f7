// Stand-in for the maker's ad SDK (AMS), not served: JSONUtil, only what the project calls.
package com.tencent.ams.fusion.utils;

import org.json.JSONObject;

public class JSONUtil {

    public static Object jsonObjectToMap(JSONObject p0) { return null; }

    public static boolean optBoolean(JSONObject p0, String p1, boolean p2) { return false; }

    public static int optInt(JSONObject p0, String p1, int p2) { return 0; }

    public static boolean optBoolean(JSONObject p0, String p1) { return false; }

    public static int optInt(JSONObject p0, String p1) { return 0; }

    public static String optString(JSONObject p0, String p1, String p2) { return null; }

    public static JSONObject newJSONObject(Object p0) { return null; }
}
