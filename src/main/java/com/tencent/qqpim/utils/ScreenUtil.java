package com.tencent.qqpim.utils;

import com.tencent.qqpim.sdk.config.SdkGlobals;
import com.tencent.qqpim.util.DisplayUtil;

/**
 * Screen width and dp conversion on the application's display.
 */
public final class ScreenUtil {

    private ScreenUtil() {
    }

    public static int getScreenWidth() {
        return SdkGlobals.appContext.getResources().getDisplayMetrics().widthPixels;
    }

    public static int dip2px(float dp) {
        return DisplayUtil.dp2px(dp);
    }
}
