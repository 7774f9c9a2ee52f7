package com.tencent.transfer.background.download;

/**
 * A screen that shows the install queue of {@link DownloadManager}; it is told when the item with
 * the installer or the queue changes, and reads them itself.
 */
public interface DownloadObserver {
    void onInstallStateChanged();
}
