// Stand-in for the maker's EP SDK, not served: SingleImageCloseListener, only what the project calls.
package com.tencent.ep.commonAD.views;

import android.view.View;
import com.tencent.ep.commonAD.MixADEventListener;

public class SingleImageCloseListener implements View.OnClickListener {

    public SingleImageCloseListener() {}

    public SingleImageCloseListener(SingleImageStyle p0, MixADEventListener p1, View p2) {}
}
