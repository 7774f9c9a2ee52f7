// Stand-in for the GDT ad SDK, not served: InnerWebViewScrollListener, only what the project calls.
package com.qq.e.comm.plugin.webview.inner;

public class InnerWebViewScrollListener {

    public void onScrollChanged(int l, int t, int oldl, int oldt) {}
}
