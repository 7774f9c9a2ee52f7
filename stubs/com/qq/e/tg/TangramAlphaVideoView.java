// Stand-in for the GDT ad SDK, not served: TangramAlphaVideoView, only what the project calls.
package com.qq.e.tg;

import android.content.Context;

import com.tencent.ams.fusion.widget.alphaplayer.PlayInfo;

public class TangramAlphaVideoView {

    public Context context;

    public Object videoPlayer;

    public PlayInfo playInfo;

    public Object initListener;

    public Object getVideoView() { return null; }

    public void onInitFailed() {}
}
