/*
 * Declares the events a listener receives about download items, each named by its string key, plus
 * whole-list operations for loading the list, removing several keys, and resuming or pausing
 * everything.
 */
package com.tencent.transfer.download;

import com.tencent.transfer.download.object.DownloadItem;

import java.util.List;

public interface DownloadCallback2 {

    public abstract void onItemAdded(DownloadItem downloadItem);

    public abstract void onItemRemoved(String key);

    public abstract void removeItems(List<String> list);

    public abstract void onProgress(String key, int progress, long currentSize, long totalSize);

    public abstract void onStatusChanged(String key, String filePath);

    public abstract void onItemFinished(String key);

    public abstract void onItemCancelled(String key);

    public abstract void onListLoaded(List<DownloadItem> list);

    public abstract void resumeAll();

    public abstract void pauseAll();

}
