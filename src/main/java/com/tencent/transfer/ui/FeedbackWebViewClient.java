/*
 * Keeps feedback navigation in the same WebView. Ordinary URLs are loaded into the view here and
 * reported as handled, while the two aisee feedback prefixes return false and are left to the
 * WebView.
 */
package com.tencent.transfer.ui;

import android.webkit.WebView;
import android.webkit.WebViewClient;

final class FeedbackWebViewClient extends WebViewClient {
    final FeedBackActivity activity;

    FeedbackWebViewClient(FeedBackActivity activity) {
        this.activity = activity;
    }

    @Override
    public final boolean shouldOverrideUrlLoading(WebView view, String url) {
        if (!url.startsWith("aisee://feedback/info?data=") &&
                !url.startsWith("aisee://feedback/page?data=")) {
            view.loadUrl(url);
            return true;
        }
        return false;
    }
}
