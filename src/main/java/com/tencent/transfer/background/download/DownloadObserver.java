package com.tencent.transfer.background.download;

/**
 * Marks a screen that shows the install queue of {@link DownloadManager}; the screen reads the
 * queue's current item and list itself while it is registered.
 */
public interface DownloadObserver {
}
