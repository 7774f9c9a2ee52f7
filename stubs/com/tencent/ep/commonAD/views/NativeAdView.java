// Stand-in for the maker's EP SDK, not served: class NativeAdView, only what the project calls.
package com.tencent.ep.commonAD.views;

public class NativeAdView {

    public void setEventListener(VerticalVideoEventListener p0) {}

    public void setEventListener(VideoEventListener p0) {}
}
