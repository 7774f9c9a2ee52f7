/*
 * Base for easter egg views drawn as layers on an AnimatorView. start rebuilds the layer tree from
 * subclass-supplied layers once the view has a size, and size changes repeat that until
 * startEasterEggAnimation marks the interaction as done. When the subclass reports its end
 * animation finished, jump tips are shown and a timer ticks the remaining auto-jump time every 100
 * ms, requesting a jump with code 2 at zero. Touch handling tracks press-and-release pairs on the
 * close button and, after the end animation, on the end card, and reports them to the interact
 * listener. pause and stop cancel the timer; resume restarts it only after the end animation.
 */
package com.tencent.ams.fusion.widget.easteregg;

import android.content.Context;
import android.os.SystemClock;
import android.text.TextUtils;
import android.view.MotionEvent;
import android.view.View;

import com.tencent.ams.fusion.widget.animatorview.AnimatorView;
import com.tencent.ams.fusion.widget.animatorview.layer.AnimatorLayer;
import com.tencent.ams.fusion.widget.animatorview.layer.GroupLayer;
import com.tencent.ams.fusion.widget.utils.Logger;
import com.tencent.ams.fusion.widget.utils.Utils;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;
import java.util.Timer;
import java.util.TimerTask;

public abstract class BaseEasterEggView extends AnimatorView implements IEasterEggView {
    private static final String TAG = "BaseEasterEggView";

    private static final long TIME_PERIOD = 100;
    private static final int SUBTITLE_TEXT_MARGIN_BOTTOM = 167;
    /**
     * Placeholder in the tips text that is replaced by the remaining whole seconds.
     */
    private static final String KEY_REPLACE_TIME = "__TIME__";

    protected IOnInteractListener mOnInteractListener;

    protected String mCloseAdTips;

    private String mJumpTipsText;

    /**
     * Remaining auto-jump time in ms: set by setAutoJumpTimeMs, decreased by timer ticks and never
     * below 0, so a resumed timer continues from what is left.
     */
    long mShowLeftTime;

    protected boolean mGuideAnimatorEnable = true;

    protected boolean mEnableShowBackground = true;

    /**
     * Both flags change only in setJumpTypeList: click jumps stay off unless type 1 is listed, and
     * the timer stays on unless a list without type 2 is given.
     */
    private boolean mEnableClick = false;
    private boolean mEnableTimer = true;
    private Timer mTimer;

    /**
     * True once the end animation completed; enables end-card touches, re-layout of the end UI on
     * resize and the timer restart on resume.
     */
    boolean mAnimatorFinished;

    private boolean mIsClickDownInCloseBtn;

    private boolean mIsClickDownInEndCard;

    /**
     * Set by startEasterEggAnimation; stops size changes from restarting the guide animation.
     */
    private boolean mIsInteractSuccess;
    private boolean mIsUserStarted;

    public BaseEasterEggView(Context context) {
        super(context);
    }

    @Override
    public void setOnInteractListener(IOnInteractListener listener) {
        mOnInteractListener = listener;
    }

    @Override
    public View getEasterEggView() {
        return this;
    }

    @Override
    public void setViewsShowOnTop(ViewShowOnTop[] viewsShowOnTop) {
        super.setViewsShowOnTop(viewsShowOnTop);
    }

    @Override
    public boolean isInterceptTouchEvent(MotionEvent ev) {
        return false;
    }

    @Override
    public void start() {
        mIsUserStarted = true;
        // Without a size nothing is built; onSizeChanged calls start again while mIsUserStarted
        // holds.
        if (getWidth() > 0 && getHeight() > 0) {
            reset();
        }
    }

    private void reset() {
        // Order matters: old layers are removed before new ones are added, animators are reset on
        // the fresh layers, and only then does playback start. Any Throwable is logged so a
        // failing subclass does not crash the caller.
        try {
            clearLayers();
            initLayer();
            resetLayerAnimator();
            startAnimation();
        } catch (Throwable e) {
            Logger.e(TAG, "reset error.", e);
        }
    }

    private void initLayer() {
        if (getWidth() <= 0 || getHeight() <= 0) {
            return;
        }
        List<AnimatorLayer> layerList = new ArrayList<>();
        // The subclass fills the list, and all its layers are wrapped in one GroupLayer.
        this.addLayers(layerList);
        addLayer(new GroupLayer(layerList.toArray(new AnimatorLayer[0])));
    }

