/*
 * Receives the detail lookup for apps to restore. It turns each returned DownloadItem into a
 * RecommendItem marked restored and stores them in the activity's restoreList. On success and on
 * failure alike it marks the restore step done and calls tryShowList, so the screen can go on
 * either way.
 */
package com.tencent.transfer.apps.apprecommend;

import com.tencent.transfer.business.DetailRequester;
import com.tencent.transfer.download.object.DownloadItem;
import com.tencent.transfer.usage.StatReporter;

import java.util.List;

final class RestoreAppsResultListener implements DetailRequester.DetailCallback {
    final AppRecommendActivity activity;

    RestoreAppsResultListener(AppRecommendActivity activity) {
        this.activity = activity;
    }

    @Override // com.tencent.transfer.business.DetailRequester.DetailCallback
    public final void onSuccess(List<DownloadItem> apps) {
        new StringBuilder("changeRestoreApp onSuccess : ").append(apps.size());
        if (this.activity.isNewPhone) {
            StatReporter.reportCount(91245);
        }
        // An empty result leaves restoreList as it was instead of clearing it.
        if (apps.size() > 0) {
            this.activity.restoreList.clear();
            for (DownloadItem item : apps) {
                RecommendItem airApp = new RecommendItem(item);
                airApp.restored = true;
                this.activity.restoreList.add(airApp);
            }
        }
        // Set before tryShowList so that call sees the restore step as finished.
        this.activity.restoreDone.set(true);
        this.activity.tryShowList();
    }

    @Override // com.tencent.transfer.business.DetailRequester.DetailCallback
    public final void onFailure() {
        if (this.activity.isNewPhone) {
            StatReporter.reportCount(91246);
        }
        this.activity.restoreDone.set(true);
        this.activity.tryShowList();
    }
}
