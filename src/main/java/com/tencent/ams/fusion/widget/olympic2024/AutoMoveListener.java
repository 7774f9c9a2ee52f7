/*
 * Animator listener that, once its animation finishes, calls back into the slide view's
 * createHandAutoMoveAnimation so the next hand stage follows.
 */
package com.tencent.ams.fusion.widget.olympic2024;

import com.tencent.ams.fusion.widget.animatorview.animator.Animator;

class AutoMoveListener implements Animator.AnimatorListener {

    private final OlympicSlideView slideView;

    AutoMoveListener(OlympicSlideView slideView) {
        this.slideView = slideView;
    }

    @Override
    public void onAnimationFinish() {
        slideView.createHandAutoMoveAnimation();
    }
}
