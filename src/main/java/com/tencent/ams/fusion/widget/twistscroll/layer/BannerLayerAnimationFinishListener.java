/*
 * When an animation finishes, this listener sets the animation step of the banner layer it was
 * given to 3, advancing that shared layer's state.
 */
package com.tencent.ams.fusion.widget.twistscroll.layer;

import com.tencent.ams.fusion.widget.animatorview.animator.Animator;

class BannerLayerAnimationFinishListener implements Animator.AnimatorListener {
    final BannerLayer bannerLayer;
    
     BannerLayerAnimationFinishListener(final BannerLayer bannerLayer) {
        this.bannerLayer = bannerLayer;
    }
    
    @Override
    public void onAnimationFinish() {
        this.bannerLayer.mAnimationStep = 3;
    }
}
