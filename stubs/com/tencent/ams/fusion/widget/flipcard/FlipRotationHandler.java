// Stand-in for the maker's ad SDK (AMS), not served: class FlipRotationHandler, only what the project calls.
package com.tencent.ams.fusion.widget.flipcard;

public class FlipRotationHandler {

    public void setTargetRotationThreshold(float p0) {}

    public void setReverseRotationThreshold(float p0) {}

    public void setTargetRotationThreshold(Object p0) {}

    public void setReverseRotationThreshold(Object p0) {}
}
