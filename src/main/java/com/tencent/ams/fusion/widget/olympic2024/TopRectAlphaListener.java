/*
 * On finish, fades the hand top-rect layer from 0.5 to full alpha over one second. A
 * TopRectAlphaEndListener then chains the view's next top-rect animation.
 */
package com.tencent.ams.fusion.widget.olympic2024;

import com.tencent.ams.fusion.widget.animatorview.animator.AlphaAnimator;
import com.tencent.ams.fusion.widget.animatorview.animator.Animator;

class TopRectAlphaListener implements Animator.AnimatorListener {

    /**
     * Package-visible so TopRectAlphaEndListener can reach the view.
     */
    final OlympicSlideView slideView;

    TopRectAlphaListener(OlympicSlideView slideView) {
        this.slideView = slideView;
    }

    @Override
    public void onAnimationFinish() {
        AlphaAnimator animator = new AlphaAnimator(slideView.mSlideHandTopRectLayer, 0.5f, 1f);
        animator.setDuration(1000L);
        animator.setAnimatorListener(new TopRectAlphaEndListener(this));
        slideView.mSlideHandTopRectLayer.setAnimator(animator);
    }
}
