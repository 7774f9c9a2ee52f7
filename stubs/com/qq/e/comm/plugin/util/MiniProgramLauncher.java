// Stand-in for the GDT ad SDK, not served: MiniProgramLauncher, only what the project calls.
// WeChat's open SDK is not here: a launch answers -1 (not 0, success).
package com.qq.e.comm.plugin.util;

import com.qq.e.comm.plugin.base.ad.clickcomponent.chain.node.ActionParams;

public class MiniProgramLauncher {

    public static Object createRequest(Object adJson, ActionParams params, Object extraParams) { return null; }

    public static int launch(Object request, Object adData, String posId, int scene, boolean report) { return -1; }
}
