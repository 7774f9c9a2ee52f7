// Stand-in for the maker's ad SDK (AMS), not served: DLog, only what the project calls.
package com.tencent.ams.dsdk.utils;

public class DLog {
    public static class LogSupport {
    
    public void d(String s, String s1) {}

    public void d(String s, String s1, Throwable throwable) {}

    public void i(String s, String s1) {}

    public void i(String s, String s1, Throwable throwable) {}

    public void v(String s, String s1) {}

    public void v(String s, String s1, Throwable throwable) {}

    public void w(String s, String s1) {}

    public void w(String s, String s1, Throwable throwable) {}

    public void e(String s, String s1) {}

    public void e(String s, String s1, Throwable throwable) {}
}

    public static Object i(String p0, String p1) { return null; }

    public static void e(String p0, String p1) {}

    public static void w(String p0, String p1, Exception p2) {}

    public static void w(String p0, String p1) {}
}
