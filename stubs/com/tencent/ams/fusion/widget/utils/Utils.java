// Stand-in for the maker's ad SDK (AMS), not served: Utils, only what the project calls.
package com.tencent.ams.fusion.widget.utils;

import android.view.ViewConfiguration;

import android.content.Context;

import android.graphics.Bitmap;

public class Utils {

    public static float dp2px(int dp) { return 0; }

    public static Bitmap scaleBitmapSafe(Bitmap bitmap, int width, int height) { return null; }

    public static boolean isFilePathValid(String filePath) { return false; }

    public static int buildColorFromARGB(float alpha, int red, int green, int blue) { return 0; }

    public static int getRelativeSize375(Context context, int size) { return 0; }

    public static boolean isClickEvent(ViewConfiguration viewConfiguration, float downX, float downY, float upX, float upY) { return false; }

    public static int getRelativeSize375(Context context, float size) { return 0; }

    public static int getRelativeSize(Context context, int size) { return 0; }

    public static Object runOnUiThread(Runnable runnable) { return null; }

    public static int dp2px(float dp) { return 0; }

    public static Object runOnUiThread(Runnable runnable, int delay) { return null; }

    public static Object getScreenRealWidth(Context context) { return null; }

    public static Object getScreenWidth(Context context) { return null; }

    public static Object getScreenRealHeight(Context context) { return null; }

    public static Object getScreenHeight(Context context) { return null; }

    public static int buildColorFromARGB(float alpha, float red, float green, float blue) { return 0; }

    public static final android.os.Handler MAIN_HANDLER = new android.os.Handler(android.os.Looper.getMainLooper());

    public static int safeParseColor(String color, int defaultColor) { return 0; }

    public static int getTextPaintBaselineToBottom(float textSize) { return 0; }

    public static float getTextWidth(float textSize, boolean isBold, String text) { return 0; }

    public static Object runOnAsyncThread(Runnable runnable) { return null; }

    public static int getScreenWidth(Object context) { return 0; }

    public static Object getScreenHeight(Object context) { return null; }

    public static void recycleBitmap(Object bitmap) {}
}
