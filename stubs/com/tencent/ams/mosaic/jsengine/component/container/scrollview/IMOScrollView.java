// Stand-in for the maker's ad SDK (AMS), not served: IMOScrollView, only what the project calls.
package com.tencent.ams.mosaic.jsengine.component.container.scrollview;

import android.view.ViewGroup;

public interface IMOScrollView {

    ViewGroup getView();

    void setOnScrollChangeListener(MOScrollChangeListener listener);
}
