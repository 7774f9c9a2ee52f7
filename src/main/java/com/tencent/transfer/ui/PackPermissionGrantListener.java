/*
 * Handles a permission request's outcome. A grant has the activity start the transfer if ready and
 * then connect to the device, in that order. Counts are reported only when suppressReport is
 * false.
 */
package com.tencent.transfer.ui;

import java.util.List;

import com.tencent.qqpim.mpermission.mpermission.PermissionRequester;
import com.tencent.transfer.usage.StatReporter;

/**
 * Permission callback that continues the transfer once granted.
 */
final class PackPermissionGrantListener implements PermissionRequester.RequestCallback {

    private final PackActivity activity;
    private final boolean suppressReport;

    PackPermissionGrantListener(PackActivity activity, boolean suppressReport) {
        this.activity = activity;
        this.suppressReport = suppressReport;
    }

    @Override
    public void onGranted() {
        if (!suppressReport) {
            StatReporter.reportCount(90440);
        }
        activity.startTransferIfReady();
        activity.connectToDevice();
    }

    @Override
    public void onDenied(List<String> deniedPermissions) {
        // A denial leaves the activity untouched; apart from the optional count, nothing happens
        // here.
        if (!suppressReport) {
            StatReporter.reportCount(90452);
        }
    }
}
