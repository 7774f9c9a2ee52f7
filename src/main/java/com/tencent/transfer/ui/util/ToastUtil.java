/*
 * Shows toasts from any thread. Each overload resolves a string resource or picks the short
 * duration, and all of them end in showToast(String, int), which hands a ToastRunnable to
 * UiThread. lastToast holds the most recently shown toast.
 */
package com.tencent.transfer.ui.util;

import android.widget.Toast;

import com.tencent.qqpim.sdk.config.SdkGlobals;

public final class ToastUtil {

    static Toast lastToast;

    public static void showToast(String strText, int duration) {
        UiThread.runOnUiThread(new ToastRunnable(strText, duration));
    }

    public static void showToast(int strId) {
        String strText = SdkGlobals.appContext.getString(strId);
        showToast(strText, Toast.LENGTH_SHORT);
    }

    public static void showToast(int strId, int duration) {
        showToast(SdkGlobals.appContext.getString(strId), duration);
    }

    public static void showToast(String strText) {
        showToast(strText, Toast.LENGTH_SHORT);
    }
}
