/*
 * Copies rating changes made by the user's touch into the activity's softItem.
 */
package com.tencent.transfer.ui.module.softdetail;

import android.widget.RatingBar;

/**
 * Keeps the user's own score on the shown item.
 */
final class RatingChangeListener implements RatingBar.OnRatingBarChangeListener {
    final SoftboxSoftwareDetailActivity activity;

    RatingChangeListener(SoftboxSoftwareDetailActivity activity) {
        this.activity = activity;
    }

    @Override
    public final void onRatingChanged(RatingBar ratingBar, float rating, boolean fromUser) {
        // Changes set by code also reach this listener, with fromUser false; they are skipped so
        // softItem keeps only the user's own scores.
        if (fromUser) {
            activity.softItem.rating = rating;
        }
    }
}
