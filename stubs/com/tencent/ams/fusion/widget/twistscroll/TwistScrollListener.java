// Stand-in for the maker's ad SDK (AMS), not served: TwistScrollListener, only what the project calls.
package com.tencent.ams.fusion.widget.twistscroll;

public class TwistScrollListener {

    public void onInteractResult(boolean success) {}

    public void onSensorError() {}

    public void onInteractStart() {}

    public void onInteractProgress(float angle, int progress) {}

    public void onBackInteractProgress(float angle, int progress) {}

    public void onInteractSuccessAnimationStart() {}

    public void onInteractSuccessAnimationEnd() {}
}
