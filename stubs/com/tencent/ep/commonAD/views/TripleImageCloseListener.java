// Stand-in for the maker's EP SDK, not served: class TripleImageCloseListener, only what the project calls.
package com.tencent.ep.commonAD.views;

import android.view.View;
import com.tencent.ep.commonAD.MixADEventListener;

public class TripleImageCloseListener {

    public TripleImageCloseListener() {}

    public TripleImageCloseListener(TripleImageStyle p0, MixADEventListener p1, View p2) {}
}
