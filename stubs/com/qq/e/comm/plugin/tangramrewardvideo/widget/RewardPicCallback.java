// Stand-in for the GDT ad SDK, not served: RewardPicCallback, only what the project calls.
package com.qq.e.comm.plugin.tangramrewardvideo.widget;

public class RewardPicCallback {

    public void onPicLoaded() {}
}
