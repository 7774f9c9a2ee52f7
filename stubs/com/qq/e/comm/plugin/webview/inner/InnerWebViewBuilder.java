// Stand-in for the GDT ad SDK, not served: InnerWebViewBuilder, only what the project calls.
package com.qq.e.comm.plugin.webview.inner;

import com.qq.e.comm.plugin.context.AdContext;

import org.json.JSONObject;

import android.content.Context;

public class InnerWebViewBuilder {

    public InnerWebViewBuilder() {}

    public InnerWebViewBuilder(Context p0, Object p1) {}

    public InnerWebViewBuilder(Context p0, JSONObject p1) {}

    public InnerWebViewBuilder(Context p0, JSONObject p1, AdContext p2) {}

    public InnerWebViewBuilder(Context p0, JSONObject p1, AdContext p2, InnerWebViewScrollListener p3) {}

    public static IInnerWebViewExt build() { return null; }
}
