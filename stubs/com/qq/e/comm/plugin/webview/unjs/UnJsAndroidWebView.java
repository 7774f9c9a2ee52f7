// Stand-in for the GDT ad SDK, not served: UnJsAndroidWebView, only what the project calls: the
// ad's page in Android's WebView, with the SDK's JS bridge (which has no handlers of its own). It
// extends the X5 WebView's stand-in, itself Android's WebView, so that the X5 page can be this one.
package com.qq.e.comm.plugin.webview.unjs;

import android.annotation.SuppressLint;
import android.content.Context;
import android.view.View;

import com.qq.e.comm.plugin.webview.bridge.TangramWebBridge;
import com.qq.e.comm.plugin.webview.inner.IInnerWebView;
import com.qq.e.comm.plugin.webview.inner.InnerAndroidWebChromeClient;
import com.qq.e.comm.plugin.webview.inner.InnerAndroidWebViewClient;
import com.qq.e.comm.plugin.webview.inner.InnerWebViewListener;
import com.qq.e.comm.plugin.webview.inner.InnerWebViewScrollListener;
import com.tencent.smtt.sdk.WebView;

import org.json.JSONObject;

public class UnJsAndroidWebView extends WebView implements IInnerWebView {

    private final InnerAndroidWebViewClient client;
    private final InnerAndroidWebChromeClient chromeClient;
    private final InnerWebViewScrollListener scrollListener;
    private final UnJsBridge bridge;
    private final TangramWebBridge tangramBridge = new TangramWebBridge();

    @SuppressLint("SetJavaScriptEnabled")
    public UnJsAndroidWebView(Context context, InnerAndroidWebViewClient client, InnerAndroidWebChromeClient chromeClient,
                              JSONObject adInfo, InnerWebViewScrollListener scrollListener) {
        super(context);
        this.client = client;
        this.chromeClient = chromeClient;
        this.scrollListener = scrollListener;
        this.bridge = new UnJsBridge(this, adInfo);
        getSettings().setJavaScriptEnabled(true);
        setWebViewClient(client);
        setWebChromeClient(chromeClient);
    }

    public UnJsBridge getBridge() { return bridge; }

    public TangramWebBridge getTangramBridge() { return tangramBridge; }

    @Override
    public View getView() { return this; }

    @Override
    public void setInnerWebViewListener(InnerWebViewListener listener) {
        client.setInnerWebViewListener(listener);
        chromeClient.setInnerWebViewListener(listener);
    }

    @Override
    public void destroySafely() {
        stopLoading();
        destroy();
    }

    @Override
    public String getUserAgent() { return getSettings().getUserAgentString(); }

    @Override
    protected void onScrollChanged(int l, int t, int oldl, int oldt) {
        super.onScrollChanged(l, t, oldl, oldt);
        if (scrollListener != null) {
            scrollListener.onScrollChanged(l, t, oldl, oldt);
        }
    }
}
