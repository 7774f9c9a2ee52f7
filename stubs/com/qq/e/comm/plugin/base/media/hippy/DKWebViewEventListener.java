// Stand-in for the GDT ad SDK, not served: DKWebViewEventListener, only what the project calls.
package com.qq.e.comm.plugin.base.media.hippy;

public class DKWebViewEventListener {

    public void onPageStart(String p0) {}

    public void onPageFinished(String p0) {}

    public void onReceivedError(int p0, String p1) {}

    public void shouldOverrideUrlLoading(String p0) {}
}
