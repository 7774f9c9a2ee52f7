// Stand-in for the maker's ad SDK (AMS), not served: MyScroller, only what the project calls.
package com.tencent.ams.mosaic.jsengine.component.container.scrollview.pageable;

public class MyScroller {
}
