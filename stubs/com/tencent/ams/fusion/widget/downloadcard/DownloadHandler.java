// Stand-in for the maker's ad SDK (AMS) download handler, not served: the host's download actions.
package com.tencent.ams.fusion.widget.downloadcard;

import android.widget.ImageView;

public interface DownloadHandler {

    interface DownloadStatusGetter {
        void onGetStatus(DownloadStatus status);
    }

    void registerDownloadStatusChangeListener(DownloadInfo info, DownloadCardView view);

    void startDownload(DownloadInfo info);

    void resumeDownload(DownloadInfo info);

    void installApp(DownloadInfo info);

    void displayImage(String url, ImageView view);

    void deleteDownload(DownloadInfo info);

    /** 5 is Wi-Fi. */
    int getNetWorkType();
}
