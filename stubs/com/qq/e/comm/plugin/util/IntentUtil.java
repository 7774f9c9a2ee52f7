// Stand-in for the GDT ad SDK, not served: IntentUtil, only what the project calls.
package com.qq.e.comm.plugin.util;

import android.content.Context;
import android.content.Intent;

public class IntentUtil {

    public static Object resolveActivity(Context context, Intent intent) { return null; }
}
