// Stand-in for the GDT ad SDK, not served: WebViewBridge, only what the project calls.
package com.qq.e.comm.plugin.webview;

import com.qq.e.comm.plugin.webview.handler.JsHandler;
import java.util.List;

public class WebViewBridge {

    public void addHandlers(List<JsHandler> p0) {}
}
