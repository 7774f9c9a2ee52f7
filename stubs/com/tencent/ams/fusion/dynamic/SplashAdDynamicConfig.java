// Stand-in for the maker's ad SDK (AMS), not served: SplashAdDynamicConfig, only what the project calls.
package com.tencent.ams.fusion.dynamic;

public class SplashAdDynamicConfig {

    public static Object getTid() { return null; }

    public static String getAdInfo() { return null; }

    public static String getLocalFilePath() { return null; }

    public static String getLocalAssetPath() { return null; }

    public static CharSequence getAppName() { return null; }

    public static Object getIpAddress() { return null; }

    public static Object isIsDebugJs() { return null; }

    public static Object isIsDebugTemplate() { return null; }

    public static boolean isIsDebugMode() { return false; }
}
