// Stand-in for the GDT ad SDK, not served: JsHandler, only what the project calls.
package com.qq.e.comm.plugin.webview.handler;

public class JsHandler {
}
