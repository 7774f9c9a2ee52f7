// Stand-in for the maker's ad SDK (AMS), not served: IHalfCircleSlideListener, only what the project calls.
package com.tencent.ams.fusion.widget.halfcircleslide;

public class IHalfCircleSlideListener {

    public void onClickInteractSuccess() {}

    public void onSlideInteractResult(boolean success, float swipeRatio) {}
}
