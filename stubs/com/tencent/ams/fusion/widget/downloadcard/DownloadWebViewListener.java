// Stand-in for the maker's ad SDK (AMS), not served: interface DownloadWebViewListener, only what the project calls.
package com.tencent.ams.fusion.widget.downloadcard;

public interface DownloadWebViewListener {
}
