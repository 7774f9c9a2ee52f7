package com.tencent.ams.fusion.widget.downloadcard;

/**
 * Reports that the ICP info web view closed. Without a listener it does nothing.
 */
class DownloadCardView$5 implements DownloadWebView.DownloadWebViewListener {
    final DownloadCardView cardView;

    DownloadCardView$5(DownloadCardView cardView) {
        this.cardView = cardView;
    }

    public void onClose() {
        if (cardView.mListener != null) {
            cardView.mListener.onICPInfoWebViewDismiss();
        }
    }
}
