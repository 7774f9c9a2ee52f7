// Stand-in for the GDT ad SDK, not served: MiniProgramLauncher, only what the project calls.
package com.qq.e.comm.plugin.util;

import com.qq.e.comm.plugin.base.ad.clickcomponent.chain.node.ActionParams;

public class MiniProgramLauncher {

    public static Object createRequest(Object p0, ActionParams p1, Object p2) { return null; }
}
