/*
 * Builds and drives a slide-up interactive overlay from one SlideVinylInfo: a title, a subtitle, a
 * guide animation, a vinyl animation and a full-size gesture layer. The child views are created
 * lazily on the first start() call and posted to the UI thread. The vinyl view's callbacks start
 * the guide animation and, once the bonus animation ends, may schedule an automatic jump. A
 * successful slide triggers the vinyl success animation, reports to the info's listener and strips
 * the other overlays. pause() and resume() stop and restart the auto-jump countdown while keeping
 * the time already waited, and release() tears everything down so that start, pause, resume and
 * release return early afterwards.
 */
package com.tencent.ams.fusion.widget.slidevinyl;

import android.content.Context;
import android.graphics.Color;
import android.graphics.Typeface;
import android.text.TextUtils;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.MotionEvent;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.TextView;

import com.tencent.ams.fusion.widget.slideinteractive.FeatureGestureView;
import com.tencent.ams.fusion.widget.slideinteractive.SlideGestureViewHelper;
import com.tencent.ams.fusion.widget.utils.Logger;
import com.tencent.ams.fusion.widget.utils.Utils;

/**
 * The expected call order is start, then any number of pause/resume pairs, then release; nothing
 * is built before the first successful start.
 */
public class SlideVinylWidget extends FrameLayout {
    private static final String TAG = "SlideVinylWidget";

    Context mContext;

    SlideVinylAnimatorView mVinylAnimatorView;
    SlideVinylGuideAnimatorView mGuideAnimatorView;
    TextView mTitleView;
    TextView mSubTitleView;

    /**
     * Shared by all callbacks and set to null by release, so every reader first copies it into a
     * local and null-checks that copy before use.
     */
    volatile SlideVinylInfo mSlideVinylInfo;

    /**
     * Guards initView so the child views are built only on the first successful start(); later
     * starts only re-enable the widget and call the vinyl view's start again.
     */
    private volatile boolean mFirstStart = true;
    /**
     * True between start/resume and pause/release; the auto-jump task fires the jump only while
     * this is set, so a jump that comes due during a pause is skipped and can be rescheduled on
     * resume.
     */
    volatile boolean mRunning = false;
    /**
     * Set once by release and never cleared; callbacks and posted runnables check it so they do
     * nothing after teardown.
     */
    volatile boolean mReleased;

    /**
     * Becomes true when the vinyl bonus animation finishes; pause and resume only manage the
     * countdown after that.
     */
    volatile boolean mShowedBonus;
    /**
     * Set by the auto-jump task when it reaches the listener; handleAutoJump, pause and resume all
     * skip their countdown work once it is set.
     */
    volatile boolean mAutoJumped;
    private volatile Runnable mAutoJumpTask;
    /**
     * Wall-clock time when the delayed task was posted; 0 means no timed wait is running, so pause
     * and resume add elapsed time only when it is positive.
     */
    private volatile long mAutoJumpStartTime;
    /**
     * Total milliseconds already waited across pauses; it only grows, and the remaining delay is
     * the configured delay minus this value.
     */
    private volatile long mAutoJumpCostTime;

    /**
     * Validates the info first; on failure the widget stays empty and the auto-jump task is never
     * created.
     */
    public SlideVinylWidget(Context context, SlideVinylInfo slideVinylInfo) {
        super(context);
        this.mContext = context;
        this.mSlideVinylInfo = slideVinylInfo;

        if (!checkState()) {
            return;
        }

        // Marks the jump done only when it fires while running; if it fires while paused,
        // mAutoJumped stays false so resume can schedule it again. Errors thrown by the listener
        // are caught and logged.
        mAutoJumpTask = new Runnable() {
            @Override
            public void run() {
                try {
                    if (mRunning) {
                        mAutoJumped = true;
                        if (mSlideVinylInfo != null) {
                            mSlideVinylInfo.mListener.onBonusJump(false);
                        }
                        Logger.i(TAG, "mAutoJumpTask, auto jump success.");
                    } else {
                        Logger.i(TAG, "mAutoJumpTask, auto jump fail, not mRunning state.");
                    }
                } catch (Throwable e) {
                    Logger.e(TAG, "mAutoJumpTask, jump fail, error", e);
                }

            }
        };
    }

