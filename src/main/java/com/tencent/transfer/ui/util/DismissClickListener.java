package com.tencent.transfer.ui.util;

import android.view.View;

final class DismissClickListener implements View.OnClickListener {
    final RecommendSecureLayout layout;

    DismissClickListener(RecommendSecureLayout views) {
        layout = views;
    }

    @Override
    public final void onClick(View view) {
        // Starts the recommended download through the static call, then removes this layout without
        // keeping its space.
        RecommendSecureLayout.startSecureDownload();
        layout.setVisibility(View.GONE);
        if (layout.downloadCallback != null) {
            RecommendSecureLayout.DownloadCallback callback = layout.downloadCallback;
        }
    }
}
