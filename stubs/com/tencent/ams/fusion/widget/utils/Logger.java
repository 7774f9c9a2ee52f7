// Stand-in for the maker's ad SDK (AMS), not served: Logger, only what the project calls.
package com.tencent.ams.fusion.widget.utils;

public class Logger {

    public static void i(String p0, String p1) {}

    public static void e(String p0, String p1) {}

    public static void e(String p0, String p1, Throwable p2) {}

    public static void i(String p0) {}

    public static void e(String p0) {}

    public static void d(String p0, String p1) {}

    public static void w(String p0, String p1) {}
}
