// Stand-in for the maker's ad SDK (AMS), not served: OlympicSlideView, only what the project calls.
package com.tencent.ams.fusion.widget.olympic2024;

import com.tencent.ams.fusion.widget.animatorview.layer.BitmapLayer;

public class OlympicSlideView {

    public void createHandAutoMoveAnimation() {}


    public void createHandSlideAnimation() {}

    public void createHandRectAnimation() {}

    public Object mSlideHandTopRectLayer;

    public Object mTitleLayer;

    public Object mSubTitleLayer;

    public Object mSlideHandLayer;
}
