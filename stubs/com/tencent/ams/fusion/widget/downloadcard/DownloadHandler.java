// Stand-in for the maker's ad SDK (AMS), not served: DownloadHandler, only what the project calls.
package com.tencent.ams.fusion.widget.downloadcard;

public interface DownloadHandler {
    public interface DownloadStatusGetter {
    }

    Object registerDownloadStatusChangeListener(DownloadInfo p0, DownloadCardView p1);

    Object startDownload(DownloadInfo p0);

    Object resumeDownload(DownloadInfo p0);

    Object installApp(DownloadInfo p0);

    Object displayImage(Object p0, Object p1);

    void deleteDownload(Object p0);

    int getNetWorkType();
}
