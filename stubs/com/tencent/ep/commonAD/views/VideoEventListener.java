// Stand-in for the maker's EP SDK, not served: VideoEventListener, only what the project calls.
package com.tencent.ep.commonAD.views;

import com.tencent.ep.commonAD.MixADEventListener;

public class VideoEventListener {

    public VideoEventListener() {}

    public VideoEventListener(GDTVideoStyle style, MixADEventListener listener) {}
}
