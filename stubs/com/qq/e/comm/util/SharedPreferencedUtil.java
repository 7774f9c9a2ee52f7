// Stand-in for the GDT ad SDK, not served: SharedPreferencedUtil, only what the project calls.
package com.qq.e.comm.util;

public class SharedPreferencedUtil {

    public static void putString(String key, String value) {}

    public static void remove(String key) {}

    public static String getString(String key, String defaultValue) { return null; }

    public static int getInt(String key, int defaultValue) { return 0; }

    public static void putInt(String key, int value) {}
}
