// Stand-in for the maker's X5 web-view engine, not served: WebViewClient, only what the project calls.
package com.tencent.smtt.sdk;

import com.qq.e.comm.plugin.webview.inner.InnerX5WebViewClient;

public class WebViewClient extends InnerX5WebViewClient {
}
