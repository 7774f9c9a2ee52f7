// Stand-in for the GDT ad SDK, not served: WebViewApi, only what the project calls.
package com.qq.e.comm.plugin.tangramrewardvideo.hippy.component;

public interface WebViewApi {
}
