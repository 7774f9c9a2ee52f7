/*
 * On finish, builds a one-second group animation for the slide hand: alpha rises from 0.5 to 1
 * alongside a translation of 20 dp converted to pixels. A SlideHandEndListener on the translate
 * part then chains the next hand animation.
 */
package com.tencent.ams.fusion.widget.olympic2024;

import com.tencent.ams.fusion.widget.animatorview.animator.AlphaAnimator;
import com.tencent.ams.fusion.widget.animatorview.animator.Animator;
import com.tencent.ams.fusion.widget.animatorview.animator.GroupAnimator;
import com.tencent.ams.fusion.widget.animatorview.animator.TranslateAnimator;
import com.tencent.ams.fusion.widget.utils.Utils;

class SlideHandListener implements Animator.AnimatorListener {

    /**
     * Package-visible so SlideHandEndListener can reach the view through this parent.
     */
    final OlympicSlideView slideView;

    SlideHandListener(OlympicSlideView slideView) {
        this.slideView = slideView;
    }

    @Override
    public void onAnimationFinish() {
        AlphaAnimator alphaAnimator = new AlphaAnimator(slideView.mSlideHandLayer, 0.5f, 1f);
        alphaAnimator.setDuration(1000L);
        TranslateAnimator translateAnimator = new TranslateAnimator(
                slideView.mSlideHandLayer,
                0f,
                -Utils.dp2px(20f),
                0f,
                0f
        );
        translateAnimator.setDuration(1000L);
        // Cubic-bezier control points (0.17, 0.17) and (0.4, 1) start almost linearly and ease out
        // at the end.
        translateAnimator.setPathInterpolator(0.17f, 0.17f, 0.4f, 1f);
        // Only the translate child carries the end listener. Both children last 1000 ms, so its
        // finish coincides with the end of the group.
        translateAnimator.setAnimatorListener(new SlideHandEndListener(this));
        GroupAnimator animator = new GroupAnimator(slideView.mSlideHandLayer, alphaAnimator, translateAnimator);
        slideView.mSlideHandLayer.setAnimator(animator);
    }
}
