/*
 * Applies a later status change to the card. The button is always updated first. Code 7 then shows
 * a failure toast, and code 1 calls setPauseAndCancelViewVisible(true, true); any other code
 * changes only the button.
 */
package com.tencent.ams.fusion.widget.downloadcard;

class DownloadCardStatusChangedRunnable implements Runnable {
    final DownloadCardView cardView;
    final DownloadStatus status;

    DownloadCardStatusChangedRunnable(DownloadCardView cardView, DownloadStatus status) {
        this.cardView = cardView;
        this.status = status;
    }

    public void run() {
        this.cardView.updateDownloadButtonStatus(this.status);
        if (this.status.getStatus() == 7) {
            this.cardView.showTipsToast("下载失败");
        } else if (this.status.getStatus() == 1) {
            this.cardView.setPauseAndCancelViewVisible(true, true);
        }

    }
}
