/*
 * Moves the given activity's task to the front with ActivityManager.moveTaskToFront, using the
 * activity's task id. GuideView posts it 900 ms after its first resume so the video guide comes
 * back to the foreground.
 */
package com.tencent.qqpim.mpermission.cloudguide.ui;

import android.annotation.SuppressLint;
import android.annotation.TargetApi;
import android.app.Activity;
import android.app.ActivityManager;
import android.content.Context;
import android.os.Build;

final class BringToFrontRunnable implements Runnable {

    final GuideView view;
    final Activity activity;

    BringToFrontRunnable(GuideView view, Activity activity) {
        this.view = view;
        this.activity = activity;
    }

    @Override
    @SuppressLint("MissingPermission")
    @TargetApi(Build.VERSION_CODES.HONEYCOMB)
    public final void run() {
        ActivityManager am = (ActivityManager) activity.getSystemService(Context.ACTIVITY_SERVICE);
        am.moveTaskToFront(activity.getTaskId(), 0);
    }
}
