// Stand-in for the maker's ad SDK (AMS), not served: AnimationPlayerView, only what the project calls.
package com.tencent.ams.fusion.widget.animatorplayer;

import com.tencent.ams.fusion.widget.easteregg.ViewShowOnTop;

import com.tencent.ams.fusion.widget.easteregg.AnimationPlayListener;

import com.tencent.ams.fusion.widget.easteregg.AnimationClickListener;

import android.view.MotionEvent;

import android.view.View;

import android.content.Context;

public class AnimationPlayerView extends View {






    public boolean isInterceptTouchEvent(MotionEvent ev) { return false; }

    public void setAnimationPlayInfo(AnimationPlayInfo playInfo) {}

    public void start() {}

    public void stop() {}

    public void resume() {}

    public void pause() {}

    public Object setAnimationClickListener(AnimationClickListener listener) { return null; }

    public Object setAnimationPlayListener(AnimationPlayListener listener) { return null; }

    public void setViewsShowOnTop(ViewShowOnTop[] viewsShowOnTop) {}






    public AnimationPlayerView() { super((android.content.Context) null); }

    public AnimationPlayerView(Context context, int p1) { super(context); }



}
