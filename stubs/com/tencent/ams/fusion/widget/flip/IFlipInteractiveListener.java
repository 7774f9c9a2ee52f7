// Stand-in for the maker's ad SDK (AMS), not served: IFlipInteractiveListener, only what the project calls.
package com.tencent.ams.fusion.widget.flip;

public class IFlipInteractiveListener {

    public void onInteractStart(int p0) {}

    public void onInteractProgress(float p0) {}

    public void onBackInteractProgress(float p0) {}

    public void onInteractResult(int p0, boolean p1) {}
}
