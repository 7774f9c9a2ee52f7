/*
 * Hands the app list carried by a handler message to the unfinished-transfer activity's
 * showRecommendApps.
 */
package com.tencent.transfer.apps.apprecommend;

import android.os.Message;

import java.util.ArrayList;

final class ShowRecommendedAppsRunnable implements Runnable {
    final AppRecommendForUnfinishTransferActivity activity;
    final AppRecommendForUnfinishTransferActivity.UnfinishHandler callback;
    final Message message;

    ShowRecommendedAppsRunnable(AppRecommendForUnfinishTransferActivity.UnfinishHandler callback, AppRecommendForUnfinishTransferActivity activity, Message msg) {
        this.callback = callback;
        this.activity = activity;
        this.message = msg;
    }

    @Override // java.lang.Runnable
    public final void run() {
        // The list sits under "recommendApp", the key UnfinishLoadCallback uses for its what-0
        // messages; a message without that key passes null.
        AppRecommendForUnfinishTransferActivity.showRecommendApps(this.activity, (ArrayList) this.message.getData().getSerializable("recommendApp"));
    }
}
