/*
 * Runnable that calls update on the activity's downloadCenterBlock each time it is run.
 */
package com.tencent.transfer.ui;

final class ChooseStartTask implements Runnable {
    final ChooseActivity activity;

    ChooseStartTask(ChooseActivity chooseActivity) {
        this.activity = chooseActivity;
    }

    @Override
    public final void run() {
        this.activity.downloadCenterBlock.update();
    }
}
