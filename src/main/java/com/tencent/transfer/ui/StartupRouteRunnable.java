/*
 * Chooses between the PC flow and the normal flow of FirstActivity at startup. The PC flow is
 * taken only when this is not the first run and the "KY_HA_AW_PC" setting is true.
 */
package com.tencent.transfer.ui;

import com.tencent.transfer.common.cloudcmd.business.privacyrefresh.PrivacyIdHelper;
import com.tencent.wscl.prefs.SettingsManager;

final class StartupRouteRunnable implements Runnable {
    final FirstActivity activity;

    StartupRouteRunnable(FirstActivity activity) {
        this.activity = activity;
    }

    @Override
    public final void run() {
        final boolean firstRun = this.activity.checkFirstRun();
        final boolean awPcDeviceIdRefresh = PrivacyIdHelper.isRefreshNeeded();

        // Clearing the setting before it is read forces the normal flow whenever PrivacyIdHelper
        // reports a refresh is needed, even if the setting was true.
        if (awPcDeviceIdRefresh) {
            SettingsManager.getInstance().putBoolean("KY_HA_AW_PC", false);
        }
        final boolean awPcUpgrade = SettingsManager.getInstance().getBoolean("KY_HA_AW_PC");


        if (!firstRun && awPcUpgrade) {
            FirstActivity.startPcFlow(this.activity);
            return;
        }
        FirstActivity.startNormalFlow(activity);
    }
}
