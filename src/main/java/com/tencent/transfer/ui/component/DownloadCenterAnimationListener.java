/*
 * Chains the block's animations. When the animation it listens to starts, it starts a one-second
 * linear slide of slideView. When that first animation ends, it hides coverView.
 */
package com.tencent.transfer.ui.component;

import android.view.View;
import android.view.animation.Animation;
import android.view.animation.LinearInterpolator;
import android.view.animation.TranslateAnimation;

final class DownloadCenterAnimationListener implements Animation.AnimationListener {
    final DownloadCenterBlock block;

    DownloadCenterAnimationListener(DownloadCenterBlock downloadCenterBlock) {
        block = downloadCenterBlock;
    }

    @Override
    public final void onAnimationStart(Animation animation) {
        // The x offset stays 0, and the y offset goes from 0 to 1.0 of the view's own height,
        // moving slideView down by its full height.
        final TranslateAnimation animationExit = new TranslateAnimation(Animation.RELATIVE_TO_SELF, 0.0f,
                Animation.RELATIVE_TO_SELF, 0.0f, Animation.RELATIVE_TO_SELF, 0.0f,
                Animation.RELATIVE_TO_SELF, 1.0f);
        animationExit.setAnimationListener(new DownloadCenterAnimationEndListener(this));
        animationExit.setDuration(1000L);
        animationExit.setInterpolator(new LinearInterpolator());
        // fillAfter keeps slideView at the moved position after the slide finishes, instead of
        // snapping it back.
        animationExit.setFillAfter(true);
        block.slideView.startAnimation(animationExit);
    }

    @Override
    public final void onAnimationEnd(Animation animation) {
        block.coverView.setVisibility(View.GONE);
    }

    @Override
    public final void onAnimationRepeat(Animation animation) {
    }
}