    @Override
    protected void onSizeChanged(int w, int h, int oldw, int oldh) {
        Logger.i(TAG, "onSizeChanged w:" + w + ", h:" + h + ", oldw:" + oldw + ", oldh:" + oldh);
        super.onSizeChanged(w, h, oldw, oldh);
        if (mIsUserStarted && !mIsInteractSuccess) {
            start();
        }
        // The finished end UI is laid out again for the new size.
        if (mAnimatorFinished) {
            updateAnimatorFinishUI();
        }
    }

    @Override
    public void setGuideAnimatorEnable(boolean guideAnimatorEnable) {
        mGuideAnimatorEnable = guideAnimatorEnable;
    }

    @Override
    public void setEnableShowBackground(boolean enableShowBackground) {
        mEnableShowBackground = enableShowBackground;
    }

    @Override
    public void setCloseAdTips(String tips) {
        mCloseAdTips = tips;
    }

    @Override
    public void setEasterEggTips(String tips) {
        mJumpTipsText = tips;
    }

    @Override
    public void setJumpTypeList(int[] typeList) {
        if (typeList == null) {
            Logger.e(TAG, "setJumpTypeList, jumpTypeList is null");
            return;
        }
        // binarySearch needs a sorted array; note this reorders the caller's array in place.
        Arrays.sort(typeList);
        if (Arrays.binarySearch(typeList, 1) >= 0) {
            mEnableClick = true;
        }
        if (Arrays.binarySearch(typeList, 2) < 0) {
            mEnableTimer = false;
        }
    }

    @Override
    public void setAutoJumpTimeMs(long autoJumpTimeMs) {
        mShowLeftTime = autoJumpTimeMs;
    }

    @Override
    public void startEasterEggAnimation() {
        // Set before the end animation starts so that resizes during it do not restart the guide
        // animation.
        mIsInteractSuccess = true;
        playEndAnimation(new IAnimatorCallback() {
            @Override
            public void onResult(boolean result) {
                // Only a successful end animation shows tips and starts the countdown; the
                // listener hears the result either way.
                if (result) {//end animation complete
                    mAnimatorFinished = true;
                    showJumpTips();
                    startTimer();
                }
                if (mOnInteractListener != null) {
                    mOnInteractListener.onAnimatorFinish(result);
                }
            }
        });
        // onAnimatorStart is sent after the end animation has been requested.
        if (mOnInteractListener != null) {
            mOnInteractListener.onAnimatorStart();
        }
    }

    final void startTimer() {
        cancelTimer();
        // No countdown without a positive time, or when a jump type list left out type 2.
        if (mShowLeftTime <= 0 || !mEnableTimer) {
            Logger.i(TAG, "startTimer fail, mShowLeftTime invalid, mShowLeftTime:" + mShowLeftTime
                    + ", mEnableTimer:" + mEnableTimer);
            return;
        }
        // Single-element array so the anonymous task can update the last tick time; it starts at
        // schedule time, so time spent paused is not subtracted.
        long[] lastTimeStamp = new long[]{SystemClock.elapsedRealtime()};
        mTimer = new Timer();
        mTimer.schedule(new TimerTask() {
            @Override
            public void run() {
                long curTime = SystemClock.elapsedRealtime();
                // Subtracts real elapsed time rather than the nominal 100 ms, so late ticks still
                // count: 3000 ms left and a 130 ms gap leaves 2870.
                long timePass = curTime - lastTimeStamp[0];
                mShowLeftTime -= timePass;
                mShowLeftTime = Math.max(mShowLeftTime, 0);
                lastTimeStamp[0] = curTime;
                Logger.i(TAG, "time tick, timePass:" + timePass + ", mShowLeftTime:" + mShowLeftTime);
                showJumpTips();
                // Runs on the Timer thread, so the listener is read once into a local and the same
                // one is used for both calls.
                IOnInteractListener listener = mOnInteractListener;
                if (listener != null) {
                    listener.onTimeTick(mShowLeftTime);
                }
                if (mShowLeftTime <= 0) {//时间到了
                    // Cancels this task so the jump with code 2 is requested only once.
                    cancel();
                    if (listener != null) {
                        listener.onJump(2);
                    }
                }
            }
        }, 0, TIME_PERIOD);
    }

