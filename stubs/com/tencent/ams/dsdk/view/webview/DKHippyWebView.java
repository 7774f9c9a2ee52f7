// Stand-in for the maker's ad SDK (AMS), not served: DKHippyWebView, only what the project calls:
// the web view a Hippy page embeds.
package com.tencent.ams.dsdk.view.webview;

import android.webkit.ValueCallback;

import com.qq.e.comm.plugin.tangramrewardvideo.hippy.component.DKHippyWebViewEventListener;

public interface DKHippyWebView {

    void onDestroy();

    void loadUrl(String url);

    String getUserAgent();

    void setUserAgent(String userAgent);

    boolean canGoBack();

    boolean canGoForward();

    void goBack();

    void goForward();

    void reload();

    void stopLoading();

    void evaluateJavaScript(String js, ValueCallback<String> callback);

    void addJavascriptInterface(Object object, String name);

    void registerWebViewEventListener(DKHippyWebViewEventListener listener);
}
