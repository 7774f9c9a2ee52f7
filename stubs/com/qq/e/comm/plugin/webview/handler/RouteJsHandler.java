// Stand-in for the GDT ad SDK, not served: RouteJsHandler, only what the project calls.
package com.qq.e.comm.plugin.webview.handler;

public class RouteJsHandler extends JsHandler {

    private static final RouteJsHandler INSTANCE = new RouteJsHandler();

    public static RouteJsHandler getInstance() { return INSTANCE; }
}
