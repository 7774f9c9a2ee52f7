// Stand-in for the maker's EP SDK, not served: VideoInitRunnable, only what the project calls.
package com.tencent.ep.commonAD.views;

import com.qq.e.tg.nativ.NativeUnifiedADData;

public class VideoInitRunnable implements Runnable {

    public VideoInitRunnable() {}

    public VideoInitRunnable(GDTVideoStyle style, NativeUnifiedADData adData) {}

    public void run() {}
}
