// Stand-in for the maker's EP SDK, not served: class VerticalVideoImageTarget, only what the project calls.
package com.tencent.ep.commonAD.views;

import android.widget.ImageView;

public class VerticalVideoImageTarget {

    public VerticalVideoImageTarget() {}

    public VerticalVideoImageTarget(GDTVerticalVideoStyle p0, ImageView p1) {}
}
