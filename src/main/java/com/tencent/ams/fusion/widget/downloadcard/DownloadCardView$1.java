package com.tencent.ams.fusion.widget.downloadcard;

class DownloadCardView$1 implements DownloadHandler.DownloadStatusGetter {
    final DownloadCardView cardView;
    final DownloadInfo info;
    final DownloadHandler handler;


    DownloadCardView$1(DownloadCardView cardView, DownloadHandler handler, DownloadInfo info) {
        this.cardView = cardView;
        this.handler = handler;
        this.info = info;
    }


    /**
     * View.post moves the UI work onto the main thread, whichever thread delivers the status.
     */
    public void onGetStatus(DownloadStatus status) {
        this.cardView.post(new DownloadCardView$1$1(this, status));
    }

}
