package com.tencent.wscl.wsdownloader.access;

/**
 * Receives each status change of the download engine.
 */
public interface DownloadStatusListener {
    void onStatusChanged(DownloadInfo downloadInfo);
}
