// Stand-in for the GDT ad SDK, not served: InnerX5WebViewClient, only what the project calls.
// Without the X5 kernel the X5 page runs on Android's WebView, so its client is the Android one;
// it also keeps the accelerated page's wrapper and Tangram bridge.
package com.qq.e.comm.plugin.webview.inner;

import com.qq.e.comm.plugin.webview.tangram.TangramWebBridge;
import com.tencent.mtt.tbs.smartaccelerator.IX5WebViewWrapper;

import java.lang.ref.WeakReference;

public class InnerX5WebViewClient extends InnerAndroidWebViewClient {

    WeakReference<IX5WebViewWrapper> wrapperRef;
    TangramWebBridge tangramBridge;

    public void setWebViewWeakReferenceNew(WeakReference<IX5WebViewWrapper> wrapperRef) { this.wrapperRef = wrapperRef; }

    public void setTangramBridge(TangramWebBridge tangramBridge) { this.tangramBridge = tangramBridge; }
}
