/*
 * On click, stops the activity's ShortCutDataSource only if DownloadRunnable has already created
 * one, then finishes the activity in every case.
 */
package com.tencent.securedownload.sdk.ui;

import android.view.View;

/** Stops the download and leaves the screen. */
class CancelDownloadListener implements View.OnClickListener {
    private final ShortCutActivity host;

    CancelDownloadListener(ShortCutActivity host) {
        this.host = host;
    }

    @Override
    public void onClick(View v) {
        if (host.downloadHelper != null) {
            host.downloadHelper.stop();
        }
        host.finish();
    }
}
