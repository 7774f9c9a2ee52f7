package com.tencent.qqpim.util;

/**
 * Density-independent pixels to pixels, on the application's display.
 */
public final class DimenUtil {

    private DimenUtil() {
    }

    public static int dp2px(float dp) {
        return DisplayUtil.dp2px(dp);
    }
}
