/*
 * Handles the user's pick in the AP mode dialog. The normal choice either opens the manual Wi-Fi
 * guide or runs the activity's usual connection and permission check. The 5G choice opens the 5G
 * guide screen for a result.
 */
package com.tencent.transfer.ui;

import android.content.Intent;

import com.tencent.qqpim.sdk.config.SdkGlobals;
import com.tencent.transfer.apps.ap5G.ui.Ap5GGuideActivity;
import com.tencent.transfer.usage.StatReporter;
import com.tencent.transfer.wifi.ConnectionControllerFactory;

/**
 * Callback for the AP mode choice: the 5G guide page or the normal connection.
 */
final class PackAp5GGuideCallback implements ApModeDialog.ApModeListener {

    private final PackActivity activity;

    PackAp5GGuideCallback(PackActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onNormalClicked() {
        StatReporter.reportCount(91319);
        // The manual guide is shown only when the 5G guide has already returned and the hotspot is
        // still enabled; in every other case the regular check runs.
        if (activity.ap5gReturned
                && ConnectionControllerFactory.getInstance(SdkGlobals.appContext).isWifiApEnabled()) {
            WifiManualOpGuideActivity.start(activity);
        } else {
            activity.checkConnectionAndPermissions();
        }
    }

    @Override
    public void onFiveGClicked() {
        // The result comes back to the activity under request code 113.
        activity.startActivityForResult(new Intent(activity, Ap5GGuideActivity.class), 113);
        StatReporter.reportCount(91317);
    }
}
