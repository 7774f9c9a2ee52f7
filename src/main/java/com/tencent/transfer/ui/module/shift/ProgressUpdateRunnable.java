/*
 * Refreshes the transfer screen from the activity's progress tracker. It shows the speed, then
 * either the transferred size when the total is unknown or the remaining minutes and seconds plus
 * the progress bar, then an average speed since startTime. The same minute and second views serve
 * both layouts, so their visibility decides which one is shown, and CancelClickListener relies on
 * that. Nothing changes while progressTracker is null.
 */
package com.tencent.transfer.ui.module.shift;

import android.annotation.SuppressLint;
import android.view.View;

import com.tencent.qqpim.sdk.config.SdkGlobals;
import com.tencent.transfer.R;
import com.tencent.transfer.ui.util.FormatUtils;

final class ProgressUpdateRunnable implements Runnable {
    final ShiftingActivity activity;

    /**
     * Speed in KB supplied by the caller; zero means this value is not shown.
     */
    final long speedKb;

    ProgressUpdateRunnable(
            ShiftingActivity activity,
            final long speedKb) {
        this.activity = activity;
        this.speedKb = speedKb;
    }

    @SuppressLint("StringFormatInvalid")
    @Override
    public final void run() {
        if (this.activity.progressTracker != null) {
            // 显示速度
            if (this.speedKb != 0) {
                // Shifting left by 10 multiplies by 1024 before formatting. formatSizeParts gives
                // the number at index 0 and the unit at index 1. When any time has passed, the
                // average computed below replaces this number.
                String[] number = FormatUtils.formatSizeParts(this.speedKb << 10);
                this.activity.speedNumView.setText(number[0]);
            }

            // With an unknown total, the minute pair shows the transferred size and the second
            // pair is hidden. The title switches between sender and receiver wording according to
            // isClientMode.
            if (this.activity.progressTracker.isSizeUnknown()) {
                // 显示已传输大小
                String[] number = FormatUtils.formatSizeParts(this.activity.progressTracker.completedSize());
                this.activity.minuteNumView.setText(number[0]);
                this.activity.minuteUnitView.setText(number[1]);
                this.activity.minuteNumView.setVisibility(View.VISIBLE);
                this.activity.minuteUnitView.setVisibility(View.VISIBLE);
                this.activity.secondNumView.setVisibility(View.GONE);
                this.activity.secondUnitView.setVisibility(View.GONE);
                this.activity.timeTitleView.setText(this.activity.isClientMode ? R.string.str_transfer_sender_size : R.string.str_transfer_receive_size);
            }
            // 显示剩余时间
            else {

                this.activity.minuteNumView.setVisibility(View.VISIBLE);
                this.activity.secondNumView.setVisibility(View.VISIBLE);
                this.activity.minuteUnitView.setVisibility(View.VISIBLE);
                this.activity.secondUnitView.setVisibility(View.VISIBLE);

                // Example: 125 remaining seconds give minute 2 and second 5. 45 seconds give
                // minute 0, so the minute views are hidden and only 45 seconds show.
                int second = (int) this.activity.progressTracker.estimateRemaining();
                int minute = second / 60;
                this.activity.minuteNumView.setText(Integer.toString(minute));
                this.activity.minuteUnitView.setText(SdkGlobals.appContext.getString(R.string.str_unit_minute));
                if (minute <= 0) {
                    this.activity.minuteNumView.setVisibility(View.GONE);
                    this.activity.minuteUnitView.setVisibility(View.GONE);
                }
                this.activity.secondNumView.setText(Integer.toString(second % 60));
                this.activity.secondUnitView.setText(SdkGlobals.appContext.getString(R.string.str_unit_second));
                new StringBuilder("set process : ").append(this.activity.progressTracker.getCurrentPercent(second));
                this.activity.progressBar.setProgress(this.activity.progressTracker.getCurrentPercent(second));

            }

            // 显示传输速度
            long timePassedMillis = System.currentTimeMillis() - this.activity.startTime;
            // Elapsed time is measured from the activity's startTime; zero elapsed time skips the
            // division.
            if (timePassedMillis != 0) {
                // Completed size per elapsed millisecond, e.g. 10,240,000 over 2,000 ms gives
                // 5,120, which is then shifted by 10 like speedKb above.
                long speed = this.activity.progressTracker.completedSize() / timePassedMillis;
                String[] number = FormatUtils.formatSizeParts(speed << 10);
                this.activity.speedNumView.setText(number[0]);
                // In 5G mode at a speed of 1024 or more, the label shows (speed / 1024 - 3) * 100
                // / 3 percent when that exceeds 50. For example, 6144 gives 100, while 4608 gives
                // exactly 50 and keeps the plain label.
                if (this.activity.is5gMode && speed >= 1024) {
                    int progress = (int) (((((double) speed) / 1024) - 3) * 100 / 3);
                    if (progress > 50) {
                        this.activity.transfer5gLabelView.setText(SdkGlobals.appContext.getString(R.string.transfer_5g_label_num,
                                Integer.valueOf(progress)) + "%");
                    } else {
                        this.activity.transfer5gLabelView.setText(SdkGlobals.appContext.getString(R.string.transfer_5g_label));
                    }
                }

                this.activity.elapsedMillis = speed;
                // The unit part from formatSizeParts is filled into the speed format string.
                this.activity.speedUnitView.setText(SdkGlobals.appContext.getString(R.string.str_transfer_speed, number[1]));
            }
        }
    }
}
