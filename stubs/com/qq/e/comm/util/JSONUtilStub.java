// Stand-in for the GDT ad SDK, not served: JSONUtilStub, only what the project calls.
package com.qq.e.comm.util;

import org.json.JSONObject;

public class JSONUtilStub {

    public static void put(JSONObject json, String key, String value) {}

    public static boolean notNull(JSONObject json) { return false; }

    public static JSONObject optJSONObject(JSONObject json, String key) { return null; }

    public static int optInt(JSONObject json, String key) { return 0; }
}
