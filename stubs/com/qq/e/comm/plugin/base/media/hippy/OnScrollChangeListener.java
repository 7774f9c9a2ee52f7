// Stand-in for the GDT ad SDK, not served: OnScrollChangeListener, only what the project calls:
// told where an ad web view scrolled to.
package com.qq.e.comm.plugin.base.media.hippy;

public interface OnScrollChangeListener {

    void onScrollChange(int l, int t, int oldl, int oldt);
}
