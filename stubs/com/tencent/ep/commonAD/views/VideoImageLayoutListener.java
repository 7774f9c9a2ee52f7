// Stand-in for the maker's EP SDK, not served: VideoImageLayoutListener, only what the project calls.
package com.tencent.ep.commonAD.views;

import android.view.ViewTreeObserver;

import com.tencent.ep.common.adapt.iservice.image.ImageService;

public class VideoImageLayoutListener implements ViewTreeObserver.OnGlobalLayoutListener {

    public VideoImageLayoutListener() {}

    public VideoImageLayoutListener(GDTVideoStyle p0, ImageService p1, String p2) {}
}
