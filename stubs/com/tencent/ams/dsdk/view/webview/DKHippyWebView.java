// Stand-in for the maker's ad SDK (AMS), not served: DKHippyWebView, only what the project calls.
package com.tencent.ams.dsdk.view.webview;

public interface DKHippyWebView {
}
