package com.tencent.transfer.background.softwaredownload;

import com.tencent.qqpim.service.background.aidl.IDownloadServiceCallback;
import com.tencent.qqpim.service.background.aidl.LDownloadMsgParcelable;

/**
 * Binder callback from the download service. A null message is ignored; any other is converted by
 * the worker, then reported.
 */
class DownloadWorkerCallback extends IDownloadServiceCallback.Stub {

    final DownloadWorker worker;

    /**
     * 构造函数
     *
     * @param worker
     */
    DownloadWorkerCallback(DownloadWorker worker) {
        this.worker = worker;
    }

    @Override
    public void notice(LDownloadMsgParcelable msg) {
        if (null == msg) {
            return;
        }
        worker.report(worker.convertMsg(msg));
    }
}
