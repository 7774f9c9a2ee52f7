/*
 * Stacks three full-size children, a label, a count label and a translucent black cover, drawn in
 * that order so the cover sits on top. refresh reads the download list size and posts a show, hide
 * or recycle-show runnable to a main-looper handler, so a caller on any thread ends up changing
 * the view on the UI thread. The recycle-show runnable makes the block visible, clears the
 * handler's queue and posts a step 500 ms later that calls playAnimation. The download callback is
 * registered only while the view is attached.
 */
package com.tencent.transfer.ui.component;

import android.content.Context;
import android.content.Intent;
import android.graphics.Color;
import android.os.Handler;
import android.os.Looper;
import android.util.AttributeSet;
import android.view.Gravity;
import android.view.View;
import android.view.animation.AlphaAnimation;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.tencent.transfer.R;
import com.tencent.transfer.download.DownloadCallback2;
import com.tencent.transfer.download.DownloadManager;
import com.tencent.transfer.ui.RecoverImageListActivity;

/**
 * The download centre entry of the title bars: shown while apps are downloading (a tap opens the
 * received-app list), hidden otherwise. In clean-recycle mode (photo clean screens) it is the
 * always-shown entry to the recycle bin instead.
 */
public class DownloadCenterBlock extends RelativeLayout {

    final Handler handler = new Handler(Looper.getMainLooper());
    /**
     * One instance for the view's lifetime, so the object removed on detach is the same one added
     * on attach.
     */
    final DownloadCallback2 downloadCallback = new DownloadCenterCallback(this);
    TextView anchorView;
    TextView slideView;
    View coverView;
    private boolean cleanRecycleMode;

    public DownloadCenterBlock(Context context) {
        super(context);
        init(context);
    }

    public DownloadCenterBlock(Context context, AttributeSet attrs) {
        super(context, attrs);
        init(context);
    }

    private void init(Context context) {
        anchorView = new TextView(context);
        anchorView.setGravity(Gravity.CENTER);
        anchorView.setText("下载");
        addView(anchorView, new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT));
        slideView = new TextView(context);
        slideView.setGravity(Gravity.CENTER);
        slideView.setVisibility(GONE);
        addView(slideView, new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT));
        coverView = new View(context);
        coverView.setBackgroundColor(Color.argb(0x33, 0, 0, 0));
        coverView.setVisibility(GONE);
        addView(coverView, new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT));
        setOnClickListener(new DownloadCenterClickListener(this));
        // Hidden from the start; only refresh or recycle mode makes it visible.
        setVisibility(GONE);
    }

    /** The recycle bin screens use the block as the recycle bin entry, always shown. */
    public void setCleanRecycleMode(boolean cleanRecycleMode) {
        this.cleanRecycleMode = cleanRecycleMode;
        if (cleanRecycleMode) {
            anchorView.setText(R.string.str_recycle_bin);
            setOnClickListener(new OnClickListener() {
                @Override
                public void onClick(View v) {
                    getContext().startActivity(new Intent(getContext(), RecoverImageListActivity.class));
                }
            });
            setVisibility(VISIBLE);
        } else {
            anchorView.setText("下载");
            setOnClickListener(new DownloadCenterClickListener(this));
        }
    }

    public View getAnchorView() {
        return anchorView;
    }

    /** Shows the block while downloads are listed, hides it otherwise. Safe from any thread. */
    public void refresh() {
        // Recycle mode skips the download list entirely and always posts the show step.
        if (cleanRecycleMode) {
            handler.post(new CleanRecycleShowRunnable(this));
            return;
        }
        int count = DownloadManager.getInstance().getDownloadList().size();
        if (count > 0) {
            // The count goes through the label's own post, so three downloads show "3", and the
            // text change reaches the UI thread even when refresh runs on a worker.
            slideView.post(new SetCountRunnable(slideView, count));
            handler.post(new DownloadCenterShowRunnable(this));
        } else {
            handler.post(new DownloadCenterGoneRunnable(this));
        }
    }

    /** Called from a worker thread when the screen comes back. */
    public void update() {
        refresh();
    }

    /** Fades the cover over the block; its end slides the count label out. */
    void playAnimation() {
        // In recycle mode the delayed animation step does nothing, and the block stays visible and
        // still.
        if (cleanRecycleMode) {
            return;
        }
        slideView.setVisibility(VISIBLE);
        coverView.setVisibility(VISIBLE);
        AlphaAnimation animation = new AlphaAnimation(1.0f, 0.0f);
        animation.setDuration(500L);
        animation.setAnimationListener(new DownloadCenterAnimationListener(this));
        coverView.startAnimation(animation);
    }

    void onSlideOutEnd() {
        // Clearing the finished animation before hiding keeps the label from holding its last
        // animation state.
        slideView.clearAnimation();
        slideView.setVisibility(GONE);
    }

    @Override
    protected void onAttachedToWindow() {
        super.onAttachedToWindow();
        DownloadManager.getInstance().addCallback(downloadCallback);
    }

    @Override
    protected void onDetachedFromWindow() {
        // Clearing the handler drops any pending show, hide or delayed animation step, so none of
        // them runs against a detached view.
        DownloadManager.getInstance().removeCallback(downloadCallback);
        handler.removeCallbacksAndMessages(null);
        super.onDetachedFromWindow();
    }

    private static final class SetCountRunnable implements Runnable {
        private final TextView view;
        private final int count;

        SetCountRunnable(TextView view, int count) {
            this.view = view;
            this.count = count;
        }

        @Override
        public void run() {
            view.setText(String.valueOf(count));
        }
    }
}
