// Stand-in for the maker's ad SDK (AMS), not served: AnimatorView, only what the project calls.
package com.tencent.ams.fusion.widget.animatorview;

import com.tencent.ams.fusion.widget.animatorview.layer.BitmapLayer;

import com.tencent.ams.fusion.widget.animatorview.layer.CircleShapeLayer;

import com.tencent.ams.fusion.widget.animatorview.layer.DrawableLayer;

import android.content.Context;

import android.view.MotionEvent;

import com.tencent.ams.fusion.widget.easteregg.ViewShowOnTop;

import android.view.View;

import com.tencent.ams.fusion.widget.easteregg.IOnInteractListener;

import com.tencent.ams.fusion.widget.twistscroll.TwistScrollListener;

import android.graphics.Bitmap;

public class AnimatorView extends View {

    public void setTitle(String title) {}

    public void setSubTitle(String subTitle) {}

    public void setScrollDuration(int duration) {}

    public void setScrollIcon(Bitmap icon) {}

    public void setLeftIcon(Bitmap leftIcon) {}

    public void setRightIcon(Bitmap rightIcon) {}

    public void setReverseTitle(String reverseTitle) {}

    public void setTargetAngle(float targetAngle) {}

    public void setReverseAngle(float reverseAngle) {}

    public void setCollisionApng(String apngPath) {}

    public void setCollisionApngAsset(String assetFileName) {}

    public void setInteractListener(TwistScrollListener listener) {}

    public void start() {}




    public void startAnimation() {}

    public void clearLayers() {}

    public void stopAnimation() {}

    public void pause() {}

    public void pauseAnimation() {}

    public void resume() {}

    public void resumeAnimation() {}

    public void stop() {}

    protected void onSizeChanged(int w, int h, int oldw, int oldh) {}


    public void setOnInteractListener(IOnInteractListener listener) {}

    public View getEasterEggView() { return null; }

    public void setViewsShowOnTop(ViewShowOnTop[] viewsShowOnTop) {}

    public boolean isInterceptTouchEvent(MotionEvent ev) { return false; }

    public void setGuideAnimatorEnable(boolean guideAnimatorEnable) {}

    public void setEnableShowBackground(boolean enableShowBackground) {}

    public void setCloseAdTips(String tips) {}

    public void setEasterEggTips(String tips) {}

    public void setJumpTypeList(int[] typeList) {}

    public void setAutoJumpTimeMs(long autoJumpTimeMs) {}

    public void startEasterEggAnimation() {}

    /**
     * This stub overrides View.dispatchTouchEvent to always answer false and never pass the event
     * to a touch listener or onTouchEvent, unlike android.view.View, which dispatches it and
     * reports whether it was handled.
     */
    public boolean dispatchTouchEvent(MotionEvent ev) { return false; }

    public void stopAnimation(boolean p0, boolean p1) {}

    public void clearCanvas() {}
    public static class ViewShowOnTop {
    
    public void notifyViewDrawChanged() {}

    public void notifyViewVisibilityChanged(boolean visible) {}

    public ViewShowOnTop() {}

    public ViewShowOnTop(View view) {}
}










    public void addLayer(CircleShapeLayer layer) {}

    /**
     * The action is dropped here and never runs, unlike android.view.View.postOnAnimation, which
     * queues it for the next animation frame.
     */
    public void postOnAnimation(Runnable action) {}

    public void addLayer(BitmapLayer layer) {}








    public AnimatorView() { super((android.content.Context) null); }

    public AnimatorView(Context context) { super(context); }





    public Object removeLayer(DrawableLayer layer) { return null; }
}
