/*
 * Receives download events from the download manager for a ReceivedAppAdapter2. It counts several
 * of them through StatReporter. Events that change rows are wrapped in Runnable tasks and posted
 * to the adapter's activity with runOnUiThread, so the adapter's list is changed on the UI thread.
 * The adapter creates one instance and registers it with DownloadManager.
 */
package com.tencent.transfer.ui.adapter;

import com.tencent.transfer.download.DownloadCallback2;
import com.tencent.transfer.download.object.DownloadItem;
import com.tencent.transfer.usage.StatReporter;

import java.util.List;

final class DownloadCallback implements DownloadCallback2 {
    final ReceivedAppAdapter2 adapter;

    DownloadCallback(ReceivedAppAdapter2 adapter) {
        this.adapter = adapter;
    }

    /**
     * Pause and resume of all downloads need no row change here, so both are empty.
     */
    @Override
    public final void pauseAll() {
    }

    @Override
    public final void resumeAll() {
    }

    @Override
    public final void onItemFinished(String packageName) {
        // The callback may run off the UI thread, so the row update is posted to the activity.
        this.adapter.activity.runOnUiThread(new NameUpdateTask(this, packageName));
        StatReporter.reportCount(90279);
    }

    @Override
    public final void onItemAdded(DownloadItem packageInfo) {
        new StringBuilder("downloadWaiting ").append(packageInfo.packageName);
        StatReporter.reportCount(90282);
        // DownloadWaitingTask later calls the adapter's markWaiting, which sets the matching row
        // to the waiting state.
        this.adapter.activity.runOnUiThread(new DownloadWaitingTask(this, packageInfo));
    }

    @Override
    public final void onItemCancelled(String packageName) {
    }

    @Override
    public final void onItemRemoved(String packageName) {
        StatReporter.reportCount(90283);
    }

    @Override
    public final void onListLoaded(List<DownloadItem> list) {
        new StringBuilder("downloadAdd ").append(list.size());
        StatReporter.reportCount(90281);
    }

    @Override
    public final void onProgress(String packageName, final int status, final long speed, final long totalSize) {
        new StringBuilder("downloadProgress ").append(packageName).append(", ").append(status).append(", ").append(speed).append(", ").append(totalSize);
        this.adapter.activity.runOnUiThread(new StateUpdateTask(this, packageName, status, speed, totalSize));
    }

    @Override
    public final void onStatusChanged(String packageName, String error) {
        new StringBuilder("downloadSuccess ").append(packageName).append(", ").append(error);
        this.adapter.activity.runOnUiThread(new StringUpdateTask(this, packageName, error));
    }

    @Override
    public final void removeItems(List<String> packageNames) {
        new StringBuilder("downloadDelete ").append(packageNames.size());
    }

    /**
     * Compares only the runtime class, so any two DownloadCallback instances are equal, whatever
     * adapter they hold.
     */
    @Override
    public final boolean equals(Object o) {
        return getClass().equals(o.getClass());
    }

    @Override
    public final int hashCode() {
        return super.hashCode();
    }
}
