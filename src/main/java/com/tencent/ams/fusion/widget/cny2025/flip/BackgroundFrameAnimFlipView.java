/*
 * Plays a trimmed guide loop cut from the middle of a flip frame sequence, drawn with a title and
 * subtitle, and gives the frame layer the full sequence once the user starts flipping. Frames
 * arrive either as a bitmap array or from a path decoded on a background thread. Both routes store
 * them in mFlipFrameIcons and cut the guide frames from them. start() rebuilds the layer group,
 * attaches it to the animator view, applies rotation thresholds and then starts the rotation
 * sensor. Rotation progress is posted to the animation thread and converted there, while
 * interaction callbacks swap the frames and title text.
 */
package com.tencent.ams.fusion.widget.cny2025.flip;

import android.content.Context;
import android.graphics.Bitmap;
import android.text.TextUtils;

import com.tencent.ams.fusion.widget.animatorview.AnimatorView;
import com.tencent.ams.fusion.widget.animatorview.layer.FrameLayer;
import com.tencent.ams.fusion.widget.animatorview.layer.GroupLayer;
import com.tencent.ams.fusion.widget.animatorview.layer.TextLayer;
import com.tencent.ams.fusion.widget.flipcard.FlipRotationHandler;
import com.tencent.ams.fusion.widget.utils.Logger;
import com.tencent.ams.fusion.widget.utils.RotationSensor;
import com.tencent.ams.fusion.widget.utils.Utils;

import java.util.Arrays;

/**
 * 背景引导动画翻转View
 * 该视图用于实现翻转动画效果，支持翻转交互和背景引导动画。
 */
public class BackgroundFrameAnimFlipView extends FrameAnimFlipView {
    // 日志标签
    private static final String TAG = "BackgroundFrameAnimFlipView";
    
    protected static final int TITLE_TEXT_TOP_MARGIN = (int) Utils.dp2px(12);
    protected static final int SUB_TITLE_TEXT_TOP_MARGIN = (int) Utils.dp2px(36);
    protected static final long GUIDE_ANIMATOR_GAP_TIME = 500;
    /**
     * Default number of frames dropped from each end of the sequence to form the guide loop.
     */
    protected static final int CUT_UP_FRAMES = 6;

    /**
     * 帧动画图层显示对象
     */
    protected FrameAnimFlipView.FlipFrameLayer mFrameLayer;
    /**
     * 引导动画位图数组
     */
    protected Bitmap[] mGuidAnimationBitmaps;
    /**
     * 引导动画切割帧数
     */
    protected int mCutupFrameCount = CUT_UP_FRAMES;

    /**
     * 反向标题文本图层显示
     */
    protected TextLayer mReverseTextLayer;

    public BackgroundFrameAnimFlipView(Context context) {
        super(context);
    }

    /**
     * 设置切割的帧数
     *
     * @param cutCount 切割帧数
     */
    public void setCutUpFrameCount(int cutCount) {
        Logger.i(TAG, "setCutUpFrameCount count :" + cutCount);
        // Zero or negative counts are ignored, so the previous value (default 6) stays. A new
        // count only affects later cuts; frames already cut are not recomputed here.
        if (cutCount > 0) {
            mCutupFrameCount = cutCount;
        }
    }

    public void setViewsShowOnTop(AnimatorView.ViewShowOnTop[] viewsOnTop) {
        AnimatorView animatorView = mAnimatorView;
        if (animatorView == null) {
            return;
        }

        if (viewsOnTop == null || viewsOnTop.length == 0) {
            return;
        }

        // Each non-null entry is bound to this view as its draw view before the array is passed to
        // the animator view. Null entries are skipped but still passed along.
        for (AnimatorView.ViewShowOnTop viewShowOnTop : viewsOnTop) {
            if (viewShowOnTop != null) {
                viewShowOnTop.setDrawView(this);
            }
        }

        animatorView.setViewsShowOnTop(viewsOnTop);
    }

    @Override
    public void setIconBitmapArray(Bitmap[] bitmapArray) {
        // Only null, empty, or null-first arrays are rejected; null elements after index 0 are
        // accepted.
        if (bitmapArray == null || bitmapArray.length <= 0 || bitmapArray[0] == null) {
            return;
        }

        Logger.i(TAG, "setIconBitmapArray count :" + bitmapArray.length);

        mFlipFrameIcons = bitmapArray;
        cutupOriginFrames(mFlipFrameIcons);
    }

    /**
     * 去掉首尾各 mCutupFrameCount 帧，剩余部分作为引导动画帧
     */
    final void cutupOriginFrames(Bitmap[] flipIcons) {
        try {
            // The length must exceed twice the count. With 20 frames and a count of 6 the guide
            // keeps indices 6 to 13, eight frames. With 12 frames, 12 > 12 fails and
            // mGuidAnimationBitmaps keeps its earlier value, possibly null.
            if (flipIcons != null && flipIcons.length > 0 && flipIcons.length > 2 * mCutupFrameCount) {
                mGuidAnimationBitmaps = Arrays.copyOfRange(mFlipFrameIcons, mCutupFrameCount,
                        flipIcons.length - mCutupFrameCount);
            }
        } catch (Throwable throwable) {
            Logger.e(TAG, "cutupOriginFrames error:", throwable);
        }
    }

