// Stand-in for the maker's ad SDK (AMS), not served: DebugUtils, only what the project calls.
package com.tencent.ams.mosaic.utils;

public class DebugUtils {

    public static DebugUtils getInstance() { return INSTANCE; }

    private static final DebugUtils INSTANCE = new DebugUtils();

    public static Object setDebugIpAddress(Object ipAddress) { return null; }
}
