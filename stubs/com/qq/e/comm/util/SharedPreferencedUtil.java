// Stand-in for the GDT ad SDK, not served: SharedPreferencedUtil, only what the project calls.
package com.qq.e.comm.util;

public class SharedPreferencedUtil {

    public static void putString(String p0, String p1) {}

    public static void remove(String p0) {}

    public static String getString(String p0, String p1) { return null; }

    public static int getInt(String p0, int p1) { return 0; }

    public static void putInt(String p0, int p1) {}
}
