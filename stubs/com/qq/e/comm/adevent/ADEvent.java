// Stand-in for the GDT ad SDK, not served: ADEvent, only what the project calls.
package com.qq.e.comm.adevent;

public class ADEvent {

    public Object getType() { return null; }

    public Object[] getParas() { return null; }
}
