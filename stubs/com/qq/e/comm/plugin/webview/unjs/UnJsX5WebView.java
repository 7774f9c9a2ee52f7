// Stand-in for the GDT ad SDK, not served: UnJsX5WebView, only what the project calls. Without the
// X5 kernel the X5 page is the Android one (UnJsAndroidWebView), taking X5's listener types too.
package com.qq.e.comm.plugin.webview.unjs;

import android.content.Context;

import com.qq.e.comm.plugin.webview.inner.InnerWebViewScrollListener;
import com.qq.e.comm.plugin.webview.inner.InnerX5WebChromeClient;
import com.qq.e.comm.plugin.webview.inner.InnerX5WebViewClient;
import com.tencent.smtt.sdk.DownloadListener;
import com.tencent.smtt.sdk.ValueCallback;

import org.json.JSONObject;

public class UnJsX5WebView extends UnJsAndroidWebView {

    public UnJsX5WebView(Context context, InnerX5WebViewClient client, InnerX5WebChromeClient chromeClient,
                         JSONObject adInfo, InnerWebViewScrollListener scrollListener) {
        super(context, client, chromeClient, adInfo, scrollListener);
        chromeClient.setBridge(getBridge());
    }

    public void setDownloadListener(DownloadListener listener) {
        super.setDownloadListener(listener == null ? null : listener::onDownloadStart);
    }

    public void evaluateJavascript(String script, ValueCallback<String> callback) {
        super.evaluateJavascript(script, callback == null ? null : callback::onReceiveValue);
    }
}
