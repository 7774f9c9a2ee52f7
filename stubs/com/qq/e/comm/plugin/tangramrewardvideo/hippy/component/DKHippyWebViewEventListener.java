// Stand-in for the GDT ad SDK, not served: DKHippyWebViewEventListener, only what the project calls.
package com.qq.e.comm.plugin.tangramrewardvideo.hippy.component;

public class DKHippyWebViewEventListener {

    public void onPageStart(String url) {}

    public void onPageFinished(String url) {}

    public void onReceivedError(int errorCode, String description) {}

    public void shouldOverrideUrlLoading(String url) {}
}
