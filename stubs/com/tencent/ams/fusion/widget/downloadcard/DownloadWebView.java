// Stand-in for the maker's ad SDK (AMS), not served: DownloadWebView, only what the project calls.
package com.tencent.ams.fusion.widget.downloadcard;

public interface DownloadWebView {
    public interface DownloadWebViewListener {
    }
}
