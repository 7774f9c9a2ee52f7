// Stand-in for the maker's ad SDK (AMS) download status, not served.
package com.tencent.ams.fusion.widget.downloadcard;

public class DownloadStatus {
    private final int status;

    public DownloadStatus(int status) {
        this.status = status;
    }

    public int getStatus() {
        return status;
    }
}
