/*
 * Warns before downloading over mobile data: it counts the display for statistics, then shows a
 * message dialog whose buttons MobileDataDialogClickListener handles.
 */
package com.tencent.transfer.apps.apprecommend;

import com.tencent.qqpim.sdk.config.SdkGlobals;
import com.tencent.transfer.R;
import com.tencent.transfer.ui.util.DialogUtil;
import com.tencent.transfer.usage.StatReporter;

final class MobileDataDialogRunnable implements Runnable {
    final AppRecommendActivity activity;

    MobileDataDialogRunnable(AppRecommendActivity activity) {
        this.activity = activity;
    }

    @Override // java.lang.Runnable
    public final void run() {
        if (this.activity.isNewPhone) {
            StatReporter.reportCount(91250);
        } else {
            StatReporter.reportCount(91277);
        }
        // The positive and negative labels map to the -1 and -2 branches of
        // MobileDataDialogClickListener, which pass false and true to startDownloads.
        DialogUtil.showMessageDialog(this.activity, SdkGlobals.appContext.getString(R.string.str_warm_warning), "", SdkGlobals.appContext.getString(R.string.str_mobile_network_download_dialog_str), SdkGlobals.appContext.getString(R.string.str_mobile_network_download_dialog_positive_str), SdkGlobals.appContext.getString(R.string.str_mobile_network_download_dialog_negative_str), new MobileDataDialogClickListener(this), false).show();
    }
}
