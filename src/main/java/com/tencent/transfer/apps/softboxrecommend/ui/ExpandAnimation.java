/*
 * Shrinks a grid's layout height linearly over the animation's interpolated time and hides the
 * grid on the final frame. GridViewWithHeaderAndFooter measures itself to that height while its
 * isAnimating flag is set, and the flag is cleared here at the end.
 */
package com.tencent.transfer.apps.softboxrecommend.ui;

import android.view.View;
import android.view.animation.Animation;
import android.view.animation.Transformation;

/**
 * Folds the check-card grid away from its measured height once its picks are queued.
 */
final class ExpandAnimation extends Animation {
    final SoftboxRecommendActivity activity;
    final GridViewWithHeaderAndFooter gridView;
    final int measuredHeight;

    ExpandAnimation(SoftboxRecommendActivity activity, GridViewWithHeaderAndFooter gridView, int measuredHeight) {
        this.activity = activity;
        this.gridView = gridView;
        this.measuredHeight = measuredHeight;
    }

    @Override
    protected void applyTransformation(float interpolatedTime, Transformation t) {
        // The grid is set to GONE rather than to height 0, and the measure override is switched
        // off.
        if (interpolatedTime >= 1.0f) {
            gridView.setVisibility(View.GONE);
            gridView.setIsAnimating(false);
            return;
        }
        // For example, measuredHeight 400 at time 0.25 gives 300 px; the int cast truncates
        // fractions.
        gridView.getLayoutParams().height = (int) (measuredHeight * (1.0f - interpolatedTime));
        gridView.requestLayout();
    }

    @Override
    public boolean willChangeBounds() {
        return true;
    }
}
