// Stand-in for the maker's ad SDK (AMS), not served: SemiArcRotationHandler, only what the project calls.
package com.tencent.ams.fusion.widget.semiarc;

public interface SemiArcRotationHandler {
    public interface ISemiArcRotationListener {
    
    void onInteractStart(int interactType,                                             boolean clockwise);

    void onInteractProgress(int interactType, float progress,                                                float tileProgress, float angle,                                                float progressX, boolean clockwise);

    void onForwardInteractFinish(int interactType,                                                     boolean clockwise);

    void onBackInteractStart(int interactType,                                                 boolean clockwise);

    void onBackInteractProgress(int interactType, float progress,                                                    float tileProgress, float angle,                                                    float progressX,                                                    boolean clockwise);

    void onInteractFinish(int interactType, boolean interactSuccess,                                              boolean clockwise, float sufficeAngle,                                              float reverseMaxAngle, float maxAngle);

    void onSensorError();






}

    void setSlopeAngle(float angle);

    void setSlopeReverseAngle(float angle);

    void reset();

    boolean isAnyRotationStart();

    boolean isXRotationStart();

    Object getXRotationSufficeAngle();

    Object getXRotationReverseMaxAngle();

    Object getMaxAngleX();

    boolean isPositiveYRotationStart();

    Object getPositiveYRotationSufficeAngle();

    Object getPositiveYRotationReverseMaxAngle();

    Object getMaxPositiveAngleY();

    boolean isNegativeYRotationStart();

    Object getNegativeYRotationSufficeAngle();

    Object getNegativeYRotationReverseMaxAngle();

    Object getMaxNegativeAngleY();
}
