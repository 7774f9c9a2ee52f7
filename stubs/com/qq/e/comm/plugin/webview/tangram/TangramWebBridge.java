// Stand-in for the GDT ad SDK, not served: TangramWebBridge, only what the project calls.
package com.qq.e.comm.plugin.webview.tangram;

import com.qq.e.comm.plugin.webview.inner.InnerX5WebViewExtAdapterWithAccelerator;

public class TangramWebBridge {

    public TangramWebBridge() {}

    public TangramWebBridge(InnerX5WebViewExtAdapterWithAccelerator p0) {}
}
