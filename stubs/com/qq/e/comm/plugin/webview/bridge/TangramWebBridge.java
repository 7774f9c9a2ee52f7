// Stand-in for the GDT ad SDK, not served: TangramWebBridge, only what the project calls: the
// Tangram JS bridge of an ad web view; no Tangram page runs here, so it carries nothing.
package com.qq.e.comm.plugin.webview.bridge;

public class TangramWebBridge {
}
