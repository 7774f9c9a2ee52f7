// Stand-in for the maker's ad SDK (AMS), not served: MosaicUtils, only what the project calls.
package com.tencent.ams.mosaic.utils;

import android.graphics.Bitmap;


import android.content.Context;

public class MosaicUtils {

    public static float dp2px(int p0) { return 0; }

    public static Bitmap bitmapFromAssets(Context p0, Object p1) { return null; }

    public static Bitmap bitmapFromAssets(Context p0, String p1) { return null; }

    public static Object runOnUiThread(Runnable p0) { return null; }

    public static Object second2TimeStr(int p0) { return null; }

    public static Object runOnUiThread(Object p0) { return null; }

    public static void removeUiThreadTask(Runnable p0) {}

    public static void runOnUiThread(Runnable p0, int p1) {}
}
