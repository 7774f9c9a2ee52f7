// Stand-in for the maker's EP SDK, not served: NativeAdView, only what the project calls.
package com.tencent.ep.commonAD.views;

import android.view.View;

public class NativeAdView extends View {

    public void setEventListener(VerticalVideoEventListener listener) {}

    public void setEventListener(VideoEventListener listener) {}

    public NativeAdView(android.content.Context context) { super(context); }
}
