// Stand-in for the maker's ad SDK (AMS), not served: interface ParcelableCompatCreatorCallbacks, only what the project calls.
package com.tencent.ams.mosaic.jsengine.component.container.pager.viewpager;

public interface ParcelableCompatCreatorCallbacks<T0> {
}
