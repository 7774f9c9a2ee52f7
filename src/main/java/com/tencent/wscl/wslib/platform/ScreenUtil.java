/*
 * Reads pixel width and height from the display metrics of SdkGlobals.appContext, which must be
 * set before either call.
 */
package com.tencent.wscl.wslib.platform;

import com.tencent.qqpim.sdk.config.SdkGlobals;

/**
 * Size of the application's display in pixels.
 */
public final class ScreenUtil {

    private ScreenUtil() {
    }

    public static int getScreenWidth() {
        return SdkGlobals.appContext.getResources().getDisplayMetrics().widthPixels;
    }

    public static int getScreenHeight() {
        return SdkGlobals.appContext.getResources().getDisplayMetrics().heightPixels;
    }
}
