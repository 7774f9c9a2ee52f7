// Stand-in for the GDT ad SDK, not served: AdTypeUtil, only what the project calls.
package com.qq.e.comm.plugin.util;

import com.qq.e.comm.plugin.base.ad.model.AdInfo;

public class AdTypeUtil {

    public static boolean supportsWXHalfCard(AdInfo adInfo) { return false; }

    public static boolean isWXMiniProgramAd(Object adData) { return false; }

    public static boolean isWXLuggageAd(Object adData) { return false; }

    public static boolean isWXHalfCard(Object adData) { return false; }

    public static boolean isDynamicLandingPage(Object context, Object clickInfo) { return false; }

    public static boolean shouldJumpNext(Object adData) { return false; }
}
