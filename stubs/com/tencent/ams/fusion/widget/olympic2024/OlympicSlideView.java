// Stand-in for the maker's ad SDK (AMS), not served: OlympicSlideView, only what the project calls.
package com.tencent.ams.fusion.widget.olympic2024;

import com.tencent.ams.fusion.widget.animatorview.animator.AlphaAnimator;

import com.tencent.ams.fusion.widget.animatorview.animator.GroupAnimator;

public class OlympicSlideView {

    public void createHandAutoMoveAnimation() {}


    public void createHandSlideAnimation() {}

    public void createHandRectAnimation() {}

    public SlideHandTopRectLayer mSlideHandTopRectLayer;

    public interface SlideHandTopRectLayer {
    
    void setAnimator(AlphaAnimator animator);
}

    public TitleLayer mTitleLayer;

    public interface TitleLayer {
    }

    public SubTitleLayer mSubTitleLayer;

    public interface SubTitleLayer {
    }

    public SlideHandLayer mSlideHandLayer;

    public interface SlideHandLayer {
    
    void setAnimator(GroupAnimator animator);

    void setAnimator(AlphaAnimator animator);
}
}
