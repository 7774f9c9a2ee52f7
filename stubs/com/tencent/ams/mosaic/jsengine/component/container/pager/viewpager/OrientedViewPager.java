// Stand-in for the maker's ad SDK (AMS), not served: interface OrientedViewPager, only what the project calls.
package com.tencent.ams.mosaic.jsengine.component.container.pager.viewpager;

import android.os.Parcel;

public interface OrientedViewPager {

    void setScrollState(int p0);

    void populate();
}