    final void showJumpTips() {
        // Rounds the remaining time up to whole seconds: 2500 ms shows 3 and 0 shows 0. Empty tips
        // text passes null to the subclass.
        int timeStr = (int) Math.ceil(Math.max(mShowLeftTime, 0) / 1000.0f);
        String tipsText = null;
        if (!TextUtils.isEmpty(mJumpTipsText)) {
            tipsText = mJumpTipsText.replace(KEY_REPLACE_TIME, "" + timeStr);
        }
        showJumpTips(tipsText);
    }

    private void cancelTimer() {
        if (mTimer != null) {
            mTimer.cancel();
            mTimer = null;
        }
    }

    @Override
    public boolean dispatchTouchEvent(MotionEvent ev) {
        // Down clears both press flags, so a release only counts if its own press started on the
        // same target.
        boolean isClickInCloseBtn = isClickInCloseBtn(ev.getX(), ev.getY());
        if (ev.getAction() == MotionEvent.ACTION_DOWN) {
            mIsClickDownInCloseBtn = false;
            mIsClickDownInEndCard = false;
        }
        if (mAnimatorFinished) {
            boolean isClickInCard = isClickInCard(ev.getX(), ev.getY());
            switch (ev.getAction()) {
                case MotionEvent.ACTION_DOWN:
                    // Down on the end card is consumed; a down that is on neither the card nor the
                    // close button reports a click with code 0 and still falls through.
                    if (isClickInCard) {
                        mIsClickDownInEndCard = true;
                        return true;
                    }
                    if (!isClickInCloseBtn) {
                        if (mOnInteractListener != null) {
                            mOnInteractListener.onClick(0, ev.getX(), ev.getY());
                        }
                    }
                    break;
                case MotionEvent.ACTION_UP:
                    // A release counts only if the press began on the card: code 1 is reported,
                    // and jump 1 is requested when clicks are enabled. Without a listener the
                    // event falls through to normal dispatch.
                    if (mIsClickDownInEndCard && isClickInCard) {
                        if (mOnInteractListener != null) {
                            mOnInteractListener.onClick(1, ev.getX(), ev.getY());
                            if (mEnableClick) {
                                mOnInteractListener.onJump(1);
                            }
                            mIsClickDownInEndCard = false;
                            return true;
                        }
                    }
                    break;
            }
        }
        switch (ev.getAction()) {
            case MotionEvent.ACTION_DOWN:
                // Close button presses are handled whether or not the end animation finished, and
                // the matching release reports code 2.
                if (isClickInCloseBtn) {
                    mIsClickDownInCloseBtn = true;
                    return true;
                }
                break;
            case MotionEvent.ACTION_UP:
                if (mIsClickDownInCloseBtn && isClickInCloseBtn) {
                    if (mOnInteractListener != null) {
                        mOnInteractListener.onClick(2, ev.getX(), ev.getY());
                        mIsClickDownInCloseBtn = false;
                        return true;
                    }
                }
                break;
        }
        return super.dispatchTouchEvent(ev);
    }

    @Override
    public void stop() {
        mIsUserStarted = false;
        stopAnimation();
        cancelTimer();
    }

    @Override
    public void resume() {
        resumeAnimation();
        // The timer resumes only in the finished state, continuing from the remaining
        // mShowLeftTime.
        if (mAnimatorFinished) {
            startTimer();
        }
    }

    @Override
    public void pause() {
        pauseAnimation();
        cancelTimer();
    }

    public static int getSafeSubtitleMarginBottomPx(Context context) {
        // The fixed margin is converted to pixels for this context through Utils.getRelativeSize.
        return Utils.getRelativeSize(context, SUBTITLE_TEXT_MARGIN_BOTTOM);
    }

    protected abstract void addLayers(List<AnimatorLayer> layers);

    protected abstract void updateAnimatorFinishUI();

    protected abstract boolean isClickInCloseBtn(float x, float y);

    protected abstract boolean isClickInCard(float x, float y);

    protected abstract void resetLayerAnimator();

    /**
     * Must call back with true when the end animation completes; false skips the tips and timer
     * but is still reported to the listener.
     */
    protected abstract void playEndAnimation(IAnimatorCallback callback);

    /**
     * Receives null when no tips text was set, and may be called from the timer thread during the
     * countdown.
     */
    protected abstract void showJumpTips(String text);

    public interface IAnimatorCallback {
        void onResult(boolean isSuccess);
    }
}
