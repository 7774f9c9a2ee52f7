package com.tencent.ams.fusion.widget.downloadcard;

/**
 * Reports that the feature-list web view closed. Without a listener it does nothing.
 */
class DownloadCardView$2 implements DownloadWebView.DownloadWebViewListener {
    final DownloadCardView cardView;

    DownloadCardView$2(DownloadCardView cardView) {
        this.cardView = cardView;
    }

    public void onClose() {
        if (cardView.mListener != null) {
            cardView.mListener.onFeatureListWebViewDismiss();
        }
    }
}
