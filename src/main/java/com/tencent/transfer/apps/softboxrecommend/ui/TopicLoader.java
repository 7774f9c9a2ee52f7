/*
 * Runnable that starts a recommendation load and also serves as its callback. Each of the five
 * outcomes (cache hit, server answer, error, cache miss and empty server set) funnels into
 * onLoaded. A non-empty list becomes one TopicInfo, which is appended to the activity's
 * checkCardTopics and mirrored into SoftboxCache. In every case, message 0 then goes to the
 * activity's handler.
 */
package com.tencent.transfer.apps.softboxrecommend.ui;

import com.tencent.transfer.apps.softboxrecommend.cache.SoftboxCache;
import com.tencent.transfer.apps.softboxrecommend.object.TopicInfo;
import com.tencent.transfer.apps.softboxrecommend.protocol.AppInfo;
import com.tencent.transfer.business.RecommendItem;
import com.tencent.transfer.business.RecommendManager;

import java.util.ArrayList;

/**
 * Loads the recommended apps (from the cache, else from the server) into the check card's topic,
 * keeps it in SoftboxCache for offline use, then asks the screen to build its cards (message 0).
 */
final class TopicLoader implements Runnable, RecommendManager.RecommendCallback {
    final SoftboxRecommendActivity activity;

    TopicLoader(SoftboxRecommendActivity activity) {
        this.activity = activity;
    }

    @Override
    public final void run() {
        RecommendManager.load(this, true, true);
    }

    private void onLoaded(ArrayList<RecommendItem> items) {
        // A null or empty list adds no topic and leaves the cache as it was, but still falls
        // through to the message below.
        if (items != null && !items.isEmpty()) {
            TopicInfo topic = new TopicInfo();
            topic.apps = new ArrayList<AppInfo>();
            for (RecommendItem item : items) {
                AppInfo info = new AppInfo();
                info.setPackageName(item.packageName);
                info.setAppName(item.appName);
                info.setVersionName(item.versionName);
                info.setVersionCode(item.versionCode);
                // Divides the size by 1024 and drops the remainder: 5,000 becomes 4, and anything
                // under 1,024 becomes 0.
                info.setFileSize(item.fileSize >> 10);
                info.signature = item.signature;
                topic.apps.add(info);
            }
            activity.checkCardTopics.add(topic);
            // This is a new list, so later changes to checkCardTopics do not show up in the cached
            // copy.
            SoftboxCache.checkTopics = new ArrayList<>(activity.checkCardTopics);
        }
        activity.mHandler.sendEmptyMessage(0);
    }

    @Override
    public void onCacheLoaded(ArrayList<RecommendItem> cacheSet) {
        onLoaded(cacheSet);
    }

    @Override
    public void onServerLoaded(ArrayList<RecommendItem> serverSet) {
        onLoaded(serverSet);
    }

    @Override
    public void onError() {
        onLoaded(null);
    }

    @Override
    public void onCacheMissed() {
        onLoaded(null);
    }

    @Override
    public void onServerEmpty() {
        onLoaded(null);
    }
}
