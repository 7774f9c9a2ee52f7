// Stand-in for the maker's ad SDK (AMS), not served: Utils, only what the project calls.
package com.tencent.ams.fusion.utils;

import com.tencent.ams.fusion.service.splash.select.task.impl.response.event.EventParam;

public class Utils {

    public static boolean isEmpty(EventParam[] p0) { return false; }
}
