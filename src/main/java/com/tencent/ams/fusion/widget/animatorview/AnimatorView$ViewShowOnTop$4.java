/*
 * Restores a view hidden by a bitmap capture. It proceeds only when isBitmapInValid() returns true
 * and mViewLocation is not (0, 0). It then puts back the alpha saved in mOriginViewAlpha and
 * queues mDrawBitmapRunnable on the view again.
 */
package com.tencent.ams.fusion.widget.animatorview;

import android.view.View;

class AnimatorView$ViewShowOnTop$4 implements Runnable {
    final AnimatorView.ViewShowOnTop viewShowOnTop;

    AnimatorView$ViewShowOnTop$4(AnimatorView.ViewShowOnTop viewShowOnTop) {
        this.viewShowOnTop = viewShowOnTop;
    }

    public void run() {
        if (!this.viewShowOnTop.isBitmapInValid()) {
            Logger.i("AnimatorView", "recover alpha, bitmap invalid");
        } else if (this.viewShowOnTop.mViewLocation[0] == 0 && this.viewShowOnTop.mViewLocation[1] == 0) {
            Logger.i("AnimatorView", "recover alpha, position invalid");
        } else {
            View view = this.viewShowOnTop.getView();
            if (view != null) {
                view.setAlpha(this.viewShowOnTop.mOriginViewAlpha);
                // Removing before posting keeps at most one copy of mDrawBitmapRunnable queued on
                // this view, however often recovery runs.
                view.removeCallbacks(this.viewShowOnTop.mDrawBitmapRunnable);
                view.post(this.viewShowOnTop.mDrawBitmapRunnable);
            }
        }
    }
}
