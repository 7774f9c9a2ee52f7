// Stand-in for the GDT ad SDK, not served: IInnerWebView, only what the project calls.
package com.qq.e.comm.plugin.webview.inner;

import android.webkit.ValueCallback;

import android.view.View;

public class IInnerWebView {

    public View getView() { return null; }

    public Object setInnerWebViewListener(InnerWebViewListener p0) { return null; }

    public void setInnerWebViewListener(Object p0) {}

    public void destroySafely() {}

    public void loadUrl(String p0) {}

    public String getUserAgent() { return null; }

    public boolean canGoBack() { return false; }

    public boolean canGoForward() { return false; }

    public void goBack() {}

    public void goForward() {}

    public void reload() {}

    public void stopLoading() {}

    public void evaluateJavascript(String p0, ValueCallback<String> p1) {}

    public void addJavascriptInterface(Object p0, String p1) {}
}
