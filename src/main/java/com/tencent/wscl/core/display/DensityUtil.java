package com.tencent.wscl.core.display;

import com.tencent.wscl.common.util.DisplayUtil;

/**
 * Density-independent pixels to pixels, on the application's display.
 */
public final class DensityUtil {

    private DensityUtil() {
    }

    public static int dpToPx(float dp) {
        return DisplayUtil.dip2px(dp);
    }
}
