// Stand-in for the GDT ad SDK, not served: PreloadPkgListenerInvocationHandler, only what the project calls.
package com.qq.e.comm.plugin.playable.interfacehandler;

import com.qq.e.comm.plugin.playable.PreloadPkgCallback;

public class PreloadPkgListenerInvocationHandler {

    public PreloadPkgListenerInvocationHandler() {}

    public PreloadPkgListenerInvocationHandler(PreloadPkgCallback p0) {}
}
