/*
 * Starts the data transfer with arguments built from the activity's data items and phone role,
 * skipping that step when there is no transfer logic. On the old phone it also plays the begin
 * sound.
 */
package com.tencent.transfer.ui.module.shift;

import com.tencent.transfer.ui.util.SoundPlayer;

final class StartTransferRunnable implements Runnable {
    final ShiftingActivity activity;

    StartTransferRunnable(ShiftingActivity activity) {
        this.activity = activity;
    }

    @Override
    public final void run() {
        if (this.activity.transferLogic != null) {
            this.activity.transferLogic.startTransferData(
                    ShiftingActivity.buildTransferArgs(this.activity.dataItems, this.activity.isNewPhone));
        }

        if (!this.activity.isNewPhone) {
            // Sound errors are only printed, so they cannot escape the runnable after the transfer
            // has been started.
            try {
                SoundPlayer.playBeginSound();
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
    }
}