    /**
     * Builds the child views on the UI thread from the info held at that moment. Children are
     * added as title, subtitle, guide, vinyl, then the gesture layer; a FrameLayout draws later
     * children above earlier ones, so the vinyl covers the guide and the gesture layer sits on
     * top. An exception is logged and can leave the widget partly built, which is why other
     * methods null-check each child.
     */
    private void initView() {
        Utils.runOnUiThread(new Runnable() {
            @Override
            public void run() {
                try {
                    // create widget from info
                    SlideVinylInfo slideVinylInfo = mSlideVinylInfo;

                    mTitleView = new TextView(mContext);
                    mTitleView.setText(slideVinylInfo.mTitle);
                    mTitleView.setTextColor(Color.WHITE);
                    mTitleView.setTextSize(
                            TypedValue.COMPLEX_UNIT_PX, Utils.dp2px(18));
                    mTitleView.setShadowLayer(10,
                            0, 0, Color.parseColor("#33000000"));
                    mTitleView.setTypeface(Typeface.defaultFromStyle(Typeface.BOLD));
                    mTitleView.setSingleLine(true);
                    mTitleView.setEllipsize(TextUtils.TruncateAt.END);

                    LayoutParams titleLayoutParams = new LayoutParams(
                            LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT);
                    // With bottom gravity the larger margin places the title above the subtitle,
                    // at 319 relative units from the bottom versus 272. onPadSizeChange recomputes
                    // the same values, so change both places together.
                    titleLayoutParams.gravity = Gravity.CENTER_HORIZONTAL | Gravity.BOTTOM;
                    titleLayoutParams.bottomMargin = Utils.getRelativeSize(mContext, 319);
                    addView(mTitleView, titleLayoutParams);

                    mSubTitleView = new TextView(mContext);
                    mSubTitleView.setText(slideVinylInfo.mSubTitle);
                    mSubTitleView.setTextColor(Color.parseColor("#CCFFFFFF"));
                    mSubTitleView.setTextSize(
                            TypedValue.COMPLEX_UNIT_PX, Utils.dp2px(14));
                    mSubTitleView.setShadowLayer(10,
                            0, 0, Color.parseColor("#33000000"));
                    mSubTitleView.setSingleLine(true);
                    mSubTitleView.setEllipsize(TextUtils.TruncateAt.END);

                    LayoutParams subTitleLayoutParams = new LayoutParams(
                            LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT);
                    subTitleLayoutParams.gravity = Gravity.CENTER_HORIZONTAL | Gravity.BOTTOM;
                    subTitleLayoutParams.bottomMargin = Utils.getRelativeSize(mContext, 272);
                    addView(mSubTitleView, subTitleLayoutParams);

                    mGuideAnimatorView = new SlideVinylGuideAnimatorView(mContext, slideVinylInfo);
                    LayoutParams guideLayoutParams = new LayoutParams(
                            LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT);
                    guideLayoutParams.gravity = Gravity.CENTER_HORIZONTAL | Gravity.BOTTOM;
                    addView(mGuideAnimatorView, guideLayoutParams);

                    mVinylAnimatorView = new SlideVinylAnimatorView(mContext, slideVinylInfo);
                    LayoutParams vinylLayoutParams = new LayoutParams(
                            LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT);
                    vinylLayoutParams.gravity = Gravity.CENTER_HORIZONTAL | Gravity.BOTTOM;
                    addView(mVinylAnimatorView, vinylLayoutParams);

                    // disable until started, then listen for animation events
                    setEnabled(false);
                    mVinylAnimatorView.setEventCallback(
                            new SlideVinylAnimatorView.SlideVinylEventCallback() {
                        @Override
                        public void onInitAnimationFinish() {
                            // The guide hint starts only once the vinyl intro animation reports it
                            // has ended, rather than at the same time as the intro.
                            mGuideAnimatorView.startAnimation();
                        }

                        @Override
                        public void onSlideBonusAnimatorFinish() {
                            if (mReleased) {
                                Logger.i(TAG, "onSlideBonusAnimatorFinish, " +
                                        "return, already mReleased.");
                                return;
                            }

                            // Recorded regardless of the auto-jump setting; pause and resume
                            // combine it with mBonusPageAutoJump to decide whether a countdown
                            // exists.
                            mShowedBonus = true;

                            SlideVinylInfo info = mSlideVinylInfo;
                            if (info != null && info.mBonusPageAutoJump) {
                                Logger.i(TAG, "onSlideBonusAnimatorFinish, " +
                                        "start auto jump");
                                // On the first call mAutoJumpCostTime is still 0, so
                                // handleAutoJump posts the task with the whole delay, e.g. 3000
                                // ms.
                                handleAutoJump(info.mBonusPageAutoJumpDelayMills);
                            }
                        }
                    });

                    // 处理手势滑动事件
                    FeatureGestureView featureGestureView = new FeatureGestureView(mContext);
                    // Hot-area margins and height are given in dp and converted to pixels, and the
                    // (int) cast drops any fraction, so 12.7 px becomes 12.
                    featureGestureView.setGestureSlideHotArea(
                            (int) Utils.dp2px(slideVinylInfo.mHotAreaLeftMargin),
                            (int) Utils.dp2px(slideVinylInfo.mHotAreaRightMargin),
                            (int) Utils.dp2px(slideVinylInfo.mHotAreaBottomMargin),
                            (int) Utils.dp2px(slideVinylInfo.mHotAreaHeight));
                    // Threshold and stroke width stay in dp and are only truncated to whole
                    // numbers, so a threshold of 40.9 becomes 40.
                    featureGestureView.setGestureSlideValidHeightDp(
                            (int) slideVinylInfo.mSlideThreshold);
                    featureGestureView.setGestureVisible(slideVinylInfo.mEnableShowStroke);
                    featureGestureView.setGestureStrokeWidthDp((int) slideVinylInfo.mStrokeWidthDp);
                    featureGestureView.setGestureColor(slideVinylInfo.mStrokeColor);
                    featureGestureView.setSlideGestureListener(new SlideGestureViewHelper.ISlideGestureListener() {

                        @Override
                        public boolean isInterceptTouchEvent(MotionEvent event) {
                            return false;
                        }

                        @Override
                        public void onTouch(View v, MotionEvent event) {

                        }

                        @Override
                        public void onGestureStart() {
                            Logger.i(TAG, "onGestureStart");
                            SlideVinylInfo info = mSlideVinylInfo;
                            if (info != null) {
                                info.mListener.onSlideGestureStart();
                            }
                        }

                        @Override
                        public void onGestureResult(int gestureType, View view,
                                                    boolean slideResult,
                                                    float duration, float distance,
                                                    float speed) {
                            Logger.i(TAG, "onGestureResult" +
                                    ", gestureType:" + gestureType +
                                    ", success:" + slideResult);

                            // gesture type 1 is a click
                            if (gestureType == 1) {
                                Logger.i(TAG, "onGestureResult, cant click");
                            } else {
                                // Only non-click results reach this point; after release the
                                // listener is no longer called.
                                if (mReleased) {
                                    Logger.i(TAG, "onGestureResult" +
                                            ", already mReleased.");
                                    return;
                                }

                                SlideVinylInfo info = mSlideVinylInfo;
                                if (info == null) {
                                    Logger.w(TAG, "onGestureResult" +
                                            ", slideVinylInfo is null.");
                                    return;
                                }

                                // The listener hears about every finished slide, successful or
                                // not; a failed slide changes nothing else and leaves the gesture
                                // layer in place for another try.
                                info.mListener.onSlideGestureFinish(
                                        slideResult, duration, distance, speed);

                                if (slideResult) {
                                    if (mVinylAnimatorView != null) {
                                        // The vinyl view stays attached so that its success and
                                        // bonus animations can play after the other layers are
                                        // gone.
                                        mVinylAnimatorView.handleSlideSuccess();
                                    }

                                    // Removal is deferred with post so the gesture layer is not
                                    // taken out of the hierarchy from inside its own callback; the
                                    // mReleased check skips the removal if release ran in between.
                                    post(new Runnable() {
                                        @Override
                                        public void run() {
                                            if (mReleased) {
                                                return;
                                            }

                                            try {
                                                removeView(featureGestureView);
                                                removeView(mGuideAnimatorView);
                                                removeView(mTitleView);
                                                removeView(mSubTitleView);
                                            } catch (Throwable e) {
                                                Logger.e(TAG, "onGestureResult, " +
                                                        "remove view error", e);
                                            }
                                        }
                                    });

                                    // Called after the success animation was triggered and the
                                    // removal was queued, but before the queued removal runs.
                                    info.mListener.onSlideAnimatorStart();
                                }
                            }
                        }
                    });

                    // add widget in the end.
                    addView(featureGestureView,
                            LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT);
                } catch (Throwable e) {
                    Logger.e(TAG, "initView error", e);
                }
            }
        });
    }

