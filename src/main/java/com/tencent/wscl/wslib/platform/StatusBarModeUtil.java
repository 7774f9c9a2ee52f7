package com.tencent.wscl.wslib.platform;

import android.app.Activity;

/**
 * Light status bar (dark icons) on or off; the work is StatusBarHelper's.
 */
public final class StatusBarModeUtil {

    private StatusBarModeUtil() {
    }

    public static void setLightMode(Activity activity, boolean light) {
        StatusBarHelper.setLightStatusBar(activity, light);
    }
}
