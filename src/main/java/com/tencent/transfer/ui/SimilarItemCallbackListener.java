/*
 * Holds no state beyond the activity. Each PhotoItemClickListener method passes its arguments
 * straight to the SimilarActivity method of the same name, so all handling and any position checks
 * live in the activity.
 */
package com.tencent.transfer.ui;

import com.tencent.transfer.clean.model.photo.PhotoGroup;
import com.tencent.transfer.clean.model.photo.PhotoItem;
import com.tencent.transfer.ui.adapter.PhotoItemClickListener;

/** Hands the similar list's taps and shown groups to the screen. */
final class SimilarItemCallbackListener implements PhotoItemClickListener {
    final SimilarActivity activity;

    SimilarItemCallbackListener(SimilarActivity activity) {
        this.activity = activity;
    }

    @Override
    public final void onItemClick(PhotoGroup group, PhotoItem item) {
        activity.onItemClick(group, item);
    }

    @Override
    public final void onItemShown(int position, PhotoGroup group) {
        activity.onItemShown(position, group);
    }
}
