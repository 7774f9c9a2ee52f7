// Stand-in for the GDT ad SDK, not served: CloseJsHandler, only what the project calls.
package com.qq.e.comm.plugin.webview.handler;

public class CloseJsHandler extends JsHandler {

    private static final CloseJsHandler INSTANCE = new CloseJsHandler();

    public static CloseJsHandler getInstance() { return INSTANCE; }
}
