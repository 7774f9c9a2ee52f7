// Stand-in for the maker's ad SDK (AMS), not served: OlympicSlideView, only what the project calls.
package com.tencent.ams.fusion.widget.olympic2024;

public class OlympicSlideView {

    public void createHandAutoMoveAnimation() {}

    public BitmapLayer mSlideHandLayer;

    public void createHandSlideAnimation() {}

    public void createHandRectAnimation() {}

    public Object mSlideHandTopRectLayer;

    public Object mTitleLayer;

    public Object mSubTitleLayer;
}
