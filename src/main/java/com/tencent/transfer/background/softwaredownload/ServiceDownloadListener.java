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
        if (service.callback == null) {
            return;
        }
        LDownloadMsgParcelable downloadMsg = new LDownloadMsgParcelable();
        downloadMsg.setDownloadedBytes(downloadInfo.totalSize);
        downloadMsg.setTotalBytes(downloadInfo.downloadedSize);
        downloadMsg.setStatus(downloadInfo.errorCode);
        downloadMsg.setFilePath(downloadInfo.extraInfo);
        downloadMsg.setUrl(downloadInfo.appName);
        downloadMsg.setFileName(downloadInfo.filePath);
        downloadMsg.setTaskId(downloadInfo.status);
        downloadMsg.setErrorMsg(downloadInfo.downloadUrl);
        downloadMsg.progress = downloadInfo.elapsedTime;
        downloadMsg.errorCode = downloadInfo.extraFlag;
        try {
            service.callback.notice(downloadMsg);
        } catch (Throwable e) {
            e.printStackTrace();
        }
    }
}
