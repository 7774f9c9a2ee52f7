package com.tencent.transfer.ui.util;

import android.content.res.Resources;

/**
 * Screen density of the device (pixels per dp).
 */
public final class DensityUtil {

    private DensityUtil() {
    }

    public static float getDensity() {
        return Resources.getSystem().getDisplayMetrics().density;
    }
}
