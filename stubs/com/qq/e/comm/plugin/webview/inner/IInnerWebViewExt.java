// Stand-in for the GDT ad SDK, not served: IInnerWebViewExt, only what the project calls.
package com.qq.e.comm.plugin.webview.inner;

import android.webkit.ValueCallback;

import com.qq.e.comm.plugin.webview.bridge.TangramWebBridge;

import com.qq.e.comm.plugin.webview.unjs.UnJsBridge;

import android.view.View;

public interface IInnerWebViewExt {

    void setInnerWebViewListener(InnerWebViewListener listener);

    void destroySafely();

    View getView();

    void setUserAgent(String userAgent);

    void loadUrl(String url);

    void loadData(String data, String mimeType, String encoding);

    void loadDataWithBaseURL(String baseUrl, String data, String mimeType, String encoding, String historyUrl);

    UnJsBridge getBridge();

    default TangramWebBridge getTangramBridge() { return null; }

    boolean canGoBack();

    void goBack();

    boolean canGoForward();

    void goForward();

    void resumeTimers();

    void pauseTimers();

    void evaluateJavascript(String script, ValueCallback<String> valueCallback);

    void addJavascriptInterface(Object object, String name);

    void reload();

    String getUserAgent();

    void stopLoading();

    int getScrollY();

    default View getWebView() { return null; }


    default void evaluateJavaScript(String jsStr) {}
}
