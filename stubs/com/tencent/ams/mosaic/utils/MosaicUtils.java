// Stand-in for the maker's ad SDK (AMS), not served: MosaicUtils, only what the project calls.
package com.tencent.ams.mosaic.utils;

import android.graphics.Bitmap;


import android.content.Context;

public class MosaicUtils {

    public static float dp2px(int dp) { return 0; }

    public static Bitmap bitmapFromAssets(Context context, Object assetPath) { return null; }

    public static Bitmap bitmapFromAssets(Context context, String assetPath) { return null; }

    public static Object runOnUiThread(Runnable runnable) { return null; }

    /** Seconds as "mm:ss" (or "h:mm:ss" from an hour on). */
    public static String second2TimeStr(int seconds) {
        int s = Math.max(0, seconds);
        int h = s / 3600;
        return h > 0 ? String.format(java.util.Locale.US, "%d:%02d:%02d", h, s / 60 % 60, s % 60)
                : String.format(java.util.Locale.US, "%02d:%02d", s / 60, s % 60);
    }

    public static Object runOnUiThread(Object runnable) { return null; }

    public static void removeUiThreadTask(Runnable runnable) {}

    public static void runOnUiThread(Runnable runnable, int delay) {}
}
