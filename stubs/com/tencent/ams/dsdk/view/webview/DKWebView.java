// Stand-in for the maker's ad SDK (AMS), not served: DKWebView, only what the project calls.
package com.tencent.ams.dsdk.view.webview;

import com.qq.e.comm.plugin.base.media.hippy.OnTouchDownListener;

import com.qq.e.comm.plugin.base.media.hippy.OnScrollChangeListener;

import com.qq.e.comm.plugin.base.media.hippy.DKWebViewEventListener;

import android.webkit.ValueCallback;

import android.view.View;

public interface DKWebView {

    void loadUrl(String url);

    View getDKWebView();

    void setUserAgent(String userAgent);

    String getUserAgent();

    boolean canGoBack();

    boolean canGoForward();

    void goBack();

    void goForward();

    void reload();

    void stopLoading();

    void evaluateJavaScript(String script, ValueCallback<String> cb);

    void addJavascriptInterface(Object object, String name);

    void registerWebViewEventListener(DKWebViewEventListener listener);

    default void registerOnScrollChangedListener(OnScrollChangeListener listener) {}

    default void unRegisterOnScrollChangedListener(OnScrollChangeListener listener) {}

    void registerOnTouchDownListener(OnTouchDownListener listener);

    void unRegisterOnTouchDownListener(OnTouchDownListener listener);

    void onDestroy();

    void setIsWebViewScrollEnabled(boolean isWebViewScrollEnabled);

    void setLaunchMode(int launchMode);
}
