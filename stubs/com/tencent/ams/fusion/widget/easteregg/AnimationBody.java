// Stand-in for the maker's ad SDK (AMS), not served: AnimationBody, only what the project calls.
package com.tencent.ams.fusion.widget.easteregg;

public class AnimationBody {

    public void setScale(float scale) {}

    public void setAngle(Object angle) {}

    public void setBorder(Object border) {}

    public void setElementX(int x) {}

    public void setElementY(int y) {}

    public void setAnimationTime(Object animationTime) {}
}
