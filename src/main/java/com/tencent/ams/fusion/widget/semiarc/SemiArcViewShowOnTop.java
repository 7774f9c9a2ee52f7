/*
 * Defers the base on-top draw and visibility notifications by wrapping each in a runnable handed
 * to the owning slope view's postOnAnimatorView, rather than running it directly. Both overrides
 * check the owner first and log and drop the notification when it is null.
 */
package com.tencent.ams.fusion.widget.semiarc;

import android.view.View;

import com.tencent.ams.fusion.widget.animatorview.AnimatorView;
import com.tencent.ams.fusion.widget.animatorview.Logger;

/**
 * Forwards draw and visibility changes of the on-top view to the animator view of the
 * owning {@link SemiArcSlopeView}, running the base handling there.
 */
public class SemiArcViewShowOnTop extends AnimatorView.ViewShowOnTop {
    private static final String TAG = "SemiArcViewShowOnTop";
    /**
     * Set once in the constructor; if it is null, every notification is dropped.
     */
    private final SemiArcSlopeView mSemiArcSlopeView;

    public SemiArcViewShowOnTop(SemiArcSlopeView semiArcSlopeView, View delegateView) {
        super(delegateView);
        this.mSemiArcSlopeView = semiArcSlopeView;
    }

    @Override
    public void notifyViewDrawChanged() {
        if (mSemiArcSlopeView == null) {
            Logger.i(TAG, "notifyViewDrawChanged, mSemiArcSlopeView is null");
            return;
        }
        mSemiArcSlopeView.postOnAnimatorView(new Runnable() {
            @Override
            public void run() {
                // The qualified super call reaches the base method from inside the runnable;
                // calling the override would post again without end.
                SemiArcViewShowOnTop.super.notifyViewDrawChanged();
            }
        });
    }

    @Override
    public void notifyViewVisibilityChanged(final boolean visible) {
        if (mSemiArcSlopeView == null) {
            Logger.i(TAG, "notifyViewDrawChanged, mSemiArcSlopeView is null");
            return;
        }
        mSemiArcSlopeView.postOnAnimatorView(new Runnable() {
            @Override
            public void run() {
                // The runnable captures the final visible flag.
                SemiArcViewShowOnTop.super.notifyViewVisibilityChanged(visible);
            }
        });
    }
}
