/*
 * Receives download status messages from the service side and passes each non-null one to the
 * DownloadWorker after converting it with DownloadWorker.convertMsg.
 */
package com.tencent.transfer.background.softwaredownload;

import com.tencent.qqpim.service.background.aidl.IDownloadServiceCallback;
import com.tencent.qqpim.service.background.aidl.LDownloadMsgParcelable;
import com.tencent.transfer.download.DownloadWorker;

public class DownloadWorkerCallback extends IDownloadServiceCallback.Stub {

    final DownloadWorker worker;

    /**
     * 构造函数
     *
     * @param worker
     */
    public DownloadWorkerCallback(DownloadWorker worker) {
        this.worker = worker;
    }

    @Override
    public void notice(LDownloadMsgParcelable msg) {
        // Null messages are dropped without reaching the worker.
        if (null == msg) {
            return;
        }
        worker.handleStatus(DownloadWorker.convertMsg(msg));
    }
}