    /**
     * Schedules mAutoJumpTask on MAIN_HANDLER and returns early after release, while paused, or
     * once the jump has happened. A delay of zero or less posts the task at once. Otherwise the
     * task is posted at once if the time already waited covers the configured delay; if not, the
     * start time is stamped and the task is posted after the given delay. Example: with a delay of
     * 3000 and a pause after 1200 ms, resume passes 1800, which is posted delayed by 1800 with a
     * fresh start time.
     */
    final void handleAutoJump(long delay) {
        if (mReleased) {
            Logger.i(TAG, "handleAutoJump, mReleased.");
            return;
        }

        if (!mRunning) {
            Logger.i(TAG, "handleAutoJump, not mRunning state.");
            return;
        }

        if (mAutoJumped) {
            Logger.i(TAG, "handleAutoJump, already auto jumped");
            return;
        }

        if (delay <= 0) {
            Logger.i(TAG, "handleAutoJump, delayMills <= 0, :" + delay);
            Utils.MAIN_HANDLER.post(mAutoJumpTask);
        } else {
            SlideVinylInfo slideVinylInfo = mSlideVinylInfo;
            if (slideVinylInfo == null) {
                Logger.i(TAG, "handleAutoJump, fail, slideVinylInfo is null.");
                return;
            }

            // Compares against the full configured delay, not the argument, so a countdown that is
            // already used up fires immediately.
            if (mAutoJumpCostTime >= slideVinylInfo.mBonusPageAutoJumpDelayMills) {
                Logger.i(TAG, "handleAutoJump, mAutoJumpCostTime reached:"
                        + mAutoJumpCostTime + ", delayMills:"
                        + slideVinylInfo.mBonusPageAutoJumpDelayMills);
                Utils.MAIN_HANDLER.post(mAutoJumpTask);
            } else {
                Logger.i(TAG, "handleAutoJump, start task, delay:" + delay);
                mAutoJumpStartTime = System.currentTimeMillis();
                Utils.MAIN_HANDLER.postDelayed(mAutoJumpTask, delay);
            }
        }

    }

