// Stand-in for the maker's EP SDK, not served: class TripleImageLayoutListener, only what the project calls.
package com.tencent.ep.commonAD.views;

import android.widget.ImageView;

public class TripleImageLayoutListener {

    public TripleImageLayoutListener() {}

    public TripleImageLayoutListener(TripleImageStyle p0, ImageView p1, String p2) {}
}
