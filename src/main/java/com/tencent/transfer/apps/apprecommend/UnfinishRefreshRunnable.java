/*
 * Posted task that calls the activity's reloadIfNetworkAvailable. Its run body matches
 * UnfinishReloadRunnable's, so which of the two is posted does not change the result.
 */
package com.tencent.transfer.apps.apprecommend;

final class UnfinishRefreshRunnable implements Runnable {
    final AppRecommendForUnfinishTransferActivity activity;
    final AppRecommendForUnfinishTransferActivity.UnfinishHandler callback;

    UnfinishRefreshRunnable(AppRecommendForUnfinishTransferActivity.UnfinishHandler callback, AppRecommendForUnfinishTransferActivity activity) {
        this.callback = callback;
        this.activity = activity;
    }

    @Override // java.lang.Runnable
    public final void run() {
        AppRecommendForUnfinishTransferActivity.reloadIfNetworkAvailable(this.activity);
    }
}
