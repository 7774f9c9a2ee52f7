// Stand-in for the GDT ad SDK, not served: RewardPlayController, only what the project calls.
package com.qq.e.comm.plugin.tangramrewardvideo.widget;

import android.widget.TextView;

import android.widget.ImageView;

import android.content.Context;
import com.qq.e.comm.plugin.base.widget.AdOverlayView;

public class RewardPlayController {

    public RewardPlayController() {}

    public RewardPlayController(Context context, RewardPlayLayout layout, String traceId) {}

    public void initWebViews() {}

    public void initVideoViews() {}

    public void setVideoVisibility(int visibility) {}

    public void setProgress(float progress) {}

    public void setMuted(boolean muted) {}

    public ImageView getImageView() { return null; }

    public TextView getPrimaryTextView() { return null; }

    public AdOverlayView getOverlayView() { return null; }

    public TextView getSecondaryTextView() { return null; }
}
