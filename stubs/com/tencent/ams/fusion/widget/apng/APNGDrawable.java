// Stand-in for the maker's ad SDK (AMS), not served: APNGDrawable, only what the project calls.
package com.tencent.ams.fusion.widget.apng;

import com.tencent.ams.fusion.widget.twistscroll.AnimationCallback;

import android.graphics.drawable.Drawable;

import com.tencent.ams.fusion.widget.halfcircleslide.Context;

import com.tencent.ams.fusion.widget.apng.frame.animation.loader.Loader;

import com.tencent.ams.fusion.widget.apng.frame.animation.loader.FileLoader;

public class APNGDrawable extends Drawable {

    public APNGDrawable() {}

    public APNGDrawable(FileLoader p0) {}

    public void setLoopLimit(int p0) {}

    public void stop() {}

    public void clearAnimationCallbacks() {}

    public void setBounds(int p0, int p1, int p2, int p3) {}

    public void setCanTranslate(boolean p0) {}


    public APNGDrawable(Loader p0, Object p1) {}

    public static Object fromAsset(Context p0, String p1) { return null; }

    public void setAutoPlay(boolean p0) {}

    public void start() {}

    public void pause() {}

    public void resume() {}

    public Object registerAnimationCallback(AnimationCallback p0) { return null; }





    public void setVisible(boolean p0, boolean p1) {}
}
