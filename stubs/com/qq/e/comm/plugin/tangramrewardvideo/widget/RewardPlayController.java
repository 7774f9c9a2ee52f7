// Stand-in for the GDT ad SDK, not served: RewardPlayController, only what the project calls.
package com.qq.e.comm.plugin.tangramrewardvideo.widget;

import android.widget.TextView;

import android.widget.ImageView;

import android.content.Context;
import com.qq.e.comm.plugin.base.widget.AdOverlayView;

public class RewardPlayController {

    public RewardPlayController() {}

    public RewardPlayController(Context p0, RewardPlayLayout p1, String p2) {}

    public void initWebViews() {}

    public void initVideoViews() {}

    public void setVideoVisibility(int p0) {}

    public void setProgress(float p0) {}

    public void setMuted(boolean p0) {}

    public ImageView getImageView() { return null; }

    public TextView getPrimaryTextView() { return null; }

    public AdOverlayView getOverlayView() { return null; }

    public TextView getSecondaryTextView() { return null; }
}
