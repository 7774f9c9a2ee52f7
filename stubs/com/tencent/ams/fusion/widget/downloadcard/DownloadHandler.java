// Stand-in for the maker's ad SDK (AMS), not served: DownloadHandler, only what the project calls.
package com.tencent.ams.fusion.widget.downloadcard;

public interface DownloadHandler {
    public interface DownloadStatusGetter {
    }
}
