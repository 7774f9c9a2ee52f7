// Stand-in for the maker's ad SDK (AMS), not served: AnimationPlayerView, only what the project calls.
package com.tencent.ams.fusion.widget.animatorplayer;

import com.tencent.ams.fusion.widget.easteregg.ViewShowOnTop;

import com.tencent.ams.fusion.widget.easteregg.AnimationPlayListener;

import com.tencent.ams.fusion.widget.easteregg.AnimationClickListener;

import android.view.MotionEvent;

import android.view.View;

import com.tencent.ams.fusion.widget.easteregg.OnLayoutChangeListener;

import android.content.Context;

public class AnimationPlayerView extends View {






    public boolean isInterceptTouchEvent(MotionEvent p0) { return false; }

    public void setAnimationPlayInfo(AnimationPlayInfo p0) {}

    public void start() {}

    public void stop() {}

    public void resume() {}

    public void pause() {}

    public Object setAnimationClickListener(AnimationClickListener p0) { return null; }

    public Object setAnimationPlayListener(AnimationPlayListener p0) { return null; }

    public void setViewsShowOnTop(ViewShowOnTop[] p0) {}






    public AnimationPlayerView() { super((android.content.Context) null); }

    public AnimationPlayerView(Context p0, int p1) { super(p0); }



}
