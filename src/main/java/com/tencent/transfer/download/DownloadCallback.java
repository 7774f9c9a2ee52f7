/*
 * Receives the result of a detail request on behalf of DownloadManager. On success it clears the
 * manager's item list, registers each returned item with BusinessDispatcher twice, pauses those
 * items through the manager, and then finishes the sync. On failure it sleeps three seconds and
 * asks the manager to retry, for as long as the manager's retry count allows. After that it only
 * reports a statistic.
 */
package com.tencent.transfer.download;

import com.tencent.transfer.business.BusinessDispatcher;
import com.tencent.transfer.business.DetailRequester;
import com.tencent.transfer.download.object.DownloadItem;
import com.tencent.transfer.usage.StatReporter;
import com.tencent.wscl.device.CrashReporter;
import com.tencent.wscl.device.StringUtil;

import java.util.List;

final class DownloadCallback implements DetailRequester.DetailCallback {
    final DownloadManager owner;

    DownloadCallback(DownloadManager owner) {
        this.owner = owner;
    }

    @Override
    public final void onSuccess(List<DownloadItem> downloadItems) {
        StatReporter.reportCount(91289);

        // The list is cleared before anything else, so an empty result still leaves the manager
        // with no items.
        owner.downloadItems.clear();

        // An empty result skips dispatching and pausing but still reaches finishSync below.
        if (downloadItems.size() > 0) {
            for (DownloadItem downloadItem : downloadItems) {
                final StringBuilder builder = new StringBuilder().append(downloadItem.packageName)
                        .append("  ").append(StringUtil.nullToEmpty(downloadItem.filePath))
                        .append("   ").append(StringUtil.nullToEmpty(downloadItem.tag));

                // Each item is registered twice with identical fields, first with kind 2 and then
                // with kind 1.
                BusinessDispatcher.add(
                        2,
                        downloadItem.title,
                        downloadItem.packageName,
                        downloadItem.category,
                        downloadItem.retryCount,
                        downloadItem.currentSize,
                        downloadItem.iconUrl,
                        downloadItem.timestamp,
                        downloadItem.installAttempts,
                        downloadItem.filePath,
                        downloadItem.payload);
                BusinessDispatcher.add(
                        1,
                        downloadItem.title,
                        downloadItem.packageName,
                        downloadItem.category,
                        downloadItem.retryCount,
                        downloadItem.currentSize,
                        downloadItem.iconUrl,
                        downloadItem.timestamp,
                        downloadItem.installAttempts,
                        downloadItem.filePath,
                        downloadItem.payload);
            }
            // A failure while pausing goes to the crash reporter and does not prevent finishSync
            // from running.
            try {
                StatReporter.reportCount(91290);
                owner.pauseItems(downloadItems);
            } catch (Exception e) {
                CrashReporter.report(e);
            }
        }

        owner.finishSync();
    }

    @Override
    public final void onFailure() {
        // The count is checked before it is incremented. Starting from 0, the failures at counts
        // 0, 1, 2 and 3 each retry, which raises the count to 4. The fifth failure only reports.
        if (owner.retryCount <= 3) {
            owner.retryCount++;
            try {
                // This sleeps on whatever thread delivered the failure, and an interruption is
                // swallowed.
                Thread.sleep(3000);
            } catch (Exception e) {
            }

            final StringBuilder builder = new StringBuilder().append("WAIT 3 SECONDS, RETRY : ")
                    .append(owner.retryCount);
            owner.retry();
        } else {
            // Once the retries are used up, neither retry nor finishSync is called.
            StatReporter.reportCount(91288);
        }
    }
}
