package com.tencent.wscl.util.tools;

import com.tencent.wscl.common.util.DisplayUtil;

/**
 * Density-independent pixels to pixels, on the application's display.
 */
public final class DensityUtils {

    private DensityUtils() {
    }

    public static int dpToPx(float dp) {
        return DisplayUtil.dip2px(dp);
    }
}
