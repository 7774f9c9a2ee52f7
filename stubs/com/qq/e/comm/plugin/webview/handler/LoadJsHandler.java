// Stand-in for the GDT ad SDK, not served: LoadJsHandler, only what the project calls.
package com.qq.e.comm.plugin.webview.handler;

public class LoadJsHandler extends JsHandler {

    private static final LoadJsHandler INSTANCE = new LoadJsHandler();

    public static LoadJsHandler getInstance() { return INSTANCE; }
}
