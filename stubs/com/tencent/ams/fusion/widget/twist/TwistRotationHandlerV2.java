// Stand-in for the maker's ad SDK (AMS), not served: TwistRotationHandlerV2, only what the project calls.
package com.tencent.ams.fusion.widget.twist;

public interface TwistRotationHandlerV2 {
    public interface TwistCallbackV2 {
    
    void onBackInteractStart();

    void onSensorError();

    void onInteractStart();

    void onInteractProgress(float progress, int percent);

    void onBackInteractProgress(float progress, int percent);

    void onInteractSuccess();


}

    void setDirection(int direction);

    void setTargetAngle(float angle);

    void setReverseAngle(float angle);

    int getInteractSuccessDirection();

    void setTargetAngle(Object angle);

    void setReverseAngle(Object angle);
}
