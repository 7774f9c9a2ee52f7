package com.tencent.ams.fusion.widget.animatorview;

import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.view.View;

/**
 * Snapshots the view into mCurBitmap and then hides the real view. It uses the same guards as the
 * alpha recovery.
 */
class AnimatorView$ViewShowOnTop$5 implements Runnable {
    final /* synthetic */ AnimatorView.ViewShowOnTop this$1;

    AnimatorView$ViewShowOnTop$5(AnimatorView.ViewShowOnTop viewShowOnTop) {
        this.this$1 = viewShowOnTop;
    }

    public void run() {
        if (!this.this$1.isBitmapInValid()) {
            Logger.i("AnimatorView", "draw bitmap, bitmap invalid");
        } else if (this.this$1.mViewLocation[0] == 0 && this.this$1.mViewLocation[1] == 0) {
            Logger.i("AnimatorView", "draw bitmap, position invalid");
        } else {
            View view = this.this$1.getView();
            if (view != null) {
                // Locks on the view, so this bitmap swap and draw do not interleave with other
                // code synchronizing on it.
                synchronized (view) {
                    this.this$1.mCurBitmap = Bitmap.createBitmap(this.this$1.getWidth(), this.this$1.getHeight(), Bitmap.Config.ARGB_8888);
                    view.draw(new Canvas(this.this$1.mCurBitmap));
                }
                // Alpha is read before it is zeroed, so the recovery runnable can put it back.
                this.this$1.mOriginViewAlpha = view.getAlpha();
                view.setAlpha(0.0f);
            }
        }
    }
}
