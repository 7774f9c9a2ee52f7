/*
 * Runs FirstActivity.prepareStartup and records a startup counter, then records the network state.
 * One counter is recorded when neither mobile nor Wi-Fi is connected; otherwise a connected
 * counter is recorded plus one per active transport.
 */
package com.tencent.transfer.ui;

import com.tencent.qqpim.sdk.config.SdkGlobals;
import com.tencent.transfer.usage.StatReporter;
import com.tencent.wscl.network.NetworkUtils;

final class StartupCheckRunnable implements Runnable {
    final FirstActivity activity;

    StartupCheckRunnable(FirstActivity activity) {
        this.activity = activity;
    }

    @Override
    public final void run() {
        FirstActivity.prepareStartup(activity);
        StatReporter.reportCount(90001);

        if (!NetworkUtils.isMobileConnected(SdkGlobals.appContext) &&
                !NetworkUtils.isWifiConnected(SdkGlobals.appContext)) {
            StatReporter.reportCount(90311);
        } else {
            StatReporter.reportCount(90310);
            // The two checks are independent, so a device reporting both connections records both
            // counters.
            if (NetworkUtils.isWifiConnected(SdkGlobals.appContext)) {
                StatReporter.reportCount(90312);
            }
            if (NetworkUtils.isMobileConnected(SdkGlobals.appContext)) {
                StatReporter.reportCount(90313);
            }
        }
    }
}
