// Stand-in for the GDT ad SDK, not served: JsonArrayUtil, only what the project calls.
package com.qq.e.comm.plugin.util;

import org.json.JSONObject;

import org.json.JSONArray;

public class JsonArrayUtil {

    public static boolean isEmpty(JSONArray p0) { return false; }

    public static JSONObject optJSONObject(JSONArray p0, int p1) { return null; }
}
