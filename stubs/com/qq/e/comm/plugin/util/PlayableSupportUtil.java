// Stand-in for the GDT ad SDK, not served: PlayableSupportUtil, only what the project calls.
package com.qq.e.comm.plugin.util;

public class PlayableSupportUtil {

    public static boolean isPlayableAdEnabled() { return false; }

    public static boolean isCpuAbiDisabled(String p0, String p1, String p2) { return false; }

    public static boolean isBrandOrOsVersionDisabled(String p0, String p1, String p2) { return false; }

    public static boolean isModelOrOsVersionDisabled(String p0, String p1) { return false; }
}
