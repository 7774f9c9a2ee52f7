/*
 * Forwards the agreement web view's close to the card's listener as onAgreementWebViewDismiss, and
 * does nothing when no listener is set.
 */
package com.tencent.ams.fusion.widget.downloadcard;

class DownloadCardAgreementCloseListener implements DownloadWebView.DownloadWebViewListener {
    final DownloadCardView cardView;

    DownloadCardAgreementCloseListener(DownloadCardView cardView) {
        this.cardView = cardView;
    }

    public void onClose() {
        if (cardView.mListener != null) {
            cardView.mListener.onAgreementWebViewDismiss();
        }
    }
}
