// Stand-in for the GDT ad SDK, not served: Callback, only what the project calls.
package com.qq.e.comm.plugin.factory;

import com.tencent.mtt.hippy.adapter.image.HippyDrawable;

public class Callback {

    public void onRequestSuccess(HippyDrawable p0) {}

    public void onRequestFail(Object p0, String p1) {}

    public void onRequestFail(Throwable p0, String p1) {}
}
