package com.tencent.qqpim.mpermission.mpermission.utils;

import android.app.Activity;

import com.tencent.qqpim.mpermission.mpermission.util.StatusBarTint;

/**
 * Tints the status bar; the work is StatusBarTint's.
 */
public final class StatusBarUtil {

    private StatusBarUtil() {
    }

    public static void setStatusBarColor(Activity activity, int color) {
        StatusBarTint.setStatusBarColor(activity, color);
    }
}
