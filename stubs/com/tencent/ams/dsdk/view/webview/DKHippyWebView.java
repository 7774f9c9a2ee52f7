// Stand-in for the maker's ad SDK (AMS), not served: interface DKHippyWebView, only what the project calls.
package com.tencent.ams.dsdk.view.webview;

public interface DKHippyWebView {
}
