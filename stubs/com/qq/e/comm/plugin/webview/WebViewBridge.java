// Stand-in for the GDT ad SDK, not served: WebViewBridge, only what the project calls: an ad web
// view (Android's WebView) with the JS handlers added to it.
package com.qq.e.comm.plugin.webview;

import android.webkit.WebView;

import com.qq.e.comm.plugin.webview.handler.JsHandler;

import java.util.ArrayList;
import java.util.List;

public class WebViewBridge {

    private final WebView webView;
    private final List<JsHandler> handlers = new ArrayList<>();

    public WebViewBridge(WebView webView) {
        this.webView = webView;
    }

    public WebView getWebView() { return webView; }

    public void addHandlers(List<JsHandler> handlers) {
        if (handlers != null) {
            this.handlers.addAll(handlers);
        }
    }

    public List<JsHandler> getHandlers() { return handlers; }
}
