/*
 * Each callback ends in either reload or update, and both post their work with runOnUiThread, so
 * this class reads and changes downloadItems only on the UI thread.
 */
package com.tencent.transfer.ui;

import com.tencent.transfer.download.DownloadCallback2;
import com.tencent.transfer.download.DownloadManager;
import com.tencent.transfer.download.object.DownloadItem;

import java.util.List;

/**
 * Keeps the download center in step with the downloads: progress, finish (onStatusChanged), pause
 * (onItemFinished) and other state changes (onItemCancelled) update their row, added or removed
 * downloads refresh the list.
 */
final class DownloadStateListener implements DownloadCallback2 {
    final SoftboxManageCenterActivity activity;

    DownloadStateListener(SoftboxManageCenterActivity activity) {
        this.activity = activity;
    }

    /**
     * Linear search by key; -1 when no row has that key, for example when a download is removed
     * before a posted update runs.
     */
    private int indexOf(String key) {
        for (int i = 0; i < activity.downloadItems.size(); i++) {
            if (activity.downloadItems.get(i).key.equals(key)) {
                return i;
            }
        }
        return -1;
    }

    /**
     * Replaces the whole list with the manager's current items, then calls runItemUpdate with
     * index -1, no item and true, the form used here for whole-list changes.
     */
    private void reload() {
        activity.runOnUiThread(new Runnable() {
            @Override
            public void run() {
                activity.downloadItems.clear();
                activity.downloadItems.addAll(DownloadManager.getInstance().getDownloadItems());
                SoftboxManageCenterActivity.runItemUpdate(activity, -1, null, true);
            }
        });
    }

    private void update(final String key) {
        activity.runOnUiThread(new Runnable() {
            @Override
            public void run() {
                // The index is looked up when the runnable runs, not when the callback fired, so a
                // reload queued in between cannot leave it pointing at the wrong row; a key no
                // longer present is skipped.
                int index = indexOf(key);
                if (index >= 0) {
                    SoftboxManageCenterActivity.runItemUpdate(activity, index, activity.downloadItems.get(index), false);
                }
            }
        });
    }

    @Override
    public void onItemAdded(DownloadItem downloadItem) {
        reload();
    }

    @Override
    public void onItemRemoved(String key) {
        reload();
    }

    @Override
    public void removeItems(List<String> keys) {
        reload();
    }

    /**
     * progress, current and total are not passed on; the row is redrawn from the DownloadItem held
     * in downloadItems.
     */
    @Override
    public void onProgress(String key, int progress, long current, long total) {
        update(key);
    }

    @Override
    public void onStatusChanged(String key, String path) {
        update(key);
    }

    @Override
    public void onItemFinished(String key) {
        update(key);
    }

    @Override
    public void onItemCancelled(String key) {
        update(key);
    }

    @Override
    public void onListLoaded(List<DownloadItem> list) {
        reload();
    }

    @Override
    public void resumeAll() {
        reload();
    }

    @Override
    public void pauseAll() {
        reload();
    }
}
