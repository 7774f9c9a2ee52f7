/*
 * Forwards each download status to the screen as a MSG_STATUS message, so UiHandler handles it on
 * the main thread, whatever thread calls onStatus.
 */
package com.tencent.securedownload.sdk.ui;

import com.tencent.securedownload.sdk.core.download.DownloadCallback;
import com.tencent.securedownload.sdk.core.download.DownloadStatusInfo;

/** Hands the download's status to the screen. */
class EventListener implements DownloadCallback {
    private final ShortCutActivity host;

    EventListener(ShortCutActivity host) {
        this.host = host;
    }

    @Override
    public void onStatus(DownloadStatusInfo info) {
        host.uiHandler.obtainMessage(UiHandler.MSG_STATUS, info).sendToTarget();
    }
}
