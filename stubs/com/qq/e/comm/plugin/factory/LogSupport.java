// Stand-in for the GDT ad SDK, not served: LogSupport, only what the project calls.
package com.qq.e.comm.plugin.factory;

public class LogSupport {
}
