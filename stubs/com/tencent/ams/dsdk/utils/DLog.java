// Stand-in for the maker's ad SDK (AMS), not served: class DLog, only what the project calls.
package com.tencent.ams.dsdk.utils;

public class DLog {

    public static Object i(String p0, String p1) { return null; }

    public static void e(String p0, String p1) {}

    public static void w(String p0, String p1, Exception p2) {}

    public static void w(String p0, String p1) {}
}
