// Stand-in for the maker's ad SDK (AMS), not served: VideoComponent, only what the project calls.
package com.tencent.ams.mosaic.jsengine.component.video;

public class VideoComponent {

    public void setOutputMute(boolean mute) {}
}
