/*
 * Builds a toast on the app context, places it bottom center 60 pixels up, shows it and keeps it
 * in ToastUtil.lastToast. ToastUtil runs it through UiThread so that it executes on the main
 * thread.
 */
package com.tencent.transfer.ui.util;

import android.view.Gravity;
import android.widget.Toast;

import com.tencent.qqpim.sdk.config.SdkGlobals;

final class ToastRunnable implements Runnable {
    final String text;
    final int duration;

    ToastRunnable(String txt, int len) {
        text = txt;
        duration = len;
    }

    @Override
    public final void run() {
        ToastUtil.lastToast = Toast.makeText(SdkGlobals.appContext, text, duration);
        ToastUtil.lastToast.setGravity(Gravity.BOTTOM | Gravity.CENTER_HORIZONTAL, 0, 60);
        ToastUtil.lastToast.show();
    }
}
