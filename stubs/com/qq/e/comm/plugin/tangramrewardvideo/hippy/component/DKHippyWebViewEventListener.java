// Stand-in for the GDT ad SDK, not served: DKHippyWebViewEventListener, only what the project calls.
package com.qq.e.comm.plugin.tangramrewardvideo.hippy.component;

public class DKHippyWebViewEventListener {

    public void onPageStart(String p0) {}

    public void onPageFinished(String p0) {}

    public void onReceivedError(int p0, String p1) {}

    public void shouldOverrideUrlLoading(String p0) {}
}
