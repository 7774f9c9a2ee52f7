/*
 * Captures the view into a bitmap and hides it. It proceeds only when isBitmapInValid() returns
 * true and mViewLocation is not (0, 0). It renders the view into a new ARGB_8888 bitmap sized by
 * the ViewShowOnTop's own getWidth() and getHeight(), stores that in mCurBitmap, then saves the
 * view's alpha and sets it to zero.
 */
package com.tencent.ams.fusion.widget.animatorview;

import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.view.View;

class AnimatorView$ViewShowOnTop$5 implements Runnable {
    final AnimatorView.ViewShowOnTop viewShowOnTop;

    AnimatorView$ViewShowOnTop$5(AnimatorView.ViewShowOnTop viewShowOnTop) {
        this.viewShowOnTop = viewShowOnTop;
    }

    public void run() {
        if (!this.viewShowOnTop.isBitmapInValid()) {
            Logger.i("AnimatorView", "draw bitmap, bitmap invalid");
        } else if (this.viewShowOnTop.mViewLocation[0] == 0 && this.viewShowOnTop.mViewLocation[1] == 0) {
            Logger.i("AnimatorView", "draw bitmap, position invalid");
        } else {
            View view = this.viewShowOnTop.getView();
            if (view != null) {
                synchronized (view) {
                    this.viewShowOnTop.mCurBitmap = Bitmap.createBitmap(this.viewShowOnTop.getWidth(), this.viewShowOnTop.getHeight(), Bitmap.Config.ARGB_8888);
                    view.draw(new Canvas(this.viewShowOnTop.mCurBitmap));
                }
                // The alpha is saved before zeroing so the recovery runnable can later restore it
                // from mOriginViewAlpha.
                this.viewShowOnTop.mOriginViewAlpha = view.getAlpha();
                view.setAlpha(0.0f);
            }
        }
    }
}
