// Stand-in for the maker's ad SDK (AMS), not served: interface ItemInfo, only what the project calls.
package com.tencent.ams.mosaic.jsengine.component.container.pager.viewpager;

public interface ItemInfo {
}
