/*
 * Adds a full-size text overlay to the given parent and removes it again when the overlay itself
 * is tapped. guideView is the only state: it is non-null while the overlay sits in the parent, it
 * stops a second overlay from being added and it drives isShowing. dismiss clears it, so a later
 * showGuide can add a new overlay.
 */
package com.tencent.transfer.ui.component.PhotoHandle;

import android.app.Activity;
import android.graphics.Color;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.TextView;

/**
 * The first-visit guide over the photo viewer: how to throw a photo away, keep it or go back. A
 * tap anywhere dismisses it.
 */
public class PhotoGuideController {
    private View guideView;

    /**
     * Does nothing when isEntered is true, when a guide is already up, or when there is no parent
     * to add it to.
     */
    public void showGuide(Activity activity, final ViewGroup parent, boolean isEntered) {
        if (isEntered || guideView != null || parent == null) {
            return;
        }
        TextView text = new TextView(activity);
        text.setText("上滑删除照片\n左滑保留，查看下一张\n右滑回到上一张");
        text.setTextColor(Color.WHITE);
        text.setTextSize(18);
        text.setGravity(Gravity.CENTER);
        text.setBackgroundColor(0xB3000000);
        text.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dismiss(parent);
            }
        });
        guideView = text;
        parent.addView(guideView, new FrameLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT,
                ViewGroup.LayoutParams.MATCH_PARENT));
    }

    public boolean isShowing() {
        return guideView != null;
    }

    void dismiss(ViewGroup parent) {
        if (guideView != null) {
            parent.removeView(guideView);
            guideView = null;
        }
    }
}
