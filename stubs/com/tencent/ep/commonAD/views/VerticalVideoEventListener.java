// Stand-in for the maker's EP SDK, not served: VerticalVideoEventListener, only what the project calls.
package com.tencent.ep.commonAD.views;

import com.tencent.ep.commonAD.MixADEventListener;

public class VerticalVideoEventListener {

    public VerticalVideoEventListener() {}

    public VerticalVideoEventListener(GDTVerticalVideoStyle style, MixADEventListener listener) {}
}
