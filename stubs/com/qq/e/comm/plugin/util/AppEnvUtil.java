// Stand-in for the GDT ad SDK, not served: AppEnvUtil, only what the project calls.
package com.qq.e.comm.plugin.util;

public class AppEnvUtil {

    public static boolean isGlobalEnv() { return false; }

    public static boolean isTemplateEnv() { return false; }

    public static String getCustomAppName() { return null; }

    public static boolean isCustomAppNameValid() { return false; }

    public static String getCustomAppVersion() { return null; }

    public static boolean isCustomAppVersionValid() { return false; }
}
