// Stand-in for the GDT ad SDK, not served: StuckListener, only what the project calls.
package com.qq.e.comm.plugin.base.media.video;

public class StuckListener {

    public void stuck() {}

    public void playing() {}
}
