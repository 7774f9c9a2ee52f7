// Stand-in for the GDT ad SDK, not served: InnerWebViewBuilder, only what the project calls. The
// X5 kernel is not here, so every ad web view is built on Android's WebView
// (InnerAndroidWebViewExtAdapter).
package com.qq.e.comm.plugin.webview.inner;

import android.content.Context;

import com.qq.e.comm.plugin.data.AdContext;

import org.json.JSONObject;

public class InnerWebViewBuilder {

    private final Context context;
    private final JSONObject initParams;
    private final AdContext adContext;
    private final InnerWebViewScrollListener scrollListener;

    public InnerWebViewBuilder(Context context, JSONObject initParams) {
        this(context, initParams, null, null);
    }

    public InnerWebViewBuilder(Context context, JSONObject initParams, AdContext adContext) {
        this(context, initParams, adContext, null);
    }

    public InnerWebViewBuilder(Context context, JSONObject initParams, AdContext adContext,
                               InnerWebViewScrollListener scrollListener) {
        this.context = context;
        this.initParams = initParams;
        this.adContext = adContext;
        this.scrollListener = scrollListener;
    }

    public IInnerWebViewExt build() {
        return new InnerAndroidWebViewExtAdapter(context, initParams, adContext, scrollListener);
    }
}
