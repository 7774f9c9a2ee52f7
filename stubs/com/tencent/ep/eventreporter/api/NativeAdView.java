// Stand-in for the maker's EP SDK, not served: class NativeAdView, only what the project calls.
package com.tencent.ep.eventreporter.api;

public class NativeAdView {

    public NativeAdView() {}

    public NativeAdView(String p0) {}
}
