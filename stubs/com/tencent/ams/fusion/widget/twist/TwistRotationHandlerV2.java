// Stand-in for the maker's ad SDK (AMS), not served: interface TwistRotationHandlerV2, only what the project calls.
package com.tencent.ams.fusion.widget.twist;

public interface TwistRotationHandlerV2 {

    void setDirection(int p0);

    void setTargetAngle(float p0);

    void setReverseAngle(float p0);

    int getInteractSuccessDirection();

    void setTargetAngle(Object p0);

    void setReverseAngle(Object p0);
}
