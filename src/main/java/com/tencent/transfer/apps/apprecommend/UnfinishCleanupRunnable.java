/*
 * Wraps the unfinished-transfer activity's static step in a Runnable, taking the handler and
 * activity at construction; running it does nothing beyond that call.
 */
package com.tencent.transfer.apps.apprecommend;

/**
 * Calls the activity's static no-op step, which takes no activity argument.
 */
final class UnfinishCleanupRunnable implements Runnable {
    final AppRecommendForUnfinishTransferActivity activity;
    final AppRecommendForUnfinishTransferActivity.UnfinishHandler callback;

    UnfinishCleanupRunnable(AppRecommendForUnfinishTransferActivity.UnfinishHandler callback, AppRecommendForUnfinishTransferActivity activity) {
        this.callback = callback;
        this.activity = activity;
    }

    @Override // java.lang.Runnable
    public final void run() {
        AppRecommendForUnfinishTransferActivity.noOp();
    }
}
