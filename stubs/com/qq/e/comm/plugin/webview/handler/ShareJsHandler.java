// Stand-in for the GDT ad SDK, not served: ShareJsHandler, only what the project calls.
package com.qq.e.comm.plugin.webview.handler;

public class ShareJsHandler extends JsHandler {

    private static final ShareJsHandler INSTANCE = new ShareJsHandler();

    public static ShareJsHandler getInstance() { return INSTANCE; }
}
