/*
 * Implements OrientedViewPager.ParcelableCompatCreatorCallbacks for ViewPagerSavedState. It
 * rebuilds saved states from a Parcel with a given class loader and allocates typed arrays of
 * them.
 */
package com.tencent.ams.mosaic.jsengine.component.container.pager.viewpager;

import android.os.Parcel;

class ViewPagerSavedStateCreatorCallbacks
        implements OrientedViewPager.ParcelableCompatCreatorCallbacks<OrientedViewPager.ViewPagerSavedState> {
    ViewPagerSavedStateCreatorCallbacks() {
    }

    @Override
    public OrientedViewPager.ViewPagerSavedState createFromParcel(Parcel parcel, ClassLoader classLoader) {
        return new OrientedViewPager.ViewPagerSavedState(parcel, classLoader);
    }

    @Override
    public OrientedViewPager.ViewPagerSavedState[] newArray(int size) {
        // Every slot in the returned array starts out null.
        return new OrientedViewPager.ViewPagerSavedState[size];
    }
}
