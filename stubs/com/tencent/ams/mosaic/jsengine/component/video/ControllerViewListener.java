// Stand-in for the maker's ad SDK (AMS), not served: ControllerViewListener, only what the project calls.
package com.tencent.ams.mosaic.jsengine.component.video;

public class ControllerViewListener {

    public void onBackClick(VideoControllerViewV2 p0) {}

    public void onProgressSeeking(int p0) {}

    public void onStartProgressSeek(VideoControllerViewV2 p0) {}

    public void onStopProgressSeek(VideoControllerViewV2 p0, int p1) {}

    public void onFullScreenClick(VideoControllerViewV2 p0) {}
}
