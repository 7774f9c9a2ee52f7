/*
 * Keeps the single-image ad style and its event listener together so that one click both hides the
 * ad and reports the close.
 */
package com.tencent.ep.commonAD.views;

import android.view.View;

import com.tencent.ep.commonAD.MixADEventListener;

/** The close button hides the ad and tells the listener. */
final class SingleImageCloseListener implements View.OnClickListener {
    final SingleImageStyle style;
    final MixADEventListener listener;
    final View closeBtn;

    SingleImageCloseListener(SingleImageStyle style, MixADEventListener listener, View closeBtn) {
        this.style = style;
        this.listener = listener;
        this.closeBtn = closeBtn;
    }

    @Override
    public void onClick(View v) {
        // GONE, unlike INVISIBLE, frees the ad's layout space.
        style.setVisibility(View.GONE);
        listener.onAdClose();
    }
}
