// Stand-in for the maker's ad SDK (AMS dynamic widget), not served: Utils, only what the project
// calls: sizes from the system's display metrics.
package com.tencent.ams.dynamicwidget.utils;

import android.content.Context;
import android.content.res.Resources;

public class Utils {

    public static float dp2px(float dp) {
        return dp * Resources.getSystem().getDisplayMetrics().density;
    }

    public static int getCurrentNavigationBarHeight(Context context) {
        Resources res = (context == null ? Resources.getSystem() : context.getResources());
        int id = res.getIdentifier("navigation_bar_height", "dimen", "android");
        return id > 0 ? res.getDimensionPixelSize(id) : 0;
    }
}
