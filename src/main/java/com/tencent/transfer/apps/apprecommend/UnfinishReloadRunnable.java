/*
 * When run, calls reloadIfNetworkAvailable on the unfinished-transfer activity, the same call
 * UnfinishRefreshRunnable makes; the handler and activity are taken at construction.
 */
package com.tencent.transfer.apps.apprecommend;

final class UnfinishReloadRunnable implements Runnable {
    final AppRecommendForUnfinishTransferActivity activity;
    final AppRecommendForUnfinishTransferActivity.UnfinishHandler callback;

    UnfinishReloadRunnable(AppRecommendForUnfinishTransferActivity.UnfinishHandler callback, AppRecommendForUnfinishTransferActivity activity) {
        this.callback = callback;
        this.activity = activity;
    }

    @Override // java.lang.Runnable
    public final void run() {
        AppRecommendForUnfinishTransferActivity.reloadIfNetworkAvailable(this.activity);
    }
}
