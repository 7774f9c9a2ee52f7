// Stand-in for the maker's ad SDK (AMS), not served: HttpUtils, only what the project calls.
package com.tencent.ams.dsdk.utils;

public class HttpUtils {

    public static String getHttpJson(String p0, int p1, int p2) { return null; }
}
