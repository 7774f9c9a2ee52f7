// Stand-in for the GDT ad SDK, not served: VideoDownloadHelper, only what the project calls.
package com.qq.e.comm.plugin.util;

import com.qq.e.comm.plugin.base.media.video.GDTVideoView;
import com.qq.e.comm.plugin.proxy.ProxyEventListener;

public class VideoDownloadHelper {

    public static boolean startDownloadWithPlay(GDTVideoView videoView, String url, ProxyEventListener listener) { return false; }
}
