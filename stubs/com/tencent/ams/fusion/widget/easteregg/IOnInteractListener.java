// Stand-in for the maker's ad SDK (AMS), not served: IOnInteractListener, only what the project calls.
package com.tencent.ams.fusion.widget.easteregg;

public class IOnInteractListener {

    public void onJump(int jumpType) {}

    public void onAnimatorFinish(boolean result) {}

    public void onAnimatorStart() {}

    public void onTimeTick(long showLeftTime) {}

    public void onClick(int clickType, float x, float y) {}
}
