/*
 * Creates a fresh ShortCutDataSource that reports to the activity's eventListener and stores it on
 * the activity, where cancel can reach it, then starts the download. With no save path, or when
 * download returns false, it posts a STATUS_SINGLE_FAILED status itself.
 */
package com.tencent.securedownload.sdk.ui;

import com.tencent.securedownload.sdk.core.download.DownloadStatusInfo;
import com.tencent.securedownload.sdk.core.logic.ShortCutDataSource;

/** Starts the download of the shortcut's app to the screen's save path. */
class DownloadRunnable implements Runnable {
    private final ShortCutActivity host;

    DownloadRunnable(ShortCutActivity host) {
        this.host = host;
    }

    @Override
    public void run() {
        String savePath = host.getSavePath();
        host.downloadHelper = new ShortCutDataSource(host.eventListener);
        // The null test comes first, so download is never called without a path.
        if (savePath == null || !host.downloadHelper.download(host.getApplicationContext(), host.shortcutConfig.url,
                savePath, host.packageName)) {
            DownloadStatusInfo info = new DownloadStatusInfo();
            info.status = DownloadStatusInfo.Status.STATUS_SINGLE_FAILED.toInt();
            info.packageName = host.packageName;
            host.eventListener.onStatus(info);
        }
    }
}
