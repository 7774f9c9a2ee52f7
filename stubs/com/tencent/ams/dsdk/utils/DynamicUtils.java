// Stand-in for the maker's ad SDK (AMS), not served: DynamicUtils, only what the project calls.
package com.tencent.ams.dsdk.utils;

public class DynamicUtils {

    public static void removeCallbacks(Runnable p0) {}

    public static void runOnUiThread(Runnable p0, long p1) {}
}
