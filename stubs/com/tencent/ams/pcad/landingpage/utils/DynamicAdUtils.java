// Stand-in for the maker's ad SDK (AMS), not served: DynamicAdUtils, only what the project calls.
package com.tencent.ams.pcad.landingpage.utils;

import com.tencent.mtt.hippy.modules.Promise;

public class DynamicAdUtils {

    public static String readFile(String p0) { return null; }

    public static Object handlePromiseError(int p0, String p1, Promise p2) { return null; }

    public static String buildPageDataUrl(String p0, String p1, String p2, String p3) { return null; }
}