    /**
     * Validates state, builds views on the first call only, then marks the widget running and, on
     * the UI thread, enables it and starts the vinyl animation.
     */
    public void start() {
        Logger.i(TAG, "start");

        if (!checkState()) {
            return;
        }

        if (mFirstStart) {
            mFirstStart = false;
            initView();
        }

        mRunning = true;
        Utils.runOnUiThread(new Runnable() {
            @Override
            public void run() {
                setEnabled(true);
                // Null when initView threw before creating the vinyl view, so the start is skipped
                // instead of throwing.
                if (mVinylAnimatorView != null) {
                    mVinylAnimatorView.start();
                }
            }
        });
    }

    /**
     * Sets the running flag again and, if the bonus has shown with auto jump enabled and no jump
     * has happened yet, recomputes the remaining delay and reschedules the task.
     */
    public void resume() {
        Logger.i(TAG, "resume");

        if (!checkState()) {
            return;
        }

        mRunning = true;

        SlideVinylInfo slideVinylInfo = mSlideVinylInfo;
        if (slideVinylInfo != null
                && mShowedBonus
                && slideVinylInfo.mBonusPageAutoJump && !mAutoJumped) {
            // The remaining delay may be zero or negative. handleAutoJump then posts the task at
            // once. A task still pending is removed and the time it already waited is counted.
            Utils.MAIN_HANDLER.removeCallbacks(mAutoJumpTask);
            if (mAutoJumpStartTime > 0) {
                // Adds the time waited since the last post. For example, a task posted at t=10000
                // and resumed at t=10500 without a pause adds 500; resetting the start to 0 keeps
                // that time from being counted twice.
                mAutoJumpCostTime += System.currentTimeMillis() - mAutoJumpStartTime;
                mAutoJumpStartTime = 0;
            }
            handleAutoJump(slideVinylInfo.mBonusPageAutoJumpDelayMills - mAutoJumpCostTime);
        }
    }

