package com.tencent.qqpim.display;

/**
 * Density-independent pixels to pixels, on the application's display.
 */
public final class DisplayUtil {

    private DisplayUtil() {
    }

    public static int dpToPx(float dp) {
        return com.tencent.qqpim.util.DisplayUtil.dp2px(dp);
    }
}
