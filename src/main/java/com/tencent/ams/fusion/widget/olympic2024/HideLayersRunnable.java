/*
 * When run, fades the title, subtitle, slide hand and hand top-rect layers of the slide view to
 * transparent. Each layer gets its own alpha animator lasting 300 ms.
 */
package com.tencent.ams.fusion.widget.olympic2024;

import com.tencent.ams.fusion.widget.animatorview.animator.AlphaAnimator;

class HideLayersRunnable implements Runnable {

    private final OlympicSlideView slideView;

    HideLayersRunnable(OlympicSlideView slideView) {
        this.slideView = slideView;
    }

    @Override
    public void run() {
        // Each fade is fixed to start at 1f, whatever alpha the layer holds when this runs.
        AlphaAnimator titleAnimator = new AlphaAnimator(slideView.mTitleLayer, 1f, 0f);
        AlphaAnimator subTitleAnimator = new AlphaAnimator(slideView.mSubTitleLayer, 1f, 0f);
        AlphaAnimator slideHandAnimator = new AlphaAnimator(slideView.mSlideHandLayer, 1f, 0f);
        AlphaAnimator topRectAnimator = new AlphaAnimator(slideView.mSlideHandTopRectLayer, 1f, 0f);
        // All four durations match, so no layer lingers after the others are gone.
        titleAnimator.setDuration(300);
        subTitleAnimator.setDuration(300);
        slideHandAnimator.setDuration(300);
        topRectAnimator.setDuration(300);
        slideView.mTitleLayer.setAnimator(titleAnimator);
        slideView.mSubTitleLayer.setAnimator(subTitleAnimator);
        slideView.mSlideHandLayer.setAnimator(slideHandAnimator);
        slideView.mSlideHandTopRectLayer.setAnimator(topRectAnimator);
    }
}
