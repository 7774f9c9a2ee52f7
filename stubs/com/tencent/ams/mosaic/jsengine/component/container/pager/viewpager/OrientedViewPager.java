// Stand-in for the maker's ad SDK (AMS), not served: OrientedViewPager, only what the project calls.
package com.tencent.ams.mosaic.jsengine.component.container.pager.viewpager;

import android.os.Parcel;

public interface OrientedViewPager {
    public interface ItemInfo {
    }
    public interface ParcelableCompatCreatorCallbacks<T0> {
    
    OrientedViewPager.ViewPagerSavedState createFromParcel(Parcel parcel, ClassLoader classLoader);

    OrientedViewPager.ViewPagerSavedState[] newArray(int i);
}
    public interface ViewPagerSavedState {
    }

    void setScrollState(int p0);

    void populate();
}
