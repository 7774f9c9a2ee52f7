// Stand-in for the GDT ad SDK, not served: ActivityUtil, only what the project calls.
package com.qq.e.comm.plugin.util;

import android.content.Context;

public class ActivityUtil {

    public static boolean isActivity(Context context) { return false; }
}
