// Stand-in for the maker's ad SDK (AMS), not served: IOnInteractListener, only what the project calls.
package com.tencent.ams.fusion.widget.easteregg;

public class IOnInteractListener {

    public void onJump(int p0) {}

    public void onAnimatorFinish(boolean p0) {}

    public void onAnimatorStart() {}

    public void onTimeTick(long p0) {}

    public void onClick(int p0, float p1, float p2) {}
}
