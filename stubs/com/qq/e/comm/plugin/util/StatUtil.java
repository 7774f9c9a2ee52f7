// Stand-in for the GDT ad SDK, not served: StatUtil, only what the project calls.
package com.qq.e.comm.plugin.util;

import com.qq.e.comm.plugin.stat.StatEventParams;

public class StatUtil {

    public static StatEventParams buildStatParamsWithExtra(Object p0, Object p1) { return null; }

    public static StatEventParams buildStatParams(Object p0, boolean p1) { return null; }
}
