// Stand-in for the maker's EP SDK, not served: class NativeAdView, only what the project calls.
package com.tencent.ep.splashAD.adpublic;

public class NativeAdView {
}
