/*
 * Finish listener for the top-rect alpha animation. It reaches the view through the parent
 * TopRectAlphaListener and calls createHandRectAnimation.
 */
package com.tencent.ams.fusion.widget.olympic2024;

import com.tencent.ams.fusion.widget.animatorview.animator.Animator;

class TopRectAlphaEndListener implements Animator.AnimatorListener {

    private final TopRectAlphaListener parent;

    TopRectAlphaEndListener(TopRectAlphaListener parent) {
        this.parent = parent;
    }

    @Override
    public void onAnimationFinish() {
        parent.slideView.createHandRectAnimation();
    }
}
