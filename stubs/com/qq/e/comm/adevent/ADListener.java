// Stand-in for the GDT ad SDK, not served: ADListener, only what the project calls.
package com.qq.e.comm.adevent;

public interface ADListener {

    void onADEvent(ADEvent event);
}
