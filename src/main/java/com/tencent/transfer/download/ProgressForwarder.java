/*
 * Runs inside DownloadService as the download engine's status listener. It copies each
 * DownloadInfo field into an LDownloadMsgParcelable and hands it to the callback most recently
 * registered with the service. DownloadWorker.convertMsg reverses this mapping on the client side.
 */
package com.tencent.transfer.download;

import com.tencent.qqpim.service.background.aidl.LDownloadMsgParcelable;
import com.tencent.wscl.wsdownloader.access.DownloadInfo;
import com.tencent.wscl.wsdownloader.access.DownloadStatusListener;

final class ProgressForwarder implements DownloadStatusListener {
    final DownloadService service;

    ProgressForwarder(DownloadService service) {
        this.service = service;
    }

    @Override
    public final void onStatusChanged(DownloadInfo downloadInfo) {
        // With no callback registered yet, the update is dropped, not buffered.
        if (service.callback != null) {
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
            // Any exception or error from the callback, such as one caused by a dead client
            // process, is printed and swallowed so that the engine's listener keeps working.
            try {
                service.callback.notice(downloadMsg);
            } catch (Exception e) {
                e.printStackTrace();
            } catch (Throwable e) {
                e.printStackTrace();
            }
        }
    }
}
