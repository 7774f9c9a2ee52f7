// Stand-in for the GDT ad SDK, not served: ProxyEventListener, only what the project calls.
package com.qq.e.comm.plugin.proxy;

public class ProxyEventListener {

    public void onReceiveEvent(int event) {}

}
