// Stand-in for the maker's ad SDK (AMS), not served: DynamicAdUtils, only what the project calls.
package com.tencent.ams.pcad.landingpage.utils;

import com.tencent.mtt.hippy.modules.Promise;

public class DynamicAdUtils {

    public static String readFile(String path) { return null; }

    public static Object handlePromiseError(int code, String message, Promise promise) { return null; }

    public static String buildPageDataUrl(String adId, String pageId, String productId, String channelId) { return null; }
}
