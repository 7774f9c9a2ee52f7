/*
 * Finish listener for the hand's translate animation. It reaches the view through the parent
 * SlideHandListener and calls createHandSlideAnimation.
 */
package com.tencent.ams.fusion.widget.olympic2024;

import com.tencent.ams.fusion.widget.animatorview.animator.Animator;

class SlideHandEndListener implements Animator.AnimatorListener {

    private final SlideHandListener parent;

    SlideHandEndListener(SlideHandListener parent) {
        this.parent = parent;
    }

    @Override
    public void onAnimationFinish() {
        parent.slideView.createHandSlideAnimation();
    }
}
