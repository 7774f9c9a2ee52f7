// Stand-in for the GDT ad SDK, not served: DefaultJsHandler, only what the project calls.
package com.qq.e.comm.plugin.webview.handler;

public class DefaultJsHandler extends JsHandler {

    private static final DefaultJsHandler INSTANCE = new DefaultJsHandler();

    public static DefaultJsHandler getInstance() { return INSTANCE; }
}
