// Stand-in for the maker's EP common-base density helper, not served.
package com.tencent.ep.commonbase.util;

import android.content.Context;

public class DensityUtil {
    public static int dip2px(Context context, float dp) {
        return (int) (dp * context.getResources().getDisplayMetrics().density + 0.5f);
    }
}
