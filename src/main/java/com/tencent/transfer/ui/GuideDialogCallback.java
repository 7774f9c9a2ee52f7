/*
 * Location-service monitor callback for the guide dialog. Success and failure both dismiss the
 * guide view, so the overlay goes away however the monitoring ends.
 */
package com.tencent.transfer.ui;

import com.tencent.transfer.ui.util.LocationServiceMonitor;

final class GuideDialogCallback implements LocationServiceMonitor.Callback {
    final OpenLocalServiceGuideDialogActivity activity;

    GuideDialogCallback(OpenLocalServiceGuideDialogActivity openLocalServiceGuideDialogActivity) {
        this.activity = openLocalServiceGuideDialogActivity;
    }

    @Override
    public final void onSuccess() {
        this.activity.dismissGuideView();
    }

    @Override
    public final void onFailure() {
        this.activity.dismissGuideView();
    }
}
