// Stand-in for the maker's ad SDK (AMS), not served: AcrylicElementInfo, only what the project calls.
package com.tencent.ams.fusion.widget.easteregg;

import android.graphics.Bitmap;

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
    
    public int getElementType() { return 0; }

    public Object getBrokenElement() { return null; }

    public Bitmap getBitmap() { return null; }

    public int getScale() { return 0; }

    public Object getAngle() { return null; }

    public Object isBorder() { return null; }

    public int getX() { return 0; }

    public int getY() { return 0; }

    public Object getAnimationTime() { return null; }

    public boolean isClickable() { return false; }
}

    public List<AcrylicElementInfo.AcrylicElementItem> getAnimationItems() { return null; }
}
