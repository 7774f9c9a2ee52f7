/*
 * Runs the load-failure path of the unfinished-transfer screen as a posted task, taking the
 * handler and activity at construction.
 */
package com.tencent.transfer.apps.apprecommend;

/**
 * Dismisses the loading indicator first, so it is gone before onLoadFailed runs.
 */
final class UnfinishFinishRunnable implements Runnable {
    final AppRecommendForUnfinishTransferActivity activity;
    final AppRecommendForUnfinishTransferActivity.UnfinishHandler callback;

    UnfinishFinishRunnable(AppRecommendForUnfinishTransferActivity.UnfinishHandler callback, AppRecommendForUnfinishTransferActivity activity) {
        this.callback = callback;
        this.activity = activity;
    }

    @Override // java.lang.Runnable
    public final void run() {
        this.activity.dismissLoading();
        AppRecommendForUnfinishTransferActivity.onLoadFailed(this.activity);
    }
}
