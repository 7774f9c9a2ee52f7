// Stand-in for the maker's ad SDK (AMS), not served: ICNYTwistViewListener, only what the project calls.
package com.tencent.ams.fusion.widget.cny2025.twist;

public class ICNYTwistViewListener {

    public void onInteractStart() {}

    public void onInteractProgress(float angle, int progress) {}

    public void onBackInteractProgress(float angle, int progress) {}

    public void onSensorError() {}

    public void onInteractResult(boolean success) {}
}
