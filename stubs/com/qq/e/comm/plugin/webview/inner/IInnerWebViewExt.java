// Stand-in for the GDT ad SDK, not served: IInnerWebViewExt, only what the project calls: an
// IInnerWebView with its JS bridges and page controls.
package com.qq.e.comm.plugin.webview.inner;

import android.view.View;

import com.qq.e.comm.plugin.webview.bridge.TangramWebBridge;
import com.qq.e.comm.plugin.webview.unjs.UnJsBridge;

public interface IInnerWebViewExt extends IInnerWebView {

    void setUserAgent(String userAgent);

    void loadData(String data, String mimeType, String encoding);

    void loadDataWithBaseURL(String baseUrl, String data, String mimeType, String encoding, String historyUrl);

    UnJsBridge getBridge();

    TangramWebBridge getTangramBridge();

    void resumeTimers();

    void pauseTimers();

    int getScrollY();

    /** The view the page is drawn in. */
    default View getWebView() { return getView(); }

    /** Runs a script, its result unused. */
    default void evaluateJavaScript(String script) { evaluateJavascript(script, null); }
}
