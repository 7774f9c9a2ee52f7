// Stand-in for the GDT ad SDK, not served: AbsJumpNode, only what the project calls.
package com.qq.e.comm.plugin.base.ad.clickcomponent.chain;

import com.qq.e.comm.plugin.base.ad.clickcomponent.ClickInfo;

import com.qq.e.comm.plugin.base.ad.clickcomponent.chain.node.JumpCallback;

public class AbsJumpNode {

    protected boolean isAvailable() { return false; }

    public ClickInfo clickInfo;

    protected int performJump(JumpCallback jumpCallback) { return 0; }

    public Object adJson;

    public void setJumpCallback(JumpCallback jumpCallback) {}

    public Object hostContext;


    public AbsJumpNode() {}

    public AbsJumpNode(ClickInfo p0) {}
}
