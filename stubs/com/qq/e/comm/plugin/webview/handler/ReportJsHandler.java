// Stand-in for the GDT ad SDK, not served: ReportJsHandler, only what the project calls.
package com.qq.e.comm.plugin.webview.handler;

public class ReportJsHandler extends JsHandler {

    private static final ReportJsHandler INSTANCE = new ReportJsHandler();

    public static ReportJsHandler getInstance() { return INSTANCE; }
}
