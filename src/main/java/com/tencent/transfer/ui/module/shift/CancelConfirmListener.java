/*
 * Acts on the cancel confirmation dialog, and only the positive button does anything. It shows a
 * canceling progress dialog, asks the activity's transfer logic to cancel, and reports counts
 * split by new or old phone and by session id.
 */
package com.tencent.transfer.ui.module.shift;

import android.content.DialogInterface;

import com.tencent.transfer.R;
import com.tencent.transfer.connlogic.ApConnectManager;
import com.tencent.transfer.usage.StatReporter;

final class CancelConfirmListener implements DialogInterface.OnClickListener {

    final CancelClickListener parent;

    CancelConfirmListener(CancelClickListener parent) {
        this.parent = parent;
    }

    @Override
    public final void onClick(DialogInterface dialog, int which) {
        // Any other button returns at once and leaves the transfer running.
        if (DialogInterface.BUTTON_POSITIVE == which) {
            ShiftingActivity.showProgressDialog(this.parent.activity, this.parent.activity.getString(R.string.canceling));
            this.parent.activity.transferLogic.cancelTransfer();

            // One count is reported for the phone role in every case. A second count is added only
            // for session id 0 or 1, so any other id reports just the first.
            if (this.parent.activity.isNewPhone) {
                StatReporter.reportCount(90736);
                int sessionType = ApConnectManager.getInstance().getSessionId();
                if (sessionType == 0) {
                    StatReporter.reportCount(90948);
                } else if (sessionType == 1) {
                    StatReporter.reportCount(90946);
                }
            } else {
                StatReporter.reportCount(90735);
                int sessionType = ApConnectManager.getInstance().getSessionId();
                if (sessionType == 0) {
                    StatReporter.reportCount(90947);
                } else if (sessionType == 1) {
                    StatReporter.reportCount(90945);
                }
            }
        } else {
            return;
        }
    }
}
