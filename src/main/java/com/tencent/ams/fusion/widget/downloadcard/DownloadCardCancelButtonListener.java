/*
 * Handles the cancel dialog's cancel button. It closes the DownloadCancelView and then tells the
 * card's listener, if there is one. It neither deletes the download nor changes the pause and
 * cancel views.
 */
package com.tencent.ams.fusion.widget.downloadcard;

import android.view.View;

class DownloadCardCancelButtonListener implements View.OnClickListener {
    final DownloadCardView cardView;
    final DownloadCancelView cancelView;

    DownloadCardCancelButtonListener(DownloadCardView cardView, DownloadCancelView cancelView) {
        this.cardView = cardView;
        this.cancelView = cancelView;
    }

    public void onClick(View v) {
        this.cancelView.close();
        if (this.cardView.mListener != null) {
            this.cardView.mListener.onCancelViewCancelButtonClick();
        }

    }
}
