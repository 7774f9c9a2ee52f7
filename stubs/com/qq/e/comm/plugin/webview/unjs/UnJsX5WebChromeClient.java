// Stand-in for the GDT ad SDK, not served: UnJsX5WebChromeClient, only what the project calls: the
// X5 chrome client (the Android one, without the kernel) that keeps the page's JS bridge.
package com.qq.e.comm.plugin.webview.unjs;

import com.qq.e.comm.plugin.webview.inner.InnerAndroidWebChromeClient;

public class UnJsX5WebChromeClient extends InnerAndroidWebChromeClient {

    protected UnJsBridge bridge;

    public void setBridge(UnJsBridge bridge) { this.bridge = bridge; }
}
