// Stand-in for the maker's ad SDK (AMS), not served: ReflectionUtil, only what the project calls.
package com.tencent.ams.mosaic.utils;

import com.tencent.ams.mosaic.jsengine.component.container.scrollview.pageable.MyScroller;

public class ReflectionUtil {

    public static boolean setField(Object p0, String p1, MyScroller p2) { return false; }
}
