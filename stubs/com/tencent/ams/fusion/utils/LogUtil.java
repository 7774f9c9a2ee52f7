// Stand-in for the maker's ad SDK (AMS), not served: LogUtil, only what the project calls.
package com.tencent.ams.fusion.utils;

public class LogUtil {

    public static void w(String msg) {}

    public static void i(String tag, String msg) {}

    public static void e(String tag, String msg) {}

    public static void e(String tag, Throwable throwable) {}

    public static void e(String tag, String msg, Exception e) {}

    public static void e(String msg) {}

    public static void i(String msg) {}

    public static Object w(String tag, String msg) { return null; }

    public static void e(String tag, String msg, Throwable throwable) {}
}
