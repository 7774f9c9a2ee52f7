// Stand-in for the GDT ad SDK, not served: IInnerWebViewExt, only what the project calls: an
// IInnerWebView with its JS bridges and page controls.
package com.qq.e.comm.plugin.webview.inner;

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
}
