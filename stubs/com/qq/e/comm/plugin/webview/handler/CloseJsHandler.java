// Stand-in for the GDT ad SDK, not served: CloseJsHandler, only what the project calls.
package com.qq.e.comm.plugin.webview.handler;

public class CloseJsHandler {

    public static Object getInstance() { return null; }
}
