// Stand-in for the GDT ad SDK, not served: JsonArrayUtil, only what the project calls.
package com.qq.e.comm.plugin.util;

import org.json.JSONObject;

import org.json.JSONArray;

public class JsonArrayUtil {

    public static boolean isEmpty(JSONArray array) { return false; }

    public static JSONObject optJSONObject(JSONArray array, int index) { return null; }
}
