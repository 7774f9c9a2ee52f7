// Stand-in for the maker's ad SDK (AMS), not served: AlphaVideoView, only what the project calls.
package com.tencent.ams.fusion.widget.alphaplayer;

import com.qq.e.comm.plugin.base.media.hippy.AlphaPlayerListener;

import android.view.View;

import android.content.Context;

public class AlphaVideoView extends View {



    public void setPlayInfo(PlayInfo p0) {}

    public void start() {}

    public void pause() {}

    public void stop() {}

    public void setVolumeOff() {}

    public void setVolumeOn() {}

    public boolean isPlaying() { return false; }

    public Object getDuration() { return null; }

    public Object getPosition() { return null; }

    public void setVolume(float p0) {}



    public void seekTo(int p0) {}

    public Object setPlayerListener(AlphaPlayerListener p0) { return null; }





    public AlphaVideoView() { super((android.content.Context) null); }

    public AlphaVideoView(Context p0, int p1) { super(p0); }


}
