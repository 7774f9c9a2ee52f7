package com.tencent.ams.fusion.widget.animatorview;

import android.view.View;

/**
 * Restores the view's alpha and reposts the bitmap draw. Skipped when isBitmapInValid() returns
 * false or the stored location is still (0, 0).
 */
class AnimatorView$ViewShowOnTop$4 implements Runnable {
    final /* synthetic */ AnimatorView.ViewShowOnTop this$1;

    AnimatorView$ViewShowOnTop$4(AnimatorView.ViewShowOnTop viewShowOnTop) {
        this.this$1 = viewShowOnTop;
    }

    public void run() {
        if (!this.this$1.isBitmapInValid()) {
            Logger.i("AnimatorView", "recover alpha, bitmap invalid");
        } else if (this.this$1.mViewLocation[0] == 0 && this.this$1.mViewLocation[1] == 0) {
            Logger.i("AnimatorView", "recover alpha, position invalid");
        } else {
            View view = this.this$1.getView();
            if (view != null) {
                view.setAlpha(this.this$1.mOriginViewAlpha);
                // Removing first keeps at most one pending draw, however often recovery runs.
                view.removeCallbacks(this.this$1.mDrawBitmapRunnable);
                view.post(this.this$1.mDrawBitmapRunnable);
            }
        }
    }
}
