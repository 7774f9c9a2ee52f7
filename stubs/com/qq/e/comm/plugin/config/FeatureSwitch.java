// Stand-in for the GDT ad SDK, not served: FeatureSwitch, only what the project calls. The ad
// server's remote switches never arrive here, so every switch keeps the default its caller gives:
// (key, default, onValue) is on when the default equals onValue.
package com.qq.e.comm.plugin.config;

public class FeatureSwitch {

    public static int getInt(String key, int defaultValue) { return defaultValue; }

    public static int getInt(String posId, String key, int defaultValue) { return defaultValue; }

    public static long getLong(String key, long defaultValue) { return defaultValue; }

    public static String getString(Object posId, String key, String defaultValue) { return defaultValue; }

    public static boolean isValueEqual(String key, int defaultValue, int value) { return defaultValue == value; }

    public static boolean isEnabled(String key, int defaultValue, int onValue) { return defaultValue == onValue; }

    public static boolean isEnabled(Object posId, String key, int defaultValue, int onValue) { return defaultValue == onValue; }

    public static boolean isGloballyEnabled(String key, int defaultValue, int onValue) { return defaultValue == onValue; }

    public static boolean getBoolean(String key, int defaultValue, int onValue) { return defaultValue == onValue; }

    /** No remote list: nothing is contained in or matches it. */
    public static boolean containsValue(String key, String value) { return false; }

    public static boolean matches(String key, String value) { return false; }

    /** Switches with no default given are off. */
    public static boolean isOn(Object posId, String key) { return false; }

    public static boolean canUseAppContext(Object posId) { return false; }
}
