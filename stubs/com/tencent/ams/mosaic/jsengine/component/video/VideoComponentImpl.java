// Stand-in for the maker's ad SDK (AMS), not served: VideoComponentImpl, only what the project calls.
package com.tencent.ams.mosaic.jsengine.component.video;

public class VideoComponentImpl extends VideoComponent {

    public void setPlaySpeed(float speed) {}

    public boolean isFullScreen() { return false; }

    public Object getControllerView() { return null; }

    public void onPlayClick(Object controllerView) {}
}
