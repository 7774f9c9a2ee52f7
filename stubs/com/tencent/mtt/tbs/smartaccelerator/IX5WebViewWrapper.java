// Stand-in for the maker's browser kernel (tbs), not served: IX5WebViewWrapper, only what the
// project calls: a frame holding the web view (Android's, without the kernel), which tells a
// listener when it is shown or hidden.
package com.tencent.mtt.tbs.smartaccelerator;

import android.content.Context;
import android.view.View;
import android.webkit.WebChromeClient;
import android.webkit.WebViewClient;
import android.widget.FrameLayout;

import com.tencent.smtt.sdk.CookieManager;
import com.tencent.smtt.sdk.DownloadListener;
import com.tencent.smtt.sdk.ValueCallback;
import com.tencent.smtt.sdk.WebView;

import java.util.Map;

public class IX5WebViewWrapper {

    private final WebView webView;
    private final FrameLayout wrapper;
    private OnVisibilityChangedListener visibilityListener;

    public IX5WebViewWrapper(Context context) {
        webView = new WebView(context);
        wrapper = new FrameLayout(context) {
            @Override
            protected void onVisibilityChanged(View changedView, int visibility) {
                super.onVisibilityChanged(changedView, visibility);
                if (visibilityListener != null && changedView == this) {
                    visibilityListener.onVisibilityChanged(changedView, visibility);
                }
            }
        };
        wrapper.addView(webView, new FrameLayout.LayoutParams(FrameLayout.LayoutParams.MATCH_PARENT,
                FrameLayout.LayoutParams.MATCH_PARENT));
    }

    public FrameLayout getWrapperView() { return wrapper; }

    public View getView() { return webView; }

    public IX5WebSettingsExtension getSettings() { return new IX5WebSettingsExtension(webView.getSettings()); }

    public void setOnVisibilityChangedListener(OnVisibilityChangedListener listener) { visibilityListener = listener; }

    public void setWebViewClient(WebViewClient client) { webView.setWebViewClient(client); }

    public void setWebChromeClient(WebChromeClient client) { webView.setWebChromeClient(client); }

    public void setDownloadListener(DownloadListener listener) {
        webView.setDownloadListener(listener == null ? null : listener::onDownloadStart);
    }

    public void setAcceptThirdPartyCookies(CookieManager cookieManager, boolean accept) {
        cookieManager.setAcceptThirdPartyCookies(webView, accept);
    }

    public void evaluateJavascript(String script, ValueCallback<String> callback) {
        webView.evaluateJavascript(script, callback == null ? null : callback::onReceiveValue);
    }

    public void removeJavascriptInterface(String name) { webView.removeJavascriptInterface(name); }

    public void addJavascriptInterface(Object object, String name) { webView.addJavascriptInterface(object, name); }

    public void setInitialScale(int scale) { webView.setInitialScale(scale); }

    public void loadUrl(String url, Map<String, String> headers) { webView.loadUrl(url, headers); }

    public void loadData(String data, String mimeType, String encoding) { webView.loadData(data, mimeType, encoding); }

    public void loadDataWithBaseURL(String baseUrl, String data, String mimeType, String encoding, String historyUrl) {
        webView.loadDataWithBaseURL(baseUrl, data, mimeType, encoding, historyUrl);
    }

    public boolean canGoBack() { return webView.canGoBack(); }

    public boolean canGoForward() { return webView.canGoForward(); }

    public void goBack() { webView.goBack(); }

    public void goForward() { webView.goForward(); }

    public void reload() { webView.reload(); }

    public void stopLoading() { webView.stopLoading(); }

    public void resumeTimers() { webView.resumeTimers(); }

    public void pauseTimers() { webView.pauseTimers(); }

    public int getWebScrollY() { return webView.getWebScrollY(); }

    public void destroy() { webView.destroy(); }
}
