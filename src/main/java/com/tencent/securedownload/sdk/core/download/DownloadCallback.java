/*
 * Single-method listener that is handed a DownloadStatusInfo.
 */
package com.tencent.securedownload.sdk.core.download;

public interface DownloadCallback {
    void onStatus(DownloadStatusInfo info);
}
