// Stand-in for the maker's ad SDK (AMS), not served: Utils, only what the project calls.
package com.tencent.ams.fusion.widget.utils;

import android.view.ViewConfiguration;

import android.content.Context;

import android.graphics.Bitmap;

public class Utils {

    public static float dp2px(int p0) { return 0; }

    public static Bitmap scaleBitmapSafe(Bitmap p0, int p1, int p2) { return null; }

    public static boolean isFilePathValid(String p0) { return false; }

    public static int buildColorFromARGB(float p0, int p1, int p2, int p3) { return 0; }

    public static int getRelativeSize375(Context p0, int p1) { return 0; }

    public static boolean isClickEvent(ViewConfiguration p0, float p1, float p2, float p3, float p4) { return false; }

    public static int getRelativeSize375(Context p0, float p1) { return 0; }

    public static int getRelativeSize(Context p0, int p1) { return 0; }

    public static Object runOnUiThread(Runnable p0) { return null; }

    public static int dp2px(float p0) { return 0; }

    public static Object runOnUiThread(Runnable p0, int p1) { return null; }

    public static Object getScreenRealWidth(Context p0) { return null; }

    public static Object getScreenWidth(Context p0) { return null; }

    public static Object getScreenRealHeight(Context p0) { return null; }

    public static Object getScreenHeight(Context p0) { return null; }

    public static int buildColorFromARGB(float p0, float p1, float p2, float p3) { return 0; }

    public static final android.os.Handler MAIN_HANDLER = new android.os.Handler(android.os.Looper.getMainLooper());

    public static int safeParseColor(String p0, int p1) { return 0; }

    public static int getTextPaintBaselineToBottom(float p0) { return 0; }

    public static float getTextWidth(float p0, boolean p1, String p2) { return 0; }

    public static Object runOnAsyncThread(Runnable p0) { return null; }

    public static int getScreenWidth(Object p0) { return 0; }

    public static Object getScreenHeight(Object p0) { return null; }

    public static void recycleBitmap(Object p0) {}
}
