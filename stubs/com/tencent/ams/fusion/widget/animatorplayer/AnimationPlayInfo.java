// Stand-in for the maker's ad SDK (AMS), not served: AnimationPlayInfo, only what the project calls.
package com.tencent.ams.fusion.widget.animatorplayer;

import java.util.List;

public class AnimationPlayInfo {

    public void setAnimationType(int animationType) {}

    public void setAnimationItems(List<AnimationItem> animationItems) {}

    public void setStackable(boolean stackable) {}

    public void setPileUpAreaLeft(int left) {}

    public void setGravity(Object gravity) {}

    public void setXGravityFactor(Object factor) {}

    public void setYGravityFactor(Object factor) {}

    public void setZGravityFactor(Object factor) {}

    public void setEdgeHeightFactor(Object factor) {}

    public void setGravityAngle(Object angle) {}

    public Object setEnableGravityAngleControlBySensor(Object enable) { return null; }

    public void setFriction(Object friction) {}

    public void setFixedRotation(Object fixedRotation) {}

    public void setRestitution(Object restitution) {}

    public void setFPS(Object fps) {}

    public void setPileUpAreaRight(Object right) {}

    public void setPileUpAreaY(Object y) {}
}
