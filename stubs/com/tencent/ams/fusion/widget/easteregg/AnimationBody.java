// Stand-in for the maker's ad SDK (AMS), not served: AnimationBody, only what the project calls.
package com.tencent.ams.fusion.widget.easteregg;

public class AnimationBody {

    public void setScale(float p0) {}

    public void setAngle(Object p0) {}

    public void setBorder(Object p0) {}

    public void setElementX(int p0) {}

    public void setElementY(int p0) {}

    public void setAnimationTime(Object p0) {}
}
