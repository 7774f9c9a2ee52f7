/*
 * Runs on the main looper whatever thread creates it, and turns each MSG_STATUS message back into
 * a call on the activity.
 */
package com.tencent.securedownload.sdk.ui;

import android.os.Handler;
import android.os.Looper;
import android.os.Message;

import com.tencent.securedownload.sdk.core.download.DownloadStatusInfo;

/** Brings download status to the screen's thread. */
class UiHandler extends Handler {
    static final int MSG_STATUS = 1;
    private final ShortCutActivity host;

    UiHandler(ShortCutActivity host) {
        super(Looper.getMainLooper());
        this.host = host;
    }

    @Override
    public void handleMessage(Message msg) {
        // Messages that arrive once the activity is finishing are dropped, so no status reaches a
        // closing screen.
        if (msg.what == MSG_STATUS && !host.isFinishing()) {
            ShortCutActivity.onDownloadStatus(host, (DownloadStatusInfo) msg.obj);
        }
    }
}
