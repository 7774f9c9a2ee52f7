/*
 * Listens to the slide-out animation started by DownloadCenterAnimationListener. When it ends, it
 * calls onSlideOutEnd on the block reached through that listener; start and repeat are ignored.
 */
package com.tencent.transfer.ui.component;

import android.view.animation.Animation;

final class DownloadCenterAnimationEndListener implements Animation.AnimationListener {
    final DownloadCenterAnimationListener animationListener;

    DownloadCenterAnimationEndListener(DownloadCenterAnimationListener downloadCenterAnimationListener) {
        animationListener = downloadCenterAnimationListener;
    }

    @Override
    public final void onAnimationEnd(Animation animation) {
        animationListener.block.onSlideOutEnd();
    }

    @Override
    public final void onAnimationRepeat(Animation animation) {
    }

    @Override
    public final void onAnimationStart(Animation animation) {
    }
}
