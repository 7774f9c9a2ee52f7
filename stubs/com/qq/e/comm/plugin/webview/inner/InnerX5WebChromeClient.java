// Stand-in for the GDT ad SDK, not served: InnerX5WebChromeClient, only what the project calls.
package com.qq.e.comm.plugin.webview.inner;

import com.qq.e.comm.plugin.webview.unjs.UnJsX5WebChromeClient;

public class InnerX5WebChromeClient extends UnJsX5WebChromeClient {

    public void setInnerWebViewListener(InnerWebViewListener p0) {}
}
