// Stand-in for the GDT ad SDK, not served: InnerX5WebViewClient, only what the project calls.
package com.qq.e.comm.plugin.webview.inner;

import com.qq.e.comm.plugin.webview.tangram.TangramWebBridge;

import com.tencent.smtt.sdk.WebViewClient;

import com.tencent.mtt.tbs.smartaccelerator.IX5WebViewWrapper;
import java.lang.ref.WeakReference;

import com.qq.e.comm.plugin.ad.AdContext;

import org.json.JSONObject;

public class InnerX5WebViewClient extends WebViewClient {

    public void setAdData(JSONObject p0) {}

    public void setPassThroughData(AdContext p0) {}

    public void setWebViewWeakReferenceNew(WeakReference<IX5WebViewWrapper> p0) {}

    public void setInnerWebViewListener(InnerWebViewListener p0) {}

    public static Object setTangramBridge(TangramWebBridge p0) { return null; }

    public void setWebViewWeakReference(WeakReference<IInnerWebView> p0) {}
}
