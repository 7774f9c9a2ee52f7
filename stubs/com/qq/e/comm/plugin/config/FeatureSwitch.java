// Stand-in for the GDT ad SDK, not served: FeatureSwitch, only what the project calls.
package com.qq.e.comm.plugin.config;

public class FeatureSwitch {

    public static int getInt(String p0, int p1) { return 0; }

    public static boolean isValueEqual(String p0, int p1, int p2) { return false; }

    public static boolean containsValue(String p0, String p1) { return false; }

    public static boolean isEnabled(String p0, String p1, int p2, int p3) { return false; }

    public static boolean isEnabled(String p0, int p1, int p2) { return false; }

    public static boolean isEnabled(Object p0, String p1, int p2, int p3) { return false; }

    public static boolean isOn(Object p0, String p1) { return false; }

    public static boolean canUseAppContext(Object p0) { return false; }

    public static boolean isGloballyEnabled(String p0, int p1, int p2) { return false; }

    public static boolean getBoolean(String p0, int p1, int p2) { return false; }

    public static String getString(Object p0, String p1, String p2) { return null; }

    public static boolean matches(String p0, String p1) { return false; }

    public static long getLong(String p0, long p1) { return 0; }
}
