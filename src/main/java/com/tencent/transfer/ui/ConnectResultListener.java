/*
 * Handles the result of the hotspot server started by PermissionResultListener. The progress
 * dialog is hidden on the UI thread first. Only success with a non-empty code opens the iOS QR
 * screen, releases the scan view and finishes the activity; any other result just reports a count.
 */
package com.tencent.transfer.ui;

import android.text.TextUtils;

import com.tencent.transfer.connect.listener.StatusListener;
import com.tencent.transfer.usage.StatReporter;

final class ConnectResultListener implements StatusListener {
    final PermissionResultListener parent;

    ConnectResultListener(PermissionResultListener parent){
        this.parent = parent;
    }

    @Override
    public final void onStatus(boolean success, String code) {
        parent.activity.runOnUiThread(new HideProgressRunnable(this));
        if (success && !TextUtils.isEmpty(code)) {
            CodeCaptureActivity.openQRCodeForIos(parent.activity, code);
            if (parent.activity.scanView != null) {
                // A release failure is caught and printed, so the count and finish still run.
                try {
                    parent.activity.scanView.release();
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }
            StatReporter.reportCount(90625);
            parent.activity.finish();
        } else {
            StatReporter.reportCount(90624);
        }
    }
}
