/*
 * Status listener that converts each DownloadInfo report into an LDownloadMsgParcelable and hands
 * it to the callback stored on QQPimDownloadService. The callback is read from the service at
 * every report, so registering or clearing it there takes effect on the next status change.
 */
package com.tencent.transfer.background.softwaredownload;

import com.tencent.qqpim.service.background.aidl.LDownloadMsgParcelable;
import com.tencent.wscl.wsdownloader.access.DownloadInfo;
import com.tencent.wscl.wsdownloader.access.DownloadStatusListener;

/**
 * Passes the download manager's status reports to the client callback registered with
 * QQPimDownloadService, packed as download.DownloadService's ProgressForwarder packs them.
 */
final class ServiceDownloadListener implements DownloadStatusListener {
    final QQPimDownloadService service;

    ServiceDownloadListener(QQPimDownloadService service) {
        this.service = service;
    }

    @Override
    public final void onStatusChanged(DownloadInfo downloadInfo) {
        // Without a registered client the report is dropped; nothing is queued for later.
        if (service.callback == null) {
            return;
        }
        LDownloadMsgParcelable downloadMsg = new LDownloadMsgParcelable();
        downloadMsg.setDownloadedBytes(downloadInfo.downloadedSize);
        downloadMsg.setTotalBytes(downloadInfo.totalSize);
        downloadMsg.setStatus(downloadInfo.status);
        downloadMsg.setFilePath(downloadInfo.filePath);
        downloadMsg.setUrl(downloadInfo.downloadUrl);
        downloadMsg.setFileName(downloadInfo.appName);
        downloadMsg.setTaskId(downloadInfo.extraFlag);
        downloadMsg.setErrorMsg(downloadInfo.extraInfo);
        downloadMsg.progress = downloadInfo.elapsedTime;
        downloadMsg.errorCode = downloadInfo.errorCode;
        // Any failure while delivering, such as one from a remote client, is caught and printed,
        // so it does not propagate back into the download manager's status call.
        try {
            service.callback.notice(downloadMsg);
        } catch (Throwable e) {
            e.printStackTrace();
        }
    }
}
