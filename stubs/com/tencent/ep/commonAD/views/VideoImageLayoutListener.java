// Stand-in for the maker's EP SDK, not served: class VideoImageLayoutListener, only what the project calls.
package com.tencent.ep.commonAD.views;

import com.tencent.ep.common.adapt.iservice.image.ImageService;

public class VideoImageLayoutListener {

    public VideoImageLayoutListener() {}

    public VideoImageLayoutListener(GDTVideoStyle p0, ImageService p1, String p2) {}
}
