// Stand-in for the GDT ad SDK, not served: ADEvent, only what the project calls: an event of the
// ad plugin, its type and parameters.
package com.qq.e.comm.adevent;

public class ADEvent {

    private final int type;
    private final Object[] paras;

    public ADEvent(int type, Object... paras) {
        this.type = type;
        this.paras = paras;
    }

    public int getType() { return type; }

    public Object[] getParas() { return paras; }
}
