// Stand-in for the GDT ad SDK, not served: PreloadLibListenerInvocationHandler, only what the project calls.
package com.qq.e.comm.plugin.playable.interfacehandler;

import com.qq.e.comm.plugin.playable.PreloadLibCallback;

public class PreloadLibListenerInvocationHandler {

    public PreloadLibListenerInvocationHandler() {}

    public PreloadLibListenerInvocationHandler(PreloadLibCallback p0) {}
}
