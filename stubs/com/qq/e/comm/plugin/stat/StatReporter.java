// Stand-in for the GDT ad SDK, not served: StatReporter, only what the project calls.
package com.qq.e.comm.plugin.stat;

import org.json.JSONObject;

public class StatReporter {

    public static void report(int p0, int p1, JSONObject p2, JSONObject p3) {}

    public static Object report(int p0, int p1, Object p2, Object p3) { return null; }

    public static void flush() {}
}
