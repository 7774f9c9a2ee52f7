package com.tencent.transfer.download;

import com.tencent.transfer.download.object.DownloadItem;

import java.util.List;

/**
 * Listener for changes to the download list and its items.
 */
public interface DownloadCallback2 {

    public abstract void onItemAdded(DownloadItem downloadItem);

    public abstract void onItemRemoved(String str);

    /**
     * Removes several items in one call rather than one at a time.
     */
    public abstract void removeItems(List<String> list);

    public abstract void onProgress(String str, int i, long j, long j2);

    public abstract void onStatusChanged(String str, String str2);

    public abstract void onItemFinished(String str);

    public abstract void onItemCancelled(String str);

    public abstract void onListLoaded(List<DownloadItem> list);

    public abstract void resumeAll();

    public abstract void pauseAll();

}
