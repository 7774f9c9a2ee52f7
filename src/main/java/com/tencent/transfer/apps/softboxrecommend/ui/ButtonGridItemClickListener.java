/*
 * Routes a tap to the activity's shared onGridItemClick with the tapped position and the button
 * card's own adapter, grid view and item list. The parent, view and id arguments are not used.
 */
package com.tencent.transfer.apps.softboxrecommend.ui;

import android.view.View;
import android.widget.AdapterView;

/** Taps on the button card's grid. */
final class ButtonGridItemClickListener implements AdapterView.OnItemClickListener {
    final SoftboxRecommendActivity activity;

    ButtonGridItemClickListener(SoftboxRecommendActivity activity) {
        this.activity = activity;
    }

    @Override
    public final void onItemClick(AdapterView<?> parent, View view, int position, long id) {
        SoftboxRecommendActivity.onGridItemClick(activity, activity.buttonAdapter, activity.mButtonCardGridView,
                activity.mButtonItems, position);
    }
}
