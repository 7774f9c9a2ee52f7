// Stand-in for the maker's EP SDK, not served: VerticalVideoImageTarget, only what the project calls.
package com.tencent.ep.commonAD.views;

import com.tencent.ep.common.adapt.iservice.image.Target;

import android.widget.ImageView;

public class VerticalVideoImageTarget extends Target {

    public VerticalVideoImageTarget() {}

    public VerticalVideoImageTarget(GDTVerticalVideoStyle p0, ImageView p1) {}
}
