// Stand-in for the GDT ad SDK, not served: DefaultJsHandler, only what the project calls.
package com.qq.e.comm.plugin.webview.handler;

public class DefaultJsHandler {

    public static Object getInstance() { return null; }
}
