/*
 * Switches an Activity's status bar to dark icons and text, trying three routes in order. The
 * first uses a vendor window-manager class reached by reflection, the second sets vendor-specific
 * LayoutParams fields by reflection, and the third uses the platform flag
 * SYSTEM_UI_FLAG_LIGHT_STATUS_BAR. The return code shows the outcome: 2 for the second route, 3
 * for the platform route, and 0 for the first route, for API levels below 19, or for any
 * Throwable.
 */
package com.tencent.wscl.device;

import android.app.Activity;
import android.graphics.Color;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;

import java.lang.reflect.Field;
import java.lang.reflect.Method;

public final class StatusBarUtil {
    /**
     * 设置状态栏为黑色字体
     * @param activity 目标Activity
     * @return 0,小米机型 || !API19 ||异常,2,meizu,3,其他机型
     */
    public static int setStatusBarDarkMode(Activity activity) {
        int ret = 0;
        try {
            // Below KITKAT nothing is attempted and the method returns 0.
            if (android.os.Build.VERSION.SDK_INT >= android.os.Build.VERSION_CODES.KITKAT) {
                if (setMiuiStatusBarDarkMode(activity.getWindow())) {
                    if (android.os.Build.VERSION.SDK_INT >= android.os.Build.VERSION_CODES.LOLLIPOP) {
                        // setStatusBarColor only exists from LOLLIPOP, which is why this inner
                        // check is here. A color of 0 is fully transparent.
                        activity.getWindow().setStatusBarColor(0);
                    }
                } else if (setMeizuStatusBarDarkIcon(activity.getWindow())) {
                    ret = 2;
                } else {
                    // On API 19 and 20, Window has no setStatusBarColor, so this line throws an
                    // Error that the Throwable catch turns into a result of 0.
                    activity.getWindow().setStatusBarColor(0);
                    // LIGHT_STATUS_BAR asks for dark status bar content, and LAYOUT_FULLSCREEN
                    // lets the layout extend under the status bar. setSystemUiVisibility replaces
                    // the whole flag set, so any visibility flags set earlier are cleared.
                    activity.getWindow().getDecorView().setSystemUiVisibility(View.SYSTEM_UI_FLAG_LIGHT_STATUS_BAR | View.SYSTEM_UI_FLAG_LAYOUT_FULLSCREEN);
                    ret = 3;
                }
            }
        } catch (Throwable th) {
            th.printStackTrace();
        }
        return ret;
    }
    
    /**
     * 魅族状态栏黑色图标样式设置
     * @param window 目标窗口
     * @return 设置成功返回true
     */
    private static boolean setMeizuStatusBarDarkIcon(Window window) {
        if (window != null) {
            try {
                WindowManager.LayoutParams lp = window.getAttributes();
                // These fields exist only on some vendor builds. Elsewhere getDeclaredField throws
                // NoSuchFieldException, the method returns false, and the caller moves on to the
                // platform route.
                Field darkFlag = WindowManager.LayoutParams.class.getDeclaredField("MEIZU_FLAG_DARK_STATUS_BAR_ICON");
                Field meizuFlags = WindowManager.LayoutParams.class.getDeclaredField("meizuFlags");
                darkFlag.setAccessible(true);
                meizuFlags.setAccessible(true);
                // The flag constant is static, so it is read with a null receiver. ORing it into
                // the per-window field keeps the other bits already set there.
                int bit = darkFlag.getInt(null);
                int value = meizuFlags.getInt(lp);
                value |= bit;
                meizuFlags.setInt(lp, value);
                // The modified params only take effect once they are passed back through
                // setAttributes.
                window.setAttributes(lp);
                return true;
            } catch (Exception e) {
                return false;
            }
        }
        return false;
    }
    
    /**
     * 小米状态栏黑色图标样式设置
     * @param window 目标窗口
     * @return 设置成功返回true
     */
    private static boolean setMiuiStatusBarDarkMode(Window window) {
        if (window != null) {
            Class clazz = window.getClass();
            try {
                int darkModeFlag = 0;
                // On builds without this class, Class.forName throws ClassNotFoundException and
                // the method returns false.
                Class layoutParams = Class.forName("android.view.MiuiWindowManager$LayoutParams");
                Field field = layoutParams.getField("EXTRA_FLAG_STATUS_BAR_DARK_MODE");
                darkModeFlag = field.getInt(layoutParams);
                Method extraFlagField = clazz.getMethod("setExtraFlags", int.class, int.class);
                // The method is looked up on the window's runtime class, so it resolves only where
                // that class exposes setExtraFlags(int, int).
                extraFlagField.invoke(window, darkModeFlag, darkModeFlag);//只需要状态栏黑色字体
                // Under the platform's rules, setStatusBarColor only has an effect when
                // FLAG_DRAWS_SYSTEM_BAR_BACKGROUNDS is set and FLAG_TRANSLUCENT_STATUS is cleared.
                window.addFlags(WindowManager.LayoutParams.FLAG_DRAWS_SYSTEM_BAR_BACKGROUNDS);
                window.clearFlags(WindowManager.LayoutParams.FLAG_TRANSLUCENT_STATUS);
                window.getDecorView().setSystemUiVisibility(View.SYSTEM_UI_FLAG_LIGHT_STATUS_BAR | View.SYSTEM_UI_FLAG_LAYOUT_FULLSCREEN);
                window.setStatusBarColor(Color.TRANSPARENT);
                return true;
            } catch (Exception e) {
                return false;
            }
        }
        return false;
    }
}
