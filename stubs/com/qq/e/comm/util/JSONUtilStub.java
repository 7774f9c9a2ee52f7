// Stand-in for the GDT ad SDK, not served: JSONUtilStub, only what the project calls.
package com.qq.e.comm.util;

import org.json.JSONObject;

public class JSONUtilStub {

    public static void put(JSONObject p0, String p1, String p2) {}

    public static boolean notNull(JSONObject p0) { return false; }

    public static JSONObject optJSONObject(JSONObject p0, String p1) { return null; }

    public static int optInt(JSONObject p0, String p1) { return 0; }
}
