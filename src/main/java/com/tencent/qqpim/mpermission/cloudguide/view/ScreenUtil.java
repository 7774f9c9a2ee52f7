/*
 * Lazily caches screen width, height and density from the system display metrics, and derives a
 * full screen height by adding a navigation bar height found as real display height minus usable
 * height. A zero or negative cached value means not yet loaded, so each value is computed on first
 * use.
 */
package com.tencent.qqpim.mpermission.cloudguide.view;

import android.content.Context;
import android.content.res.Resources;
import android.os.Build;
import android.util.DisplayMetrics;
import android.view.Display;
import android.view.WindowManager;

import java.lang.reflect.Method;

public final class ScreenUtil {

    /**
     * 屏幕长宽
     */
    private static int screenWidth;
    private static int screenHeight;
    private static int realScreenHeight;

    /**
     * 屏幕密度
     */
    private static float density;

    /**
     * -1 means not yet computed; 0 is a valid result and is also stored when reflection fails.
     */
    private static int navigationBarHeight = -1;

    private static void initMetrics() {
        // The system Resources give metrics for the default display, not those of any one activity
        // or window.
        DisplayMetrics displayMetrics = Resources.getSystem().getDisplayMetrics();
        screenHeight = displayMetrics.heightPixels;
        screenWidth = displayMetrics.widthPixels;
        density = displayMetrics.density;
    }

    public static int getScreenWidth() {
        if (screenWidth == 0) {
            initMetrics();
        }

        return screenWidth;
    }

    public static int getRealScreenHeight(Context context) {
        // realScreenHeight is not assigned in the shown code, so the sum below is rebuilt on each
        // call, while the bar height and screen height parts stay cached.
        int realHeight = realScreenHeight;
        if (realHeight == 0) {

            //初始化虚拟按键高度
            if (navigationBarHeight == -1) {
                if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.JELLY_BEAN_MR1) {
                    WindowManager windowManager = (WindowManager) context.getSystemService(Context.WINDOW_SERVICE);
                    Display display = windowManager.getDefaultDisplay();
                    DisplayMetrics metrics = new DisplayMetrics();
                    display.getRealMetrics(metrics);
                    // Example: real height 2340 and usable height 2214 give a bar height of 126.
                    navigationBarHeight = metrics.heightPixels - display.getHeight();
                } else {
                    navigationBarHeight = getNavigationBarHeightLegacy(context);
                }
            }

            if (screenHeight == 0) {
                initMetrics();
            }

            // With that bar height and screenHeight 2214 the result is 2340, the full panel
            // height.
            realHeight = navigationBarHeight + screenHeight;
        }

        return realHeight;
    }


    /***
     * 获取虚拟按键的高度
     */


    private static int getNavigationBarHeightLegacy(Context context) {

        WindowManager windowManager = (WindowManager) context.getSystemService(Context.WINDOW_SERVICE);
        Display display = windowManager.getDefaultDisplay();
        DisplayMetrics outMetrics = new DisplayMetrics();
        try {
            // Before API 17 getRealMetrics is reached through reflection; any failure leaves the
            // bar height at 0.
            Method getRealMetrics = Class.forName("android.view.Display").getMethod("getRealMetrics", DisplayMetrics.class);
            getRealMetrics.invoke(display, outMetrics);
            navigationBarHeight = outMetrics.heightPixels - windowManager.getDefaultDisplay().getHeight();
        } catch (Exception e) {
            e.printStackTrace();
            navigationBarHeight = 0;
        }

        return navigationBarHeight;
    }

    public static int dpToPx(float dpValue) {
        if (density <= 0.0F) {
            initMetrics();
        }
        // Adding 0.5 before truncating rounds to nearest: 15 dp at density 3.5 is 52.5 + 0.5 = 53.
        return (int) (dpValue * density + 0.5F);
    }
}
