// Stand-in for the GDT ad SDK, not served: InnerAndroidWebChromeClient, only what the project calls.
package com.qq.e.comm.plugin.webview.inner;

public class InnerAndroidWebChromeClient {

    public void setInnerWebViewListener(InnerWebViewListener p0) {}
}
