// Stand-in for the GDT ad SDK, not served: Callback, only what the project calls.
package com.qq.e.comm.plugin.factory;

import com.tencent.mtt.hippy.adapter.image.HippyDrawable;

public class Callback {

    public void onRequestSuccess(HippyDrawable drawable) {}

    public void onRequestFail(Object error, String message) {}

    public void onRequestFail(Throwable throwable, String message) {}
}
