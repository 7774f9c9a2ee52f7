/*
 * Forwards the feature-list web view's close to the card's listener as
 * onFeatureListWebViewDismiss, and does nothing when no listener is set.
 */
package com.tencent.ams.fusion.widget.downloadcard;

class DownloadCardFeatureListCloseListener implements DownloadWebView.DownloadWebViewListener {
    final DownloadCardView cardView;

    DownloadCardFeatureListCloseListener(DownloadCardView cardView) {
        this.cardView = cardView;
    }

    public void onClose() {
        if (cardView.mListener != null) {
            cardView.mListener.onFeatureListWebViewDismiss();
        }
    }
}
