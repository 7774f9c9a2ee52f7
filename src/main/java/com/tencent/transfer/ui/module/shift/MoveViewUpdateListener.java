/*
 * Moves a view on each animation frame to the point the animator produces, setting both X and Y.
 */
package com.tencent.transfer.ui.module.shift;

import android.animation.ValueAnimator;
import android.graphics.PointF;
import android.view.View;

final class MoveViewUpdateListener implements ValueAnimator.AnimatorUpdateListener {

    final ShiftingActivity activity;

    final View view;

    MoveViewUpdateListener(ShiftingActivity activity, View view) {
        this.activity = activity;
        this.view = view;
    }

    @Override
    public final void onAnimationUpdate(ValueAnimator animator) {
        // The animator must produce PointF values, for example through an object animator with a
        // PointF evaluator, or this cast throws.
        PointF p = (PointF) animator.getAnimatedValue();
        this.view.setX(p.x);
        this.view.setY(p.y);

    }
}
