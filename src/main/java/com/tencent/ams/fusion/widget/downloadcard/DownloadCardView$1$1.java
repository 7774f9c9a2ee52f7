package com.tencent.ams.fusion.widget.downloadcard;

class DownloadCardView$1$1 implements Runnable {
    final /* synthetic */ DownloadCardView$1 this$1;
    final /* synthetic */ DownloadStatus val$status;

    DownloadCardView$1$1(DownloadCardView$1 statusGetter, DownloadStatus status) {
        this.this$1 = statusGetter;
        this.val$status = status;
    }

    /**
     * Applies the fetched status. The button is always updated first.
     */
    public void run() {
        this.this$1.cardView.updateDownloadButtonStatus(this.val$status);
        // Registered before any start, resume or install call, so status changes those calls
        // trigger can reach the card view.
        this.this$1.val$handler.registerDownloadStatusChangeListener(this.this$1.info, this.this$1.cardView);
        // Code 0 or 8 starts and 2 resumes, each only with auto download on, and 3 installs unless
        // the info asks for a manual install. Any other code just updates the button.
        boolean startDownload = this.val$status.getStatus() == 0 || this.val$status.getStatus() == 8;
        if (startDownload && this.this$1.info.isAutoDownload()) {
            this.this$1.val$handler.startDownload(this.this$1.info);
        } else if (this.val$status.getStatus() == 2 && this.this$1.info.isAutoDownload()) {
            this.this$1.val$handler.resumeDownload(this.this$1.info);
        } else if (this.val$status.getStatus() == 3 && !this.this$1.info.isManualInstall()) {
            this.this$1.val$handler.installApp(this.this$1.info);
        }

        // A bitmap already in info is used directly. Otherwise the handler loads the icon from
        // getAppIconUrl().
        if (this.this$1.cardView.mAppIconView != null) {
            if (this.this$1.info.getAppIcon() != null) {
                this.this$1.cardView.mAppIconView.setImageBitmap(this.this$1.info.getAppIcon());
            } else {
                this.this$1.val$handler.displayImage(this.this$1.info.getAppIconUrl(), this.this$1.cardView.mAppIconView);
            }
        }

        // The toast appears for every network type other than 5.
        if (this.this$1.cardView.mDownloadHandler.getNetWorkType() != 5) {
            this.this$1.cardView.showTipsToast("当前为非WIFI情况下载");
        }

        if (this.this$1.cardView.mListener != null) {
            this.this$1.cardView.mListener.onViewShow();
        }
    }
}
