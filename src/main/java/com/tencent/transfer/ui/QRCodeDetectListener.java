/*
 * Handles the result of QR detection for CodeCaptureActivity. A failure picks a toast or dialog by
 * error code and posts it to the UI thread. A success reports counts, opens the shifting screen,
 * releases the scan view and posts NetworkSwitchToast. Unlike ConnectResultListener, the success
 * path here does not finish the activity.
 */
package com.tencent.transfer.ui;

import com.tencent.transfer.connlogic.ApConnectManager;
import com.tencent.transfer.usage.StatReporter;

final class QRCodeDetectListener implements ApConnectManager.ApCallback {
    final CodeCaptureActivity activity;

    QRCodeDetectListener(CodeCaptureActivity activity){
        this.activity = activity;
    }

    @Override
    public final void onResult(boolean success, int errCode) {
        new StringBuilder("android11 onQRCodeDetected...onResult ").append(success).append(" ").append(errCode);
        // dismissProgressDialog runs before any message. Error codes 1, 2 and 3 each get their own message;
        // any other code gets the generic scan-failure toast.
        if (!success) {
            CodeCaptureActivity.dismissProgressDialog(activity);
            switch (errCode) {
                case 1: {
                    activity.runOnUiThread(new NotWeshiftToast(this));
                    break;
                }
                case 2: {
                    activity.runOnUiThread(new VersionErrorToast(this));
                    break;
                }
                case 3: {
                    StatReporter.reportCount(90629);
                    activity.runOnUiThread(new PlatformErrorDialog(this));
                    break;
                }
                default: {
                    activity.runOnUiThread(new ScanFailToast(this));
                    break;
                }
            }
        } else {
            // The extra count is reported only when the activity's senderSrc equals 1; any other
            // value skips it.
            if (activity.senderSrc == 1) {
                StatReporter.reportCount(91218);
            }
            CodeCaptureActivity.openShifting(activity);

            if (activity.scanView != null) {
                // A release exception is caught and printed, so the count and toast after it still
                // run.
                try {
                    activity.scanView.release();
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }

            StatReporter.reportCount(90703);
            activity.runOnUiThread(new NetworkSwitchToast(this));
        }
    }
}
