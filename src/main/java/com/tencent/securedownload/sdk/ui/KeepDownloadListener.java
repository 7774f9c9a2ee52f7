/*
 * Puts the button back in its loading look and restores the last progress stored for the package
 * the screen shows.
 */
package com.tencent.securedownload.sdk.ui;

import android.view.View;

/** Keeps downloading: the button only shows the progress again. */
class KeepDownloadListener implements View.OnClickListener {
    private final ShortCutActivity host;

    KeepDownloadListener(ShortCutActivity host) {
        this.host = host;
    }

    @Override
    public void onClick(View v) {
        host.downloadButton.setLoading();
        DownloadState state = host.downloadStates.get(host.packageName);
        // With no state stored yet, the button shows the loading look without progress.
        if (state != null) {
            host.downloadButton.setProgress(state.progress);
        }
    }
}
