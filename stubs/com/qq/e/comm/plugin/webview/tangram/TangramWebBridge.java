// Stand-in for the GDT ad SDK, not served: TangramWebBridge, only what the project calls: the
// Tangram bridge of the accelerated X5 page (the same empty bridge as
// com.qq.e.comm.plugin.webview.bridge.TangramWebBridge).
package com.qq.e.comm.plugin.webview.tangram;

import com.qq.e.comm.plugin.webview.inner.IInnerWebView;

public class TangramWebBridge extends com.qq.e.comm.plugin.webview.bridge.TangramWebBridge {

    private final IInnerWebView webView;

    public TangramWebBridge(IInnerWebView webView) {
        this.webView = webView;
    }

    public IInnerWebView getWebView() { return webView; }
}
