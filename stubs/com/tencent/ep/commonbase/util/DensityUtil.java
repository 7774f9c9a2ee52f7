// Stand-in for the maker's EP SDK, not served: DensityUtil, only what the project calls.
package com.tencent.ep.commonbase.util;

import android.content.Context;

public class DensityUtil {

    public static int dip2px(Context p0, float p1) { return 0; }
}
