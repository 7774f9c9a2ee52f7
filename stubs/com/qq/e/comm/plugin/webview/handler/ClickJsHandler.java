// Stand-in for the GDT ad SDK, not served: ClickJsHandler, only what the project calls.
package com.qq.e.comm.plugin.webview.handler;

import com.qq.e.comm.plugin.base.ad.clickcomponent.listener.ClickListener;
import org.json.JSONObject;

public class ClickJsHandler extends JsHandler {

    public ClickJsHandler() {}

    public ClickJsHandler(String handlerName, JSONObject params, ClickListener listener) {}
}
