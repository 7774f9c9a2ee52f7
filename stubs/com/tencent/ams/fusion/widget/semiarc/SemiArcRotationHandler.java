// Stand-in for the maker's ad SDK (AMS), not served: interface SemiArcRotationHandler, only what the project calls.
package com.tencent.ams.fusion.widget.semiarc;

public interface SemiArcRotationHandler {

    void setSlopeAngle(float p0);

    void setSlopeReverseAngle(float p0);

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
