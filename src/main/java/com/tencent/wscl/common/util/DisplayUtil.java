package com.tencent.wscl.common.util;

import com.tencent.qqpim.sdk.config.SdkGlobals;

/**
 * Density-independent pixels to pixels, on the application's display.
 */
public final class DisplayUtil {

    private DisplayUtil() {
    }

    public static int dip2px(float dp) {
        float density = SdkGlobals.appContext.getResources().getDisplayMetrics().density;
        return (int) (dp * density + 0.5f);
    }
}
