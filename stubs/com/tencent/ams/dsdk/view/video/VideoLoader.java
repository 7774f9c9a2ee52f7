// Stand-in for the maker's ad SDK (AMS), not served: VideoLoader, only what the project calls.
package com.tencent.ams.dsdk.view.video;

public class VideoLoader {
}
