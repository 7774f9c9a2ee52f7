// Stand-in for the GDT ad SDK, not served: StatUtil, only what the project calls.
package com.qq.e.comm.plugin.util;

import com.qq.e.comm.plugin.stat.StatEventParams;

public class StatUtil {

    public static StatEventParams buildStatParamsWithExtra(Object clickInfo, Object extra) { return null; }

    public static StatEventParams buildStatParams(Object clickInfo, boolean flag) { return null; }
}
