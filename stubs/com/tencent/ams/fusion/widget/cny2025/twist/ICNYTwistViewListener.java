// Stand-in for the maker's ad SDK (AMS), not served: ICNYTwistViewListener, only what the project calls.
package com.tencent.ams.fusion.widget.cny2025.twist;

public class ICNYTwistViewListener {

    public void onInteractStart() {}

    public void onInteractProgress(float p0, int p1) {}

    public void onBackInteractProgress(float p0, int p1) {}

    public void onSensorError() {}

    public void onInteractResult(boolean p0) {}
}
