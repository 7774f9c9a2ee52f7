/*
 * Lets TransferListLoadedRunnable, when no network is connected, move the recommendation load onto
 * the UI thread by calling the activity's loadRecommend(false).
 */
package com.tencent.transfer.apps.apprecommend;

final class CheckStateRunnable implements Runnable {
    final TransferListLoadedRunnable parent;

    CheckStateRunnable(TransferListLoadedRunnable parent) {
        this.parent = parent;
    }

    @Override // java.lang.Runnable
    public final void run() {
        this.parent.activity.loadRecommend(false);
    }
}
