// Stand-in for the maker's ad SDK (AMS), not served: DownloadStatus, only what the project calls.
package com.tencent.ams.fusion.widget.downloadcard;

public class DownloadStatus {

    public int getStatus() { return 0; }
}
