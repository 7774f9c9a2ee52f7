// Stand-in for the Hippy script engine, not served: HippyRootView, only what the project calls.
package com.tencent.mtt.hippy;

import android.view.View;

public class HippyRootView extends View {

    public HippyRootView(android.content.Context context) { super(context); }
}
