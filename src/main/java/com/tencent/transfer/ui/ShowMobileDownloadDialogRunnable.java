/*
 * Records a counter and shows a message dialog whose title, message and button labels come from
 * string resources through the app context. MobileDownloadDialogListener handles the buttons and
 * reads the activity and downloadList back from this runnable. run() must execute on the UI thread
 * because it creates and shows a dialog.
 */
package com.tencent.transfer.ui;

import com.tencent.qqpim.sdk.config.SdkGlobals;
import com.tencent.transfer.R;
import com.tencent.transfer.ui.util.DialogUtil;
import com.tencent.transfer.usage.StatReporter;

import java.util.ArrayList;

final class ShowMobileDownloadDialogRunnable implements Runnable {
    final DownloadAppActivity activity;
    final ArrayList downloadList;

    ShowMobileDownloadDialogRunnable(DownloadAppActivity activity, ArrayList downloadList) {
        this.activity = activity;
        this.downloadList = downloadList;
    }

    @Override
    public final void run() {
        StatReporter.reportCount(91224);
        DialogUtil.showMessageDialog(activity,
                SdkGlobals.appContext.getString(R.string.str_warm_warning), "",
                SdkGlobals.appContext.getString(R.string.str_mobile_network_download_dialog_str),
                SdkGlobals.appContext.getString(R.string.str_mobile_network_download_dialog_positive_str),
                SdkGlobals.appContext.getString(R.string.str_mobile_network_download_dialog_negative_str),
                new MobileDownloadDialogListener(this),
                false).show();
    }
}
