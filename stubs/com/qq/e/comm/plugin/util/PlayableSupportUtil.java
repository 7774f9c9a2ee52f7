// Stand-in for the GDT ad SDK, not served: PlayableSupportUtil, only what the project calls.
package com.qq.e.comm.plugin.util;

public class PlayableSupportUtil {

    public static boolean isPlayableAdEnabled() { return false; }

    public static boolean isCpuAbiDisabled(String value, String configKey, String defaultValue) { return false; }

    public static boolean isBrandOrOsVersionDisabled(String value, String configKey, String defaultValue) { return false; }

    public static boolean isModelOrOsVersionDisabled(String value, String configKey) { return false; }
}
