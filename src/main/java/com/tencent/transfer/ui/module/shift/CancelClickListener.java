/*
 * Handles the cancel tap on the transfer screen. It first takes the speed and remaining time shown
 * on screen and, when the session id is 1, reports them along with Wi-Fi readings. It then asks
 * the user to confirm in a dialog, and CancelConfirmListener handles the positive answer. The
 * snapshot reads the same views that ProgressUpdateRunnable fills, so its format follows that
 * runnable's layout.
 */
package com.tencent.transfer.ui.module.shift;

import android.app.Dialog;
import android.view.View;

import com.tencent.transfer.R;
import com.tencent.transfer.connlogic.ApConnectManager;
import com.tencent.transfer.ui.util.DialogUtil;
import com.tencent.transfer.usage.StatReporter;
import com.tencent.wscl.network.NetworkUtils;

final class CancelClickListener implements View.OnClickListener {
    final ShiftingActivity activity;

    CancelClickListener(ShiftingActivity activity) {
        this.activity = activity;
    }

    @Override
    public final void onClick(View view) {
        // Everything up to the dialog is wrapped, so a parse or stats failure is only printed and
        // the confirmation dialog still appears.
        try {
            String transferSpeedString = this.activity.speedNumView.getText().toString() + this.activity.speedUnitView.getText().toString();
            int spentSeconds;
            String leftTime;
            // Remaining seconds are parsed only when both the minute and second views are shown.
            // The size-unknown layout hides the second views, and a remaining time under one
            // minute hides the minute views; both cases report the text NULL.
            if ((this.activity.minuteNumView.getVisibility() != View.VISIBLE) || (this.activity.secondUnitView.getVisibility() != View.VISIBLE)) {
                leftTime = "NULL";
            } else {
                // Example: minute text 2 and second text 5 give 2 * 60 + 5 = 125.
                spentSeconds = Integer.parseInt(this.activity.minuteNumView.getText().toString()) * 60 + Integer.parseInt(this.activity.secondNumView.getText().toString());
                leftTime = Integer.toString(spentSeconds);
            }
            new StringBuilder("transferSpeed ").append(transferSpeedString).append(" leftTime ").append(leftTime);
            if (ApConnectManager.getInstance().getSessionId() == 1) {
                // The reported value joins speed, left time, Wi-Fi signal level, link speed and
                // speed unit with pipes, e.g. 3.2MB/s|125|signal|link|unit.
                StringBuilder builder = new StringBuilder();
                builder.append(transferSpeedString);
                builder.append("|");
                builder.append(leftTime);
                builder.append("|");
                builder.append(NetworkUtils.getWifiSignalLevel());
                builder.append("|");
                builder.append(NetworkUtils.getWifiLinkSpeed());
                builder.append("|");
                builder.append(NetworkUtils.getWifiSpeedUnit());
                StatReporter.reportString(91066, builder.toString());
            }
        } catch (Exception e) {
            e.printStackTrace();
        }

        ShiftingActivity activity = this.activity;
        Dialog shiftingCancelDialog = DialogUtil.showMessageDialog(this.activity,
                "",
                "",
                activity.getString(R.string.shifting_cancel_wording),
                activity.getString(R.string.shifting__cancel_confirm),
                activity.getString(R.string.shifting_cancel_revert),
                new CancelConfirmListener(this),
                false);
        // The dialog is not shown on an activity that is already finishing, because its window may
        // be gone and showing could fail.
        if (null != shiftingCancelDialog && !activity.isFinishing()) {
            shiftingCancelDialog.show();
        }
    }

}
