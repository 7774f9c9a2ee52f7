// Stand-in for the maker's EP SDK, not served: class VerticalVideoLayoutListener, only what the project calls.
package com.tencent.ep.commonAD.views;

import com.tencent.ep.common.adapt.iservice.image.ImageService;

public class VerticalVideoLayoutListener {

    public VerticalVideoLayoutListener() {}

    public VerticalVideoLayoutListener(GDTVerticalVideoStyle p0, ImageService p1, String p2) {}
}
