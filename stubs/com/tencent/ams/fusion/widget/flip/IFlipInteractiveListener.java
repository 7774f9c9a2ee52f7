// Stand-in for the maker's ad SDK (AMS), not served: IFlipInteractiveListener, only what the project calls.
package com.tencent.ams.fusion.widget.flip;

public class IFlipInteractiveListener {

    public void onInteractStart(int interactType) {}

    public void onInteractProgress(float progress) {}

    public void onBackInteractProgress(float progress) {}

    public void onInteractResult(int interactType, boolean isForward) {}
}
