// Stand-in for the GDT ad SDK, not served: ReportJsHandler, only what the project calls.
package com.qq.e.comm.plugin.webview.handler;

public class ReportJsHandler {

    public static Object getInstance() { return null; }
}
