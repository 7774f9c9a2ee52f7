// Stand-in for the maker's ad SDK (AMS), not served: VideoSeekbar, only what the project calls.
package com.tencent.ams.mosaic.jsengine.component.video;

import android.widget.SeekBar;

import android.content.Context;

public class VideoSeekbar extends SeekBar {



    public void setLayoutParams(LayoutParams params) {}

    public void setMaxHeight(int maxHeight) {}

    public void setMinHeight(int minHeight) {}


    public void setMax(int max) {}

    public void setProgress(int progress) {}

    public void setFullscreen(boolean fullscreen) {}

    public void setLandscape(boolean landscape) {}




    public VideoSeekbar() { super((android.content.Context) null); }

    public VideoSeekbar(Context context) { super(context); }

}
