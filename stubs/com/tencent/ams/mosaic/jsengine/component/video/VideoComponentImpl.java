// Stand-in for the maker's ad SDK (AMS), not served: class VideoComponentImpl, only what the project calls.
package com.tencent.ams.mosaic.jsengine.component.video;

public class VideoComponentImpl {

    public void setPlaySpeed(float p0) {}

    public boolean isFullScreen() { return false; }

    public Object getControllerView() { return null; }

    public void onPlayClick(Object p0) {}
}
