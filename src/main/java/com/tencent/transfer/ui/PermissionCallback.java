/*
 * Receives the result of a runtime permission request for FirstGuideActivity. A grant records
 * counters, one of which depends on whether the device runs Android O or later, then calls
 * handleGranted before proceed. A denial is posted to the window's decor view, so
 * PermissionDeniedRunnable runs later on the UI thread with the denied list.
 */
package com.tencent.transfer.ui;

import android.os.Build;

import com.tencent.qqpim.mpermission.mpermission.PermissionRequester;
import com.tencent.transfer.usage.StatReporter;

import java.util.List;

final class PermissionCallback implements PermissionRequester.RequestCallback {
    final FirstGuideActivity activity;

    PermissionCallback(FirstGuideActivity activity) {
        this.activity = activity;
    }

    @Override
    public final void onGranted() {
        StatReporter.reportCount(90408);
        StatReporter.reportCount(90410);
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
            StatReporter.reportCount(90412);
        } else {
            StatReporter.reportCount(90414);
        }
        FirstGuideActivity.handleGranted();
        FirstGuideActivity.proceed();
    }

    @Override
    public final void onDenied(List<String> list) {
        this.activity.getWindow().getDecorView().post(new PermissionDeniedRunnable(this, list));
    }
}
