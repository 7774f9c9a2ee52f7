// Stand-in for the maker's ad SDK (AMS), not served: AcrylicElementInfo, only what the project calls.
package com.tencent.ams.fusion.widget.easteregg;

import java.util.List;

public class AcrylicElementInfo {

    public Object getGravity() { return null; }

    public Object getXGravityFactor() { return null; }

    public Object getYGravityFactor() { return null; }

    public Object getZGravityFactor() { return null; }

    public Object getEdgeHeightFactor() { return null; }

    public Object getGravityAngle() { return null; }

    public Object isEnableGravityAngleControlBySensor() { return null; }

    public Object getFriction() { return null; }

    public Object isFixedRotation() { return null; }

    public Object getRestitution() { return null; }

    public Object getFPS() { return null; }
    public static class AcrylicElementItem {
    }

    public List<AcrylicElementInfo.AcrylicElementItem> getAnimationItems() { return null; }
}
