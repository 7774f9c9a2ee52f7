// Stand-in for the GDT ad SDK, not served: AdJsonUtil, only what the project calls.
package com.qq.e.comm.plugin.util;

import org.json.JSONArray;

import org.json.JSONObject;

public class AdJsonUtil {

    public static JSONObject parse(String p0) { return null; }

    public static boolean isEmpty(JSONObject p0) { return false; }

    public static JSONObject optJSONObject(JSONObject p0, String p1) { return null; }

    public static String optString(JSONObject p0, String p1) { return null; }

    public static int optInt(JSONObject p0, String p1) { return 0; }

    public static JSONObject create() { return null; }

    public static void put(JSONObject p0, String p1, int p2) {}

    public static JSONArray optJSONArray(JSONObject p0, String p1) { return null; }

    public static JSONObject getJSONObject(Object p0, String p1) { return null; }

    public static double optDouble(JSONObject p0, String p1, double p2) { return 0; }

    public static boolean optBoolean(JSONObject p0, String p1, boolean p2) { return false; }

    public static boolean isInvalid(JSONObject p0) { return false; }

    public static boolean has(JSONObject p0, String p1) { return false; }

    public static boolean getBoolean(JSONObject p0, String p1, boolean p2) { return false; }

    public static double getDouble(JSONObject p0, String p1, float p2) { return 0; }

    public static String getString(JSONObject p0, String p1) { return null; }
}
