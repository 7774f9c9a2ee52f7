package com.tencent.transfer.ui.util;

import android.view.View;

final class DismissClickListener implements View.OnClickListener {
    final RecommendSecureLayout layout;

    DismissClickListener(RecommendSecureLayout views) {
        layout = views;
    }

    @Override
    public final void onClick(View view) {
        // Hides the recommendation through the static call, then removes this layout without
        // keeping its space.
        RecommendSecureLayout.hideRecommend();
        layout.setVisibility(View.GONE);
        if (layout.downloadCallback != null) {
            RecommendSecureLayout.DownloadCallback callback = layout.downloadCallback;
        }
    }
}
