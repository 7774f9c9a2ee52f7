/*
 * Handles the cancel dialog's confirm button. It deletes the card's download through
 * mDownloadHandler when there is one, closes the dialog and notifies the listener. Finally it
 * calls setPauseAndCancelViewVisible(false, true).
 */
package com.tencent.ams.fusion.widget.downloadcard;

import android.view.View;

class DownloadCardConfirmDeleteListener implements View.OnClickListener {
    final DownloadCardView cardView;
    final DownloadCancelView cancelView;

    DownloadCardConfirmDeleteListener(DownloadCardView cardView, DownloadCancelView cancelView) {
        this.cardView = cardView;
        this.cancelView = cancelView;
    }

    public void onClick(View v) {
        // With no handler the delete is skipped, but the dialog still closes and the listener
        // still hears the confirm.
        if (this.cardView.mDownloadHandler != null) {
            this.cardView.mDownloadHandler.deleteDownload(this.cardView.mDownloadInfo);
        }

        this.cancelView.close();
        if (this.cardView.mListener != null) {
            this.cardView.mListener.onCancelViewConfirmButtonClick();
        }

        this.cardView.setPauseAndCancelViewVisible(false, true);
    }
}
