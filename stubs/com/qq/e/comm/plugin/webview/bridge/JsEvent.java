// Stand-in for the GDT ad SDK, not served: JsEvent, only what the project calls.
package com.qq.e.comm.plugin.webview.bridge;

public class JsEvent {

    public JsEvent() {}

    public JsEvent(String p0, String p1) {}
}
