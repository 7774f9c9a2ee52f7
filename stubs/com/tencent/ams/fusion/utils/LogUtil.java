// Stand-in for the maker's ad SDK (AMS), not served: LogUtil, only what the project calls.
package com.tencent.ams.fusion.utils;

public class LogUtil {

    public static void w(String p0) {}

    public static void i(String p0, String p1) {}

    public static void e(String p0, String p1) {}

    public static void e(String p0, Throwable p1) {}

    public static void e(String p0, String p1, Exception p2) {}

    public static void e(String p0) {}

    public static void i(String p0) {}

    public static Object w(String p0, String p1) { return null; }

    public static void e(String p0, String p1, Throwable p2) {}
}
