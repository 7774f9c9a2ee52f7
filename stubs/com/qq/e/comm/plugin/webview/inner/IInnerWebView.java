// Stand-in for the GDT ad SDK, not served: IInnerWebView, only what the project calls: the ad's
// in-app web view, whichever engine draws it.
package com.qq.e.comm.plugin.webview.inner;

import android.view.View;
import android.webkit.ValueCallback;

public interface IInnerWebView {

    View getView();

    void setInnerWebViewListener(InnerWebViewListener listener);

    void destroySafely();

    void loadUrl(String url);

    String getUserAgent();

    boolean canGoBack();

    boolean canGoForward();

    void goBack();

    void goForward();

    void reload();

    void stopLoading();

    void evaluateJavascript(String script, ValueCallback<String> callback);

    void addJavascriptInterface(Object object, String name);
}
