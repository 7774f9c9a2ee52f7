// Stand-in for the GDT ad SDK, not served: InnerAndroidWebChromeClient, only what the project
// calls: hands a page's progress and title to the listener.
package com.qq.e.comm.plugin.webview.inner;

import android.webkit.WebChromeClient;
import android.webkit.WebView;

public class InnerAndroidWebChromeClient extends WebChromeClient {

    private InnerWebViewListener listener;

    public void setInnerWebViewListener(InnerWebViewListener listener) {
        this.listener = listener;
    }

    @Override
    public void onProgressChanged(WebView view, int newProgress) {
        if (listener != null) {
            listener.onProgressChanged(newProgress);
        }
    }

    @Override
    public void onReceivedTitle(WebView view, String title) {
        if (listener != null) {
            listener.onReceivedTitle(title);
        }
    }
}
