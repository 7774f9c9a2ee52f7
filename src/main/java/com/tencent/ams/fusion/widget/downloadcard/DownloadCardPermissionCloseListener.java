/*
 * Forwards the permission web view's close to the card's listener as onPermissionWebViewDismiss,
 * and does nothing when no listener is set.
 */
package com.tencent.ams.fusion.widget.downloadcard;

class DownloadCardPermissionCloseListener implements DownloadWebView.DownloadWebViewListener {
    final DownloadCardView cardView;

    DownloadCardPermissionCloseListener(DownloadCardView cardView) {
        this.cardView = cardView;
    }

    public void onClose() {
        if (cardView.mListener != null) {
            cardView.mListener.onPermissionWebViewDismiss();
        }
    }
}
