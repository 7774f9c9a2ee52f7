/*
 * Applies the first download status on the UI thread after DownloadCardStatusGetter posts it. It
 * sets the button and registers the card for later status changes. It may then start, resume or
 * install based on the status code, and it loads the app icon. It shows a tip toast on any network
 * type other than 5, and finally reports that the card is shown.
 */
package com.tencent.ams.fusion.widget.downloadcard;

class DownloadCardApplyStatusRunnable implements Runnable {
    final DownloadCardStatusGetter statusGetter;
    final DownloadStatus status;

    DownloadCardApplyStatusRunnable(DownloadCardStatusGetter statusGetter, DownloadStatus status) {
        this.statusGetter = statusGetter;
        this.status = status;
    }

    public void run() {
        this.statusGetter.cardView.updateDownloadButtonStatus(this.status);
        // Registering here routes later status changes to the card view, so the button keeps
        // tracking the download after this first update.
        this.statusGetter.handler.registerDownloadStatusChangeListener(this.statusGetter.info, this.statusGetter.cardView);
        // Code 0 or 8 starts and 2 resumes, each only with auto download on, and 3 installs unless
        // the info asks for a manual install. Any other code just updates the button.
        boolean startDownload = this.status.getStatus() == 0 || this.status.getStatus() == 8;
        if (startDownload && this.statusGetter.info.isAutoDownload()) {
            this.statusGetter.handler.startDownload(this.statusGetter.info);
        } else if (this.status.getStatus() == 2 && this.statusGetter.info.isAutoDownload()) {
            this.statusGetter.handler.resumeDownload(this.statusGetter.info);
        } else if (this.status.getStatus() == 3 && !this.statusGetter.info.isManualInstall()) {
            this.statusGetter.handler.installApp(this.statusGetter.info);
        }

        if (this.statusGetter.cardView.mAppIconView != null) {
            // An icon bitmap already in the info is used first; only without one is the icon
            // loaded from its URL through the handler.
            if (this.statusGetter.info.getAppIcon() != null) {
                this.statusGetter.cardView.mAppIconView.setImageBitmap(this.statusGetter.info.getAppIcon());
            } else {
                this.statusGetter.handler.displayImage(this.statusGetter.info.getAppIconUrl(), this.statusGetter.cardView.mAppIconView);
            }
        }

        // This check reads the card's own mDownloadHandler rather than the getter's handler.
        if (this.statusGetter.cardView.mDownloadHandler.getNetWorkType() != 5) {
            this.statusGetter.cardView.showTipsToast("当前为非WIFI情况下载");
        }

        // onViewShow is called last, after the button, icon and toast are set.
        if (this.statusGetter.cardView.mListener != null) {
            this.statusGetter.cardView.mListener.onViewShow();
        }
    }
}
