// Stand-in for the maker's ad SDK (AMS), not served: VideoSeekbar, only what the project calls.
package com.tencent.ams.mosaic.jsengine.component.video;

import android.widget.SeekBar;

import android.content.Context;

public class VideoSeekbar extends SeekBar {



    public void setLayoutParams(LayoutParams p0) {}

    public void setMaxHeight(int p0) {}

    public void setMinHeight(int p0) {}


    public void setMax(int p0) {}

    public void setProgress(int p0) {}

    public void setFullscreen(boolean p0) {}

    public void setLandscape(boolean p0) {}




    public VideoSeekbar() { super((android.content.Context) null); }

    public VideoSeekbar(Context p0) { super(p0); }

}
