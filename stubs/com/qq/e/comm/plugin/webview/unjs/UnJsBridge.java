// Stand-in for the GDT ad SDK, not served: UnJsBridge, only what the project calls.
package com.qq.e.comm.plugin.webview.unjs;

import com.qq.e.comm.plugin.webview.handler.ActivityJsHandler;

import com.qq.e.comm.plugin.webview.handler.AdClickJsHandler;

import com.qq.e.comm.plugin.webview.handler.ClickJsHandler;

import com.qq.e.comm.plugin.webview.bridge.JsEvent;

import com.qq.e.comm.plugin.webview.inner.InnerX5WebViewExtAdapterWithAccelerator;
import org.json.JSONObject;

public class UnJsBridge {

    public UnJsBridge() {}

    public UnJsBridge(InnerX5WebViewExtAdapterWithAccelerator p0, JSONObject p1) {}

    public void fireJSEvent(JsEvent p0) {}

    public static Object addHandler(String p0, ClickJsHandler p1) { return null; }

    public static Object addHandler(String p0, AdClickJsHandler p1) { return null; }

    public static Object addHandler(String p0, ActivityJsHandler p1) { return null; }
}
