package com.tencent.ams.fusion.widget.downloadcard;

/**
 * Reports that the permission web view closed. Without a listener it does nothing.
 */
class DownloadCardView$3 implements DownloadWebView.DownloadWebViewListener {
    final DownloadCardView cardView;

    DownloadCardView$3(DownloadCardView cardView) {
        this.cardView = cardView;
    }

    public void onClose() {
        if (cardView.mListener != null) {
            cardView.mListener.onPermissionWebViewDismiss();
        }
    }
}