    @Override
    public void setIconPath(final String path) {
        if (TextUtils.isEmpty(path)) {
            Logger.e(TAG, "setIconPath path is null return");
            return;
        }
        // Decoding runs off the UI thread. The layer is updated only through postOnAnimation so
        // the bitmaps are swapped on the animation thread.
        Utils.runOnAsyncThread(new Runnable() {
            @Override
            public void run() {
                Bitmap[] bitmaps = getBitmapArray(path);
                if (bitmaps == null || bitmaps.length == 0) {
                    Logger.w(TAG, "setIconPath failed: empty bitmap array, please check. path: " + path);
                    return;
                }
                mFlipFrameIcons = bitmaps;
                cutupOriginFrames(mFlipFrameIcons);
                if (mAnimatorView != null) {
                    mAnimatorView.postOnAnimation(new Runnable() {
                        @Override
                        public void run() {
                            FrameLayer flipFrameLayer = mFlipFrameLayer;
                            if (flipFrameLayer != null) {
                                // Sets the trimmed guide frames rather than the full sequence, so
                                // a late-loading path restarts the guide loop.
                                flipFrameLayer.setFrameBitmaps(mGuidAnimationBitmaps);
                            }
                        }
                    });
                }
            }
        });
    }

    @Override
    protected GroupLayer createGroupLayer() {
        // 图层顺序：标题 > 副标题 > 翻转帧动画
        mReverseTextLayer = createTitleTextLayer();
        TextLayer subTitleLayer = createSubTitleTextLayer();
        // createFlipIcon returns mFrameLayer, so after this line mFlipFrameLayer and mFrameLayer
        // refer to the same layer.
        mFlipFrameLayer = createFlipIcon();

        return new GroupLayer(
                mReverseTextLayer,
                subTitleLayer,
                mFlipFrameLayer
        );
    }

    @Override
    protected TextLayer createTitleTextLayer() {
        float x = getWidth() / 2f;
        // The y position is the height minus the screen width times 0.69325, plus the top margin.
        // With height 2000 and screen width 1080 this gives 2000 − 748.71 + 12dp.
        float y = (float) (getHeight() - (Utils.getScreenWidth(getContext()) * 0.69325)
                + TITLE_TEXT_TOP_MARGIN);
        return createTextLayer(mTitleText, -1, TEXT_SIZE_TITLE_PX, x, y, true);
    }

    @Override
    protected TextLayer createSubTitleTextLayer() {
        float x = getWidth() / 2f;
        float y = (float) (getHeight() - (Utils.getScreenWidth(getContext()) * 0.69325)
                + SUB_TITLE_TEXT_TOP_MARGIN);
        return createTextLayer(mSubTitleText, COLOR_SUBTITLE, TEXT_SIZE_SUBTITLE_PX, x, y, false);
    }

    @Override
    protected FrameLayer createFlipIcon() {
        mFrameLayer = new FlipFrameLayer(mGuidAnimationBitmaps, true);
        // Playback duration of the frame animation in milliseconds.
        mFrameLayer.setAnimatorDuration(2125L);
        int width = getWidth();
        // Before layout getWidth() is 0, so the screen width stands in to keep the layer sized and
        // positioned.
        if (width <= 0) {
            width = (int) Utils.getScreenWidth(getContext());
        }
        mFrameLayer.setWidth(width);
        mFrameLayer.setHeight((int) (Utils.getScreenHeight(getContext())));
        // Uses the same factor as the text layers, but applied to the layer width, so the frames
        // start where the title block is anchored.
        mFrameLayer.setY((int) (getHeight() - (width * 0.69325)));
        return mFrameLayer;
    }

    @Override
    public void start() {
        Logger.i(TAG, "start");
        mIsUserStarted = true;

        // Each start discards the previous state and builds a fresh layer group, so repeated calls
        // do not stack layers.
        reset();
        GroupLayer groupLayer = createGroupLayer();
        AnimatorView animatorView = mAnimatorView;
        if (animatorView != null) {
            animatorView.addLayer(groupLayer);
            animatorView.startAnimation();
        }
        FlipRotationHandler rotationHandler = mFlipRotationHandler;
        if (rotationHandler != null) {
            rotationHandler.setTargetRotationThreshold(mTargetRotationThreshold);
            rotationHandler.setReverseRotationThreshold(mReverseRotationThreshold);
        }
        // The sensor starts last, after the layer exists and thresholds are set, so the first
        // rotation updates have a configured handler and a layer to drive.
        RotationSensor sensor = mSensor;
        if (sensor != null) {
            sensor.start();
        }
    }

    @Override
    protected void postUpdateProgress(final float rotation, final float progress) {
        Logger.d(TAG,
                "postUpdateProgress, rotation = " + rotation + ", progress = " + progress);
        final AnimatorView animatorView = mAnimatorView;
        if (animatorView == null) {
            Logger.e(TAG, "postUpdateProgress animatorView == null");
            return;
        }
        animatorView.postOnAnimation(new Runnable() {
            @Override
            public void run() {
                FrameLayer frameLayer = mFlipFrameLayer;
                if (frameLayer != null) {
                    // Interaction progress is mapped to animation progress before it reaches the
                    // frame layer.
                    frameLayer.postProgress(switchInteractProgressToAnimProgress(progress));
                }
            }
        });
    }

    @Override
    protected void onBackInteractStart() {
        Logger.i(TAG, "onBackInteractStart");
        TextLayer textLayer = mReverseTextLayer;
        if (textLayer != null) {
            // Only the title layer changes; the subtitle keeps its text.
            textLayer.setText(getReverseTitleText());
        }
    }

    @Override
    protected void onInteractStart() {
        Logger.i(TAG, "onInteractStart");
        FrameLayer frameLayer = mFrameLayer;
        if (frameLayer != null) {
            // Replaces the trimmed guide frames with the whole sequence, so flipping plays the
            // frames that were cut from both ends.
            frameLayer.setFrameBitmaps(mFlipFrameIcons);
        }
    }
}
