// Stand-in for the GDT ad SDK, not served: LogInvocationHandler, only what the project calls.
package com.qq.e.comm.plugin.playable.interfacehandler;

public class LogInvocationHandler {
}
