/*
 * Permission callback that uses StatReporter to count each time a PackActivity or
 * CodeCaptureActivity resumes or pauses; null and other activities are ignored.
 */
package com.tencent.transfer.permission;

import android.app.Activity;

import com.tencent.qqpim.mpermission.mpermission.callback2.PermissionCallback;
import com.tencent.transfer.ui.CodeCaptureActivity;
import com.tencent.transfer.ui.PackActivity;
import com.tencent.transfer.usage.StatReporter;

/**
 * permission listener.
 *
 */

final class ActivityPermissionListener implements PermissionCallback {


    @Override
    public void onResume(Activity activity) {
        // Each of the two activity types has one counter id for resume and a separate one for
        // pause, four ids in all.
        if (activity != null) {
            if (activity instanceof PackActivity) {
                StatReporter.reportCount(90395);
            } else if (activity instanceof CodeCaptureActivity) {
                StatReporter.reportCount(90393);
            }
        }
    }

    @Override
    public void onPause(Activity activity) {
        if (activity != null) {
            if (activity instanceof PackActivity) {
                StatReporter.reportCount(90396);
            } else if (activity instanceof CodeCaptureActivity) {
                StatReporter.reportCount(90394);
            }
        }
    }


}
