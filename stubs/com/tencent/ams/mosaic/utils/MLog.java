// Stand-in for the maker's ad SDK (AMS), not served: MLog, only what the project calls.
package com.tencent.ams.mosaic.utils;

public class MLog {

    public static void i(String p0, String p1) {}

    public static void e(String p0, String p1) {}

    public static void e(String p0, String p1, Throwable p2) {}

    public static void w(String p0, String p1) {}

    public static void d(String p0, String p1) {}

    public static void w(String p0, String p1, Throwable p2) {}
}
