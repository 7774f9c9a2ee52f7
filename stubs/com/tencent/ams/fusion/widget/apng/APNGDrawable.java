// Stand-in for the maker's ad SDK (AMS) APNG player, not served: a drawable that draws nothing, as no APNG decoder is there.
package com.tencent.ams.fusion.widget.apng;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.ColorFilter;
import android.graphics.PixelFormat;
import android.graphics.drawable.Drawable;
import android.os.Handler;

import com.tencent.ams.fusion.widget.apng.frame.animation.Animatable2;
import com.tencent.ams.fusion.widget.apng.frame.animation.loader.AssetStreamLoader;
import com.tencent.ams.fusion.widget.apng.frame.animation.loader.Loader;

import java.util.ArrayList;
import java.util.List;

public class APNGDrawable extends Drawable implements Animatable2 {

    private final List<AnimationCallback> callbacks = new ArrayList<>();
    private boolean running;

    public APNGDrawable(Loader loader) {
    }

    public APNGDrawable(Loader loader, Handler handler) {
    }

    public static APNGDrawable fromAsset(Context context, String assetName) {
        return new APNGDrawable(new AssetStreamLoader(context, assetName));
    }

    public void setLoopLimit(int limit) {}

    public void setCanTranslate(boolean canTranslate) {}

    public void setAutoPlay(boolean autoPlay) {}

    @Override
    public void start() {
        running = true;
        for (AnimationCallback c : new ArrayList<>(callbacks)) {
            c.onAnimationStart(this);
        }
    }

    @Override
    public void stop() {
        running = false;
        for (AnimationCallback c : new ArrayList<>(callbacks)) {
            c.onAnimationEnd(this);
        }
    }

    @Override
    public boolean isRunning() {
        return running;
    }

    public void pause() {
        running = false;
    }

    public void resume() {
        running = true;
    }

    @Override
    public void registerAnimationCallback(AnimationCallback callback) {
        callbacks.add(callback);
    }

    @Override
    public void clearAnimationCallbacks() {
        callbacks.clear();
    }

    @Override
    public void draw(Canvas canvas) {
    }

    @Override
    public void setAlpha(int alpha) {
    }

    @Override
    public void setColorFilter(ColorFilter colorFilter) {
    }

    @Override
    public int getOpacity() {
        return PixelFormat.TRANSPARENT;
    }
}
