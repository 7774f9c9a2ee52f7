// Stand-in for the maker's EP SDK, not served: class VideoCompletionListener, only what the project calls.
package com.tencent.ep.splashAD.adpublic;

public class VideoCompletionListener {

    public VideoCompletionListener() {}

    public VideoCompletionListener(ADVideoSplashView p0) {}
}
