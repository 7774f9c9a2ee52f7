// Stand-in for the GDT ad SDK, not served: UnJsBridge, only what the project calls: the JS bridge
// of an ad web view. It keeps the handlers registered by name and sends events to the page as a
// call of its window.dispatchEvent.
package com.qq.e.comm.plugin.webview.unjs;

import android.view.View;

import com.qq.e.comm.plugin.webview.bridge.JsEvent;
import com.qq.e.comm.plugin.webview.handler.JsHandler;
import com.qq.e.comm.plugin.webview.inner.IInnerWebView;

import org.json.JSONObject;

import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;

public class UnJsBridge {

    private final IInnerWebView webView;
    private final JSONObject adInfo;
    private final Map<String, JsHandler> handlers = new ConcurrentHashMap<>();

    public UnJsBridge(IInnerWebView webView, JSONObject adInfo) {
        this.webView = webView;
        this.adInfo = adInfo;
    }

    public void addHandler(String name, JsHandler handler) {
        if (name != null && handler != null) {
            handlers.put(name, handler);
        }
    }

    public JsHandler getHandler(String name) {
        return name == null ? null : handlers.get(name);
    }

    public View getWebView() {
        return webView == null ? null : webView.getView();
    }

    public void fireJSEvent(JsEvent event) {
        if (webView == null || event == null || event.getName() == null) {
            return;
        }
        String script = "window.dispatchEvent(new CustomEvent(" + JSONObject.quote(event.getName())
                + ", {detail: " + JSONObject.quote(event.getData() == null ? "" : event.getData()) + "}));";
        webView.evaluateJavascript(script, null);
    }
}
