// Stand-in for the maker's ad SDK (AMS), not served: class DebugUtils, only what the project calls.
package com.tencent.ams.mosaic.utils;

public class DebugUtils {

    public static Object getInstance() { return null; }
}
