/*
 * Checks the location service once per run. If it is on, the task dismisses the guide view and
 * stops; otherwise it reposts itself on the activity's handler to run again one second later.
 */
package com.tencent.transfer.ui;

import com.tencent.qqpim.sdk.config.SdkGlobals;
import com.tencent.transfer.ui.util.LocationPermissionHelper;

final class GuideDialogPollTask implements Runnable {
    final OpenLocalServiceGuideDialogActivity activity;

    GuideDialogPollTask(OpenLocalServiceGuideDialogActivity openLocalServiceGuideDialogActivity) {
        this.activity = openLocalServiceGuideDialogActivity;
    }

    @Override
    public final void run() {
        // The check uses the app-wide context from SdkGlobals rather than the activity.
        if (LocationPermissionHelper.isLocationEnabled(SdkGlobals.appContext)) {
            this.activity.dismissGuideView();
            return;
        }
        // check again in a second until location service is on
        this.activity.handler.postDelayed(this, 1000L);
    }
}
