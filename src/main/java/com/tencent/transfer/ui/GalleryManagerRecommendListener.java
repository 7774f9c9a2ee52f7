/*
 * Click handler on the More screen that starts RecommendGalleryManager with a plain explicit
 * Intent, carrying no extras and expecting no result.
 */
package com.tencent.transfer.ui;

import android.content.Intent;
import android.view.View;

/**
 * Opens the gallery manager recommendation page.
 */
final class GalleryManagerRecommendListener implements View.OnClickListener {
    final MoreActivity activity;

    GalleryManagerRecommendListener(MoreActivity activity) {
        this.activity = activity;
    }

    @Override
    public final void onClick(View v) {
        activity.startActivity(new Intent(activity, RecommendGalleryManager.class));
    }
}
