/*
 * Turns the light status bar on through StatusBarUtil, and off by clearing the light-status-bar
 * flag on the window's decor view.
 */
package com.tencent.wscl.wslib.platform;

import android.app.Activity;
import android.view.View;

import com.tencent.wscl.device.StatusBarUtil;

/**
 * Light status bar (dark icons) on or off.
 */
public final class StatusBarHelper {

    private StatusBarHelper() {
    }

    public static void setLightStatusBar(Activity activity, boolean light) {
        if (light) {
            StatusBarUtil.setStatusBarDarkMode(activity);
        } else {
            View decor = activity.getWindow().getDecorView();
            // Only that one flag is cleared; every other system UI flag is kept as it was.
            decor.setSystemUiVisibility(decor.getSystemUiVisibility() & ~View.SYSTEM_UI_FLAG_LIGHT_STATUS_BAR);
        }
    }

    public static void setLightMode(Activity activity, boolean light) {
        setLightStatusBar(activity, light);
    }
}
