/*
 * Gives screen sizes in pixels, using the context PushUtils keeps or, before init, the system
 * resources.
 */
package com.tencent.qqpimsecure.pushcore.common.util;

import android.content.Context;
import android.content.res.Resources;

import com.tencent.qqpimsecure.pushcore.common.PushUtils;

public final class ScreenUtil {
    /** Whether a push window's y is counted below the status bar. */
    public static boolean addStatusBarHeight = false;

    private ScreenUtil() {
    }

    private static Resources resources() {
        Context context = PushUtils.getContext();
        return context != null ? context.getResources() : Resources.getSystem();
    }

    public static int getStatusBarHeight() {
        Resources res = resources();
        // Looks up the platform's status bar dimension by name; an id of 0 means it is absent, and
        // the height is then 0.
        int id = res.getIdentifier("status_bar_height", "dimen", "android");
        return id > 0 ? res.getDimensionPixelSize(id) : 0;
    }

    public static int getScreenHeight() {
        return resources().getDisplayMetrics().heightPixels;
    }

    public static int dip2px(Context context, float dip) {
        // Adding 0.5 before the cast rounds to the nearest pixel: 10 dip at density 2.75 gives
        // 27.5 + 0.5, which is 28 px.
        return (int) (dip * context.getResources().getDisplayMetrics().density + 0.5f);
    }
}
