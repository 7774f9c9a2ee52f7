// Stand-in for the maker's ad SDK (AMS) download web view, not served.
package com.tencent.ams.fusion.widget.downloadcard;

public interface DownloadWebView {
    interface DownloadWebViewListener {
        void onClose();
    }
}
