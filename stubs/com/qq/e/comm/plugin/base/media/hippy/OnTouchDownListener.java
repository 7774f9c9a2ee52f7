// Stand-in for the GDT ad SDK, not served: OnTouchDownListener, only what the project calls.
package com.qq.e.comm.plugin.base.media.hippy;

public class OnTouchDownListener {

    public void onTouchDown(float x, float y) {}
}
