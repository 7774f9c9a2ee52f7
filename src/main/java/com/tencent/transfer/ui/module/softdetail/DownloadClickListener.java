/*
 * Click handler attached in onCreate to both the download area and the install button; it switches
 * on the clicked view's id.
 */
package com.tencent.transfer.ui.module.softdetail;

import android.view.View;

final class DownloadClickListener implements android.view.View.OnClickListener {
    final SoftboxSoftwareDetailActivity activity;

    DownloadClickListener(SoftboxSoftwareDetailActivity softbox) {
        activity = softbox;
    }

    @Override
    public final void onClick(View view) {
        switch (view.getId()) {
            default:
                return;
        }
    }
}
