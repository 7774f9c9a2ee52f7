// Stand-in for the GDT ad SDK, not served: WXLaunchUtil, only what the project calls. WeChat's
// open SDK is not here, so a launch never succeeds.
package com.qq.e.comm.plugin.base.ad.clickcomponent.helper;

import com.qq.e.comm.plugin.base.ad.clickcomponent.chain.node.ActionParams;

public class WXLaunchUtil {

    public static void report(int eventId) {}

    public static Boolean launch(Object adJson, Object hostContext, ActionParams params) { return false; }
}
