// Stand-in for the maker's browser kernel (tbs), not served: IX5WebViewWrapper, only what the project calls.
package com.tencent.mtt.tbs.smartaccelerator;

import android.view.View;

import com.tencent.smtt.sdk.CookieManager;

import android.webkit.ValueCallback;

import java.util.HashMap;

import com.tencent.smtt.sdk.DownloadListener;

import com.qq.e.comm.plugin.webview.unjs.UnJsX5WebChromeClient;

import com.tencent.smtt.sdk.WebViewClient;

public class IX5WebViewWrapper {

    public Object setOnVisibilityChangedListener(OnVisibilityChangedListener p0) { return null; }

    public View getWrapperView() { return null; }

    public void destroy() {}

    public IX5WebSettingsExtension getSettings() { return null; }

    public void setWebViewClient(WebViewClient p0) {}

    public void setWebChromeClient(UnJsX5WebChromeClient p0) {}

    public void removeJavascriptInterface(String p0) {}

    public void setInitialScale(int p0) {}

    public Object setDownloadListener(DownloadListener p0) { return null; }

    public void loadUrl(String p0, HashMap<String,String> p1) {}

    public void loadData(String p0, String p1, String p2) {}

    public void loadDataWithBaseURL(String p0, String p1, String p2, String p3, String p4) {}

    public boolean canGoBack() { return false; }

    public void goBack() {}

    public void resumeTimers() {}

    public void pauseTimers() {}

    public void evaluateJavascript(String p0, ValueCallback p1) {}

    public void addJavascriptInterface(Object p0, String p1) {}

    public boolean canGoForward() { return false; }

    public void goForward() {}

    public void reload() {}

    public void stopLoading() {}

    public Object getWebScrollY() { return null; }

    public void setAcceptThirdPartyCookies(CookieManager p0, boolean p1) {}

    public Object getView() { return null; }
}
