// Stand-in for the GDT ad SDK, not served: AdTypeUtil, only what the project calls.
package com.qq.e.comm.plugin.util;

import com.qq.e.comm.plugin.base.ad.model.AdInfo;

public class AdTypeUtil {

    public static boolean supportsWXHalfCard(AdInfo p0) { return false; }

    public static boolean isWXMiniProgramAd(Object p0) { return false; }

    public static boolean isWXLuggageAd(Object p0) { return false; }

    public static boolean isWXHalfCard(Object p0) { return false; }

    public static boolean isDynamicLandingPage(Object p0, Object p1) { return false; }

    public static boolean shouldJumpNext(Object p0) { return false; }
}
