// Stand-in for the GDT ad SDK, not served: StatReporter, only what the project calls.
package com.qq.e.comm.plugin.stat;

import org.json.JSONObject;

public class StatReporter {

    public static void report(int cmd, int eventId, JSONObject adInfo, JSONObject data) {}

    public static Object report(int cmd, int eventId, Object adInfo, Object data) { return null; }

    public static void flush() {}
}
