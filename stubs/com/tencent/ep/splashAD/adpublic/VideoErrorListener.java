// Stand-in for the maker's EP SDK, not served: class VideoErrorListener, only what the project calls.
package com.tencent.ep.splashAD.adpublic;

public class VideoErrorListener {

    public VideoErrorListener() {}

    public VideoErrorListener(ADVideoSplashView p0) {}
}
