/*
 * Shows the warning dialog for a failed 5 GHz setup on the guide activity. OK is wired to
 * FailOkListener, which finishes with RESULT_FAIL, and cancel to FailCancelListener, which
 * finishes without a result.
 */
package com.tencent.transfer.apps.ap5G.ui;

import android.app.Dialog;

import com.tencent.qqpim.sdk.config.SdkGlobals;
import com.tencent.transfer.R;
import com.tencent.transfer.ui.util.DialogUtil;

final class FailDialogRunnable implements Runnable {

    final Ap5GGuideActivity activity;

    FailDialogRunnable(Ap5GGuideActivity ap5GGuideActivity) {
        activity = ap5GGuideActivity;
    }

    @Override
    public final void run() {
        // This runs after the timeout has been posted, so the activity may already be finishing;
        // in that case no dialog is shown.
        if (activity.isFinishing()) {
            return;
        }
        Dialog dialog = DialogUtil.showMessageDialogWithCancel(
                activity,
                SdkGlobals.appContext.getString(R.string.str_warm_warning),
                null,
                SdkGlobals.appContext.getString(R.string.transfer_5g_fail_msg),
                SdkGlobals.appContext.getString(R.string.str_ok),
                null,
                new FailOkListener(this),
                new FailCancelListener(this),
                true);

        dialog.show();
    }
}
