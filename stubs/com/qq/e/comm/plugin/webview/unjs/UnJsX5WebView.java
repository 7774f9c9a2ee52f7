// Stand-in for the GDT ad SDK, not served: UnJsX5WebView, only what the project calls.
package com.qq.e.comm.plugin.webview.unjs;

import com.qq.e.comm.plugin.webview.bridge.TangramWebBridge;

import android.webkit.ValueCallback;

import java.util.HashMap;

import com.qq.e.comm.plugin.webview.inner.DownloadListener;

import com.qq.e.comm.plugin.webview.inner.IInnerWebView;

import android.content.Context;
import com.qq.e.comm.plugin.webview.inner.InnerWebViewScrollListener;
import com.qq.e.comm.plugin.webview.inner.InnerX5WebChromeClient;
import com.qq.e.comm.plugin.webview.inner.InnerX5WebViewClient;
import org.json.JSONObject;

public class UnJsX5WebView extends IInnerWebView {

    public UnJsX5WebView() {}


    public Object setDownloadListener(DownloadListener p0) { return null; }

    public void destroy() {}

    public void loadUrl(String p0, HashMap<String,String> p1) {}

    public void loadUrl(String p0) {}

    public void loadData(String p0, String p1, String p2) {}

    public void loadDataWithBaseURL(String p0, String p1, String p2, String p3, String p4) {}

    public UnJsBridge getBridge() { return null; }

    public TangramWebBridge getTangramBridge() { return null; }

    public boolean canGoBack() { return false; }

    public void goBack() {}

    public void resumeTimers() {}

    public void pauseTimers() {}



    public void addJavascriptInterface(Object p0, String p1) {}

    public boolean canGoForward() { return false; }

    public void goForward() {}

    public void reload() {}

    public android.webkit.WebSettings getSettings() { return null; }

    public void stopLoading() {}





    public UnJsX5WebView(Context p0, InnerX5WebViewClient p1, InnerX5WebChromeClient p2, JSONObject p3, InnerWebViewScrollListener p4) {}
}
