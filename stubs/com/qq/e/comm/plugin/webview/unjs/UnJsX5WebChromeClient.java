// Stand-in for the GDT ad SDK, not served: UnJsX5WebChromeClient, only what the project calls.
package com.qq.e.comm.plugin.webview.unjs;

public class UnJsX5WebChromeClient {

    public void setBridge(UnJsBridge p0) {}
}
