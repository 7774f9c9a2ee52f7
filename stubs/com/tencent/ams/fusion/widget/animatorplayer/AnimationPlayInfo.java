// Stand-in for the maker's ad SDK (AMS), not served: AnimationPlayInfo, only what the project calls.
package com.tencent.ams.fusion.widget.animatorplayer;

import java.util.List;

public class AnimationPlayInfo {

    public void setAnimationType(int p0) {}

    public void setAnimationItems(List<AnimationItem> p0) {}

    public void setStackable(boolean p0) {}

    public void setPileUpAreaLeft(int p0) {}

    public void setGravity(Object p0) {}

    public void setXGravityFactor(Object p0) {}

    public void setYGravityFactor(Object p0) {}

    public void setZGravityFactor(Object p0) {}

    public void setEdgeHeightFactor(Object p0) {}

    public void setGravityAngle(Object p0) {}

    public Object setEnableGravityAngleControlBySensor(Object p0) { return null; }

    public void setFriction(Object p0) {}

    public void setFixedRotation(Object p0) {}

    public void setRestitution(Object p0) {}

    public void setFPS(Object p0) {}

    public void setPileUpAreaRight(Object p0) {}

    public void setPileUpAreaY(Object p0) {}
}
