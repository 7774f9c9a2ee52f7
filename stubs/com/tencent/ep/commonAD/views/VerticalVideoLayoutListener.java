// Stand-in for the maker's EP SDK, not served: VerticalVideoLayoutListener, only what the project calls.
package com.tencent.ep.commonAD.views;

import android.view.ViewTreeObserver;

import com.tencent.ep.common.adapt.iservice.image.ImageService;

public class VerticalVideoLayoutListener implements ViewTreeObserver.OnGlobalLayoutListener {

    public VerticalVideoLayoutListener() {}

    public VerticalVideoLayoutListener(GDTVerticalVideoStyle p0, ImageService p1, String p2) {}
}
