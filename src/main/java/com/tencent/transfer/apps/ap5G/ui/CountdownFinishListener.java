/*
 * Countdown end handler that does nothing if the guide activity is finishing. Otherwise it starts
 * Ap5GSettingsHelper waiting for the Wi-Fi settings with a WifiSettingsCallback, reports two
 * counts, and dismisses the countdown dialog.
 */
package com.tencent.transfer.apps.ap5G.ui;

import com.tencent.transfer.apps.ap5G.accessibilitysettings.Ap5GSettingsHelper;
import com.tencent.transfer.usage.StatReporter;

final class CountdownFinishListener implements CountdownDialog.OnFinishListener {

    final CountdownDialog dialog;
    final Ap5GGuideActivity activity;

    CountdownFinishListener(Ap5GGuideActivity a, CountdownDialog d) {
        activity = a;
        dialog = d;
    }

    @Override
    public final void onFinish() {
        if (!activity.isFinishing()) {
            Ap5GSettingsHelper.waitForWifiSettings(activity, new WifiSettingsCallback(activity));
            StatReporter.reportCount(91322);
            StatReporter.reportCount(91344);
            dialog.dismiss();
        }
    }
}
