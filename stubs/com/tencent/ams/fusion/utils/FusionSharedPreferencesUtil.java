// Stand-in for the maker's ad SDK (AMS), not served: FusionSharedPreferencesUtil, only what the project calls.
package com.tencent.ams.fusion.utils;

public class FusionSharedPreferencesUtil {

    public static String getString(String key, String defaultValue) { return null; }
}
