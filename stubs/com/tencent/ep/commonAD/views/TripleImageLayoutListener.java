// Stand-in for the maker's EP SDK, not served: TripleImageLayoutListener, only what the project calls.
package com.tencent.ep.commonAD.views;

import android.view.ViewTreeObserver;

import android.widget.ImageView;

public class TripleImageLayoutListener implements ViewTreeObserver.OnGlobalLayoutListener {

    public TripleImageLayoutListener() {}

    public TripleImageLayoutListener(TripleImageStyle p0, ImageView p1, String p2) {}
}
