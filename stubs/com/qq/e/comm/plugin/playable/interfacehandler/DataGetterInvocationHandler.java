// Stand-in for the GDT ad SDK, not served: DataGetterInvocationHandler, only what the project calls.
package com.qq.e.comm.plugin.playable.interfacehandler;

public class DataGetterInvocationHandler {
}
