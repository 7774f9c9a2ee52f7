// Stand-in for the maker's ad SDK (AMS), not served: Logger, only what the project calls.
package com.tencent.ams.fusion.widget.utils;

public class Logger {

    public static void i(String tag, String msg) {}

    public static void e(String tag, String msg) {}

    public static void e(String tag, String msg, Throwable throwable) {}

    public static void i(String msg) {}

    public static void e(String msg) {}

    public static void d(String tag, String msg) {}

    public static void w(String tag, String msg) {}
}
