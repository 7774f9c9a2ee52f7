// Stand-in for the GDT ad SDK, not served: VideoStateListener, only what the project calls.
package com.qq.e.comm.plugin.base.media.hippy;

public class VideoStateListener {
}
