/*
 * Forwards the ICP info web view's close to the card's listener as onICPInfoWebViewDismiss, and
 * does nothing when no listener is set.
 */
package com.tencent.ams.fusion.widget.downloadcard;

class DownloadCardICPInfoCloseListener implements DownloadWebView.DownloadWebViewListener {
    final DownloadCardView cardView;

    DownloadCardICPInfoCloseListener(DownloadCardView cardView) {
        this.cardView = cardView;
    }

    public void onClose() {
        if (cardView.mListener != null) {
            cardView.mListener.onICPInfoWebViewDismiss();
        }
    }
}
