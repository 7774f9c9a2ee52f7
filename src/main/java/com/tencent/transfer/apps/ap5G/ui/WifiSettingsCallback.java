/*
 * Receives the helper's outcome for the guide activity. On a result, it hands the SSID and
 * password to a ResultRunnable via UiThread.runDelayed and reports a count. On a timeout, it posts
 * a FailDialogRunnable the same way.
 */
package com.tencent.transfer.apps.ap5G.ui;

import com.tencent.transfer.apps.ap5G.accessibilitysettings.Ap5GSettingsHelper;
import com.tencent.transfer.ui.util.UiThread;
import com.tencent.transfer.usage.StatReporter;

final class WifiSettingsCallback implements Ap5GSettingsHelper.Callback {

    final Ap5GGuideActivity activity;

    WifiSettingsCallback(Ap5GGuideActivity guideActivity) {
        activity = guideActivity;
    }

    @Override
    public final void onResult(String ssidStr, String pwdStr) {
        UiThread.runDelayed(new ResultRunnable(activity, ssidStr, pwdStr));
        StatReporter.reportCount(91323);
    }

    @Override
    public final void onTimeout() {
        UiThread.runDelayed(new FailDialogRunnable(activity));
    }
}
