// Stand-in for the GDT ad SDK, not served: UnJsAndroidWebView, only what the project calls.
package com.qq.e.comm.plugin.webview.unjs;

import com.qq.e.comm.plugin.webview.bridge.TangramWebBridge;

import android.webkit.ValueCallback;

import android.webkit.DownloadListener;

import com.qq.e.comm.plugin.webview.inner.IInnerWebView;

import android.content.Context;
import com.qq.e.comm.plugin.webview.inner.InnerAndroidWebChromeClient;
import com.qq.e.comm.plugin.webview.inner.InnerAndroidWebViewClient;
import com.qq.e.comm.plugin.webview.inner.InnerWebViewScrollListener;
import org.json.JSONObject;

public class UnJsAndroidWebView extends IInnerWebView {

    public UnJsAndroidWebView() {}

    public UnJsAndroidWebView(Context p0, InnerAndroidWebViewClient p1, InnerAndroidWebChromeClient p2, JSONObject p3, InnerWebViewScrollListener p4) {}

    public Object setDownloadListener(DownloadListener p0) { return null; }

    public void destroy() {}

    public void loadUrl(String p0) {}

    public void loadData(String p0, String p1, String p2) {}

    public void loadDataWithBaseURL(String p0, String p1, String p2, String p3, String p4) {}

    public UnJsBridge getBridge() { return null; }

    public TangramWebBridge getTangramBridge() { return null; }

    public boolean canGoBack() { return false; }

    public void goBack() {}

    public boolean canGoForward() { return false; }

    public void goForward() {}

    public void resumeTimers() {}

    public void pauseTimers() {}

    public void evaluateJavascript(String p0, ValueCallback<String> p1) {}

    public void addJavascriptInterface(Object p0, String p1) {}

    public void reload() {}

    public android.webkit.WebSettings getSettings() { return null; }

    public void stopLoading() {}

    public int getScrollY() { return 0; }
}
