// Stand-in for the GDT ad SDK, not served: ActionParams, only what the project calls.
package com.qq.e.comm.plugin.base.ad.clickcomponent.chain.node;

public class ActionParams {

    public boolean isWXServicePage() { return false; }
}
