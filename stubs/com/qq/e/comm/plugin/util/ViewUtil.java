// Stand-in for the GDT ad SDK, not served: ViewUtil, only what the project calls.
package com.qq.e.comm.plugin.util;

import android.content.Context;

public class ViewUtil {

    public static Object getDimenValue(Context context, String key) { return null; }
}
