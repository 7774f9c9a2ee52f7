// Stand-in for the maker's ad SDK (AMS), not served: TwistScrollListener, only what the project calls.
package com.tencent.ams.fusion.widget.twistscroll;

public class TwistScrollListener {

    public void onInteractResult(boolean p0) {}

    public void onSensorError() {}

    public void onInteractStart() {}

    public void onInteractProgress(float p0, int p1) {}

    public void onBackInteractProgress(float p0, int p1) {}

    public void onInteractSuccessAnimationStart() {}

    public void onInteractSuccessAnimationEnd() {}
}
