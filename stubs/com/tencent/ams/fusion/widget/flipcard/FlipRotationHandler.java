// Stand-in for the maker's ad SDK (AMS), not served: FlipRotationHandler, only what the project calls.
package com.tencent.ams.fusion.widget.flipcard;

import com.tencent.ams.fusion.widget.olympic2024.IFlipRotationListener;

public class FlipRotationHandler {
    public static class IFlipRotationListener {
    
    public void onFlipInteractStart() {}

    public void onFlipInteractProgress(float rotationY, float progress) {}

    public void onFlipBackInteractStart() {}

    public void onFlipBackInteractProgress(float rotationY, float progress) {}

    public void onFlipInteractFinish(boolean isForward, boolean isTurnOverEnough) {}

    public void onRotationChanged(float rotationY, boolean isTouchedZero) {}

    public void onError() {}
}

    public void setTargetRotationThreshold(float threshold) {}

    public void setReverseRotationThreshold(float threshold) {}

    public void setTargetRotationThreshold(Object threshold) {}

    public void setReverseRotationThreshold(Object threshold) {}

    public void setRotationListener(IFlipRotationListener listener) {}
}
