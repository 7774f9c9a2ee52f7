// Stand-in for the GDT ad SDK, not served: AbsJumpNode, only what the project calls. One step of
// an ad click's jump chain: it keeps the click and the callback its subclass answers.
package com.qq.e.comm.plugin.base.ad.clickcomponent.chain;

import com.qq.e.comm.plugin.base.ad.clickcomponent.ClickInfo;
import com.qq.e.comm.plugin.base.ad.clickcomponent.chain.node.JumpCallback;

public abstract class AbsJumpNode {

    public ClickInfo clickInfo;

    public Object adJson;

    public Object hostContext;

    protected JumpCallback jumpCallback;

    public AbsJumpNode() {}

    public AbsJumpNode(ClickInfo clickInfo) {
        this.clickInfo = clickInfo;
    }

    protected abstract boolean isAvailable();

    protected abstract int performJump(JumpCallback jumpCallback) throws Throwable;

    public void setJumpCallback(JumpCallback jumpCallback) {
        this.jumpCallback = jumpCallback;
    }
}
