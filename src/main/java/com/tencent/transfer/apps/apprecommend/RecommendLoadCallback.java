/*
 * Receives the outcomes of a recommendation load from RecommendManager and reports a count
 * statistic for each outcome, split by whether the activity runs as the new phone. It then hands
 * the result to AppRecommendActivity. Server and cache results are posted to the activity's
 * handler as codes 7 and 6, with the list in the recommendApp bundle entry, and an empty server
 * reply posts code 4 with no data. A cache miss, or an error once retries run out, sets
 * recommendLoaded and shows the default list directly on the calling thread rather than through
 * the handler.
 */
package com.tencent.transfer.apps.apprecommend;

import android.os.Bundle;
import android.os.Message;

import com.tencent.transfer.business.RecommendItem;
import com.tencent.transfer.business.RecommendManager;
import com.tencent.transfer.usage.StatReporter;

import java.util.ArrayList;

final class RecommendLoadCallback implements RecommendManager.RecommendCallback {
    
    /**
     * Counts onError calls on this instance. It starts at 0 and is not reset here, so one instance
     * allows only a fixed number of retries.
     */
    int loadCount;
    
    AppRecommendActivity activity;
    
    RecommendLoadCallback(AppRecommendActivity a) {
        activity = a;
    }
    
    @Override
    public void onServerEmpty() {
        if (activity.isNewPhone) {
            StatReporter.reportCount(91159);
            StatReporter.reportCount(91229);
        } else {
            StatReporter.reportCount(91160);
            StatReporter.reportCount(91267);
        }
        // Only the code 4 is sent, with no bundle, so the handler gets no list for an empty server
        // answer.
        Message msg = activity.handler.obtainMessage();
        msg.what = 4;
        activity.handler.sendMessage(msg);
    }
    
    @Override
    public void onCacheMissed() {
        if (activity.isNewPhone) {
            StatReporter.reportCount(91169);
        } else {
            StatReporter.reportCount(91172);
        }
        // Marks loading as finished before the default list replaces any server or cache data.
        activity.recommendLoaded.set(true);
        if (activity.isNewPhone) {
            StatReporter.reportCount(91235);
        } else {
            StatReporter.reportCount(91273);
        }
        activity.recommendList = RecommendManager.getDefaultList();
        activity.tryShowList();
    }
    
    @Override
    public void onServerLoaded(ArrayList<RecommendItem> list) {
        if (activity.isNewPhone) {
            StatReporter.reportCount(91167);
        } else {
            StatReporter.reportCount(91170);
        }
        if (activity.isNewPhone) {
            StatReporter.reportCount(91234);
        } else {
            StatReporter.reportCount(91272);
        }
        Message msg = activity.handler.obtainMessage();
        msg.what = 7;
        Bundle bundle = new Bundle();
        // The list travels as a Serializable under recommendApp, the key ListUpdateTask reads
        // back.
        bundle.putSerializable("recommendApp", list);
        msg.setData(bundle);
        activity.handler.sendMessage(msg);
    }
    
    @Override
    public void onCacheLoaded(ArrayList<RecommendItem> list) {
        if (activity.isNewPhone) {
            StatReporter.reportCount(91228);
        } else {
            StatReporter.reportCount(91266);
        }
        Message msg = activity.handler.obtainMessage();
        // Cache results use code 6 and server results use code 7, with the same bundle layout, so
        // the handler can tell the two sources apart.
        msg.what = 6;
        Bundle bundle = new Bundle();
        bundle.putSerializable("recommendApp", list);
        msg.setData(bundle);
        activity.handler.sendMessage(msg);
    }
    
    @Override
    public void onError() {
        if (activity.isNewPhone) {
            StatReporter.reportCount(91168);
        } else {
            StatReporter.reportCount(91171);
        }
        // With loadCount starting at 0, the first and second errors each start another load with
        // this same callback. The third error falls back to the default list, and so does any
        // later one.
        if (loadCount >= 2) {
            if (activity.isNewPhone) {
                StatReporter.reportCount(91233);
                StatReporter.reportCount(91235);
            } else {
                StatReporter.reportCount(91271);
                StatReporter.reportCount(91273);
            }
            activity.recommendLoaded.set(true);
            activity.recommendList = RecommendManager.getDefaultList();
            activity.tryShowList();
        } else {
            // Reuses this instance, so loadCount keeps growing across the retries it starts.
            RecommendManager.load(this, true, activity.isNewPhone);
        }
        loadCount++;
    }
}
