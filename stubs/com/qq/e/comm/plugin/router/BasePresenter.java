// Stand-in for the GDT ad SDK, not served: BasePresenter, only what the project calls.
package com.qq.e.comm.plugin.router;

import android.view.View;
import com.qq.e.comm.pi.JsCallback;

import com.qq.e.comm.plugin.webview.bridge.JsEvent;

import com.qq.e.comm.plugin.webview.inner.InnerWebViewScrollListener;

import com.qq.e.comm.plugin.context.AdContext;
import com.qq.e.comm.plugin.webview.inner.IInnerWebView;

import com.qq.e.comm.plugin.webview.inner.IInnerWebViewExt;
import org.json.JSONObject;

import android.content.Context;
import com.qq.e.comm.plugin.webview.WebViewBridge;
import com.qq.e.comm.plugin.webview.WebViewParams;

import java.util.Map;

public class BasePresenter {

    public Map<Class<? extends ModuleApi>, ModuleApi> getModuleApi() { return null; }

    public WebViewBridge buildWebView(Context context, WebViewParams webViewParams) { return null; }

    public IInnerWebViewExt buildInnerWebView(Context context, JSONObject initParams) { return null; }

    public IInnerWebView buildInnerWebView(Context context, JSONObject initParams, AdContext adContext) { return null; }

    public IInnerWebView buildInnerWebView(                 Context context, JSONObject initParams,                 AdContext adContext, InnerWebViewScrollListener listener) { return null; }

    public boolean isX5Loaded() { return false; }

    public void initDefaultHandlers(WebViewBridge webViewBridge) {}

    public void fireJSEvent(IInnerWebView webView, JsEvent jsEvent) {}

    public void addHandler(String jsHandlerType, IInnerWebView webView,                 String handlerName, Object... objs) {}

    public String handleJs(View view, JSONObject msg, String jsName,                 JsCallback callback) { return null; }
}
