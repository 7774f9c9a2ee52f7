// Stand-in for the maker's ad SDK (AMS), not served: MLog, only what the project calls.
package com.tencent.ams.mosaic.utils;

public class MLog {

    public static void i(String tag, String msg) {}

    public static void e(String tag, String msg) {}

    public static void e(String tag, String msg, Throwable throwable) {}

    public static void w(String tag, String msg) {}

    public static void d(String tag, String msg) {}

    public static void w(String tag, String msg, Throwable throwable) {}
}
