/*
 * Turns recommendation load results into messages on the unfinished-transfer activity's handler,
 * one message per result. Cache and server lists both arrive as what 0 with the list under
 * "recommendApp", a cache miss arrives as 5, an empty server answer as 4, and repeated errors as
 * 2. The RecommendItem used here is the business package's class, not this package's.
 */
package com.tencent.transfer.apps.apprecommend;

import android.os.Bundle;
import android.os.Message;

import com.tencent.transfer.business.RecommendItem;
import com.tencent.transfer.business.RecommendManager;

import java.util.ArrayList;

final class UnfinishLoadCallback implements RecommendManager.RecommendCallback {
    final AppRecommendForUnfinishTransferActivity activity;
    /**
     * Counts onError calls; it is never reset, so the limit covers the callback's whole life.
     */
    int retryCount;

    UnfinishLoadCallback(AppRecommendForUnfinishTransferActivity activity) {
        this.activity = activity;
    }

    @Override // com.tencent.transfer.business.RecommendManager.RecommendCallback
    public final void onCacheLoaded(ArrayList<RecommendItem> apps) {
        Message successMsg = this.activity.handler.obtainMessage();
        successMsg.what = 0;
        Bundle data = new Bundle();
        data.putSerializable("recommendApp", apps);
        successMsg.setData(data);
        this.activity.handler.sendMessage(successMsg);
    }

    @Override // com.tencent.transfer.business.RecommendManager.RecommendCallback
    public final void onCacheMissed() {
        Message successMsg = this.activity.handler.obtainMessage();
        successMsg.what = 5;
        this.activity.handler.sendMessage(successMsg);
    }

    @Override // com.tencent.transfer.business.RecommendManager.RecommendCallback
    public final void onServerLoaded(ArrayList<RecommendItem> apps) {
        Message successMsg = this.activity.handler.obtainMessage();
        successMsg.what = 0;
        Bundle data = new Bundle();
        data.putSerializable("recommendApp", apps);
        successMsg.setData(data);
        this.activity.handler.sendMessage(successMsg);
    }

    @Override // com.tencent.transfer.business.RecommendManager.RecommendCallback
    public final void onServerEmpty() {
        Message successMsg = this.activity.handler.obtainMessage();
        successMsg.what = 4;
        this.activity.handler.sendMessage(successMsg);
    }

    @Override // com.tencent.transfer.business.RecommendManager.RecommendCallback
    public final void onError() {
        // Errors seen at counts 0 and 1 call load again with this callback and true. The third
        // error, at count 2 (since 2 >= 2), sends what 2 instead; later errors do the same.
        if (this.retryCount >= 2) {
            this.activity.handler.sendEmptyMessage(2);
        } else {
            RecommendManager.load(this, true, this.activity.isNewMachine);
        }
        this.retryCount++;
    }
}
