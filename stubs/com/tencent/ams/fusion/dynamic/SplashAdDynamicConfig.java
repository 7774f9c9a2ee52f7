// Stand-in for the maker's ad SDK (AMS), not served: SplashAdDynamicConfig, only what the project
// calls. The host's settings for the dynamic splash; this host sets none, so each is unset.
package com.tencent.ams.fusion.dynamic;

public class SplashAdDynamicConfig {

    private static String tid;
    private static String adInfo;
    private static String localFilePath;
    private static String localAssetPath;
    private static String appName;
    private static String ipAddress;
    private static boolean debugJs;
    private static boolean debugTemplate;
    private static boolean debugMode;

    public static String getTid() { return tid; }

    public static String getAdInfo() { return adInfo; }

    public static String getLocalFilePath() { return localFilePath; }

    public static String getLocalAssetPath() { return localAssetPath; }

    public static String getAppName() { return appName; }

    public static String getIpAddress() { return ipAddress; }

    public static boolean isIsDebugJs() { return debugJs; }

    public static boolean isIsDebugTemplate() { return debugTemplate; }

    public static boolean isIsDebugMode() { return debugMode; }
}