    /**
     * Clears the running flag and, during an active auto-jump countdown, adds the elapsed wait to
     * mAutoJumpCostTime and cancels the pending task so it cannot fire while paused.
     */
    public void pause() {
        Logger.i(TAG, "pause");

        if (!checkState()) {
            return;
        }

        mRunning = false;

        SlideVinylInfo slideVinylInfo = mSlideVinylInfo;
        if (slideVinylInfo == null) {
            Logger.e(TAG, "pause error, slideInfo is null.");
            return;
        }

        if (mShowedBonus
                && slideVinylInfo.mBonusPageAutoJump && !mAutoJumped) {
            // A zero start time means no delayed post is pending, because immediate posts never
            // stamp it, so nothing is added.
            if (mAutoJumpStartTime > 0) {
                mAutoJumpCostTime += System.currentTimeMillis() - mAutoJumpStartTime;
                mAutoJumpStartTime = 0;
            }
            Logger.i(TAG, "pause, current auto jump cost time:" + mAutoJumpCostTime
                    + ", target:" + slideVinylInfo.mBonusPageAutoJumpDelayMills
                    + ", remove task.");

            Utils.MAIN_HANDLER.removeCallbacks(mAutoJumpTask);
        }
    }

    /**
     * Flags the widget as released before releasing the children, so callbacks that arrive during
     * or after teardown return early. It uses the light state check, so release still proceeds if
     * the info would now fail validation, but a second call returns at the mReleased check.
     */
    public void release() {
        Logger.i(TAG, "release");

        try {
            if (!checkState(true)) {
                return;
            }

            mRunning = false;
            mReleased = true;

            setEnabled(false);

            if (mGuideAnimatorView != null) {
                mGuideAnimatorView.release();
                mGuideAnimatorView = null;
            }

            if (mVinylAnimatorView != null) {
                mVinylAnimatorView.release();
                mVinylAnimatorView = null;
            }

            // The widget recycles the info's bitmaps here as if it owns them, then drops the info,
            // so getSlideVinylInfo returns null afterwards.
            SlideVinylInfo slideVinylInfo = mSlideVinylInfo;
            if (slideVinylInfo != null) {
                Utils.recycleBitmap(slideVinylInfo.mVinylBitmap);
                Utils.recycleBitmap(slideVinylInfo.mGuideBitmap);
                Utils.recycleBitmap(slideVinylInfo.mBonusBitmap);
                mSlideVinylInfo = null;
            }

            // Cancels any pending or delayed auto jump so the listener is not called after
            // release.
            Utils.MAIN_HANDLER.removeCallbacks(mAutoJumpTask);
            mAutoJumpTask = null;

        } catch (Throwable error) {
            Logger.e(TAG, "release error", error);
        }
    }

    private boolean checkState() {
        return checkState(false);
    }

    /**
     * Returns false after release or when the info is null; with justCheckReleased false it also
     * requires checkInfoValid to pass. release uses the true form so that an info failing
     * validation can still be torn down.
     */
    private boolean checkState(boolean justCheckReleased) {
        if (mReleased) {
            Logger.e(TAG, "widget already mReleased.");
            return false;
        }

        SlideVinylInfo slideVinylInfo = mSlideVinylInfo;
        if (slideVinylInfo == null) {
            Logger.e(TAG, "slide vinyl info is null.");
            return false;
        } else {
            if (!justCheckReleased) {
                if (!slideVinylInfo.checkInfoValid(mContext)) {
                    Logger.e(TAG, "slide vinyl info invalid.");
                    return false;
                }
            }
        }

        return true;
    }

    public SlideVinylInfo getSlideVinylInfo() {
        return mSlideVinylInfo;
    }

    /**
     * Recomputes the text margins with the same relative values as initView and asks both animator
     * views to reset their layers; views not yet built, and animator views after release, are
     * skipped.
     */
    public void onPadSizeChange(int width, int height) {
        Logger.e(TAG, "onPadSizeChange() w: " + width + ", h: " + height);
        // 刷新文字坐标
        if (mTitleView != null) {
            LayoutParams titleLayoutParams = (LayoutParams) mTitleView.getLayoutParams();
            titleLayoutParams.bottomMargin = Utils.getRelativeSize(mContext, 319);
            mTitleView.setLayoutParams(titleLayoutParams);
        }
        if (mSubTitleView != null) {
            LayoutParams subTitleLayoutParams = (LayoutParams) mSubTitleView.getLayoutParams();
            subTitleLayoutParams.bottomMargin = Utils.getRelativeSize(mContext, 272);
            mSubTitleView.setLayoutParams(subTitleLayoutParams);
        }
        // 刷新提示图层坐标
        if (mGuideAnimatorView != null) {
            mGuideAnimatorView.resetLayer();
        }
        // 刷新黑胶层坐标
        if (mVinylAnimatorView != null) {
            mVinylAnimatorView.resetLayer();
        }
    }
}
