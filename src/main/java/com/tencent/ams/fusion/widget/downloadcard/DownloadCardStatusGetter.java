/*
 * Receives the download status from the DownloadHandler and posts a
 * DownloadCardApplyStatusRunnable to the card view, so the status is applied on the UI thread. The
 * runnable reads the card, handler and info held here.
 */
package com.tencent.ams.fusion.widget.downloadcard;

class DownloadCardStatusGetter implements DownloadHandler.DownloadStatusGetter {
    final DownloadCardView cardView;
    final DownloadInfo info;
    final DownloadHandler handler;


    DownloadCardStatusGetter(DownloadCardView cardView, DownloadHandler handler, DownloadInfo info) {
        this.cardView = cardView;
        this.handler = handler;
        this.info = info;
    }


    public void onGetStatus(DownloadStatus status) {
        this.cardView.post(new DownloadCardApplyStatusRunnable(this, status));
    }

}
