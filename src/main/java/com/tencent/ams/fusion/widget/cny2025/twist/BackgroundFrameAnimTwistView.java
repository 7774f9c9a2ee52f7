/*
 * Drives a frame-animation background from phone twisting. initSensor connects a RotationSensor to
 * a TwistRotationHandlerV2, whose callback holds the view only weakly and relays start, progress,
 * back-progress, success and sensor-error events to the view and to an optional
 * ICNYTwistViewListener. Progress events are mapped to an animation progress and posted to the
 * frame layer on the next animation frame. start() gives the handler its target and reverse
 * thresholds before starting the sensor, and a success stops the sensor and reports a positive
 * result once per start.
 */
package com.tencent.ams.fusion.widget.cny2025.twist;

import android.content.Context;

import com.tencent.ams.fusion.widget.animatorview.layer.GroupLayer;
import com.tencent.ams.fusion.widget.cny2025.flip.BackgroundFrameAnimFlipView;
import com.tencent.ams.fusion.widget.twist.TwistRotationHandlerV2;
import com.tencent.ams.fusion.widget.utils.Logger;
import com.tencent.ams.fusion.widget.utils.RotationSensor;

import java.lang.ref.WeakReference;

public class BackgroundFrameAnimTwistView extends BackgroundFrameAnimFlipView {

    private static final String TAG = "BackgroundFrameAnimTwistView";

    /**
     * Created in initSensor and registered as the sensor's rotation listener; it is null until
     * initSensor runs, which is why start() checks it before setting thresholds.
     */
    private TwistRotationHandlerV2 mTwistRotationHandler;
    private ICNYTwistViewListener mInteractListener;
    /**
     * Cleared in each start() and set by handleInteractSuccess, so the success result reaches the
     * listener at most once per run.
     */
    private boolean mIsInteractSuccess;

    public BackgroundFrameAnimTwistView(Context context) {
        super(context);
    }

    @Override
    protected void initSensor(Context context, RotationSensor sensor) {
        // A sensor passed in by the caller is reused; otherwise the view creates its own from the
        // context.
        if (sensor != null) {
            mSensor = sensor;
        } else {
            mSensor = new RotationSensor(context);
        }
        // The callback holds the view through a WeakReference, so the handler and the sensor that
        // references it do not keep the view alive; each callback method returns early once the
        // reference is cleared.
        mTwistRotationHandler =
                new TwistRotationHandlerV2(new BackgroundFrameAnimTwistView.TwistInteractiveCallback(
                        new WeakReference<>(this)));
        mTwistRotationHandler.setDirection(2);
        mSensor.setOnRotationChangeListener(mTwistRotationHandler);
    }

    /**
     * Being a static nested class, it carries no implicit reference to the outer view, so the weak
     * reference is its only path back to the view.
     */
    private static final class TwistInteractiveCallback implements TwistRotationHandlerV2.TwistCallbackV2 {

        WeakReference<BackgroundFrameAnimTwistView> twistViewWeakReference;

        public TwistInteractiveCallback(WeakReference<BackgroundFrameAnimTwistView> twistViewWeakReference) {
            this.twistViewWeakReference = twistViewWeakReference;
        }

        @Override
        public void onInteractStart() {
            Logger.i(TAG, "onInteractStart");
            BackgroundFrameAnimTwistView animTwistView = null;
            if (twistViewWeakReference != null) {
                animTwistView = twistViewWeakReference.get();
            }
            if (animTwistView == null) {
                Logger.e(TAG, "onInteractStart animTwistView == null");
                return;
            }
            // Order matters here: the inherited start flag is set and the entrance animation
            // stopped before the external listener and then the view's own onInteractStart hook
            // are told.
            animTwistView.mIsInteractStart = true;
            animTwistView.tryStopEntranceAnimation();
            if (animTwistView.mInteractListener != null) {
                animTwistView.mInteractListener.onInteractStart();
            } else {
                Logger.i(TAG, "onInteractStart, listener is null");
            }
            animTwistView.onInteractStart();
        }

        @Override
        public void onInteractProgress(float rotationSpeed, int currentProgress) {
            Logger.d(TAG, "onInteractProgress, rotation = " + rotationSpeed
                    + ", currentProgress = " + currentProgress);
            BackgroundFrameAnimTwistView animTwistView = null;
            if (twistViewWeakReference != null) {
                animTwistView = twistViewWeakReference.get();
            }
            if (animTwistView == null) {
                Logger.e(TAG, "onInteractProgress animTwistView == null");
                return;
            }
            // Forward and backward progress share postUpdateProgress; the sign of rotationSpeed,
            // not the callback used, picks which animation range the progress lands in.
            animTwistView.postUpdateProgress(rotationSpeed, currentProgress);
            if (animTwistView.mInteractListener != null) {
                animTwistView.mInteractListener.onInteractProgress(rotationSpeed, currentProgress);
            } else {
                Logger.i(TAG, "onInteractProgress, listener is null");
            }
        }

        @Override
        public void onBackInteractProgress(float rotationSpeed, int currentProgress) {
            Logger.d(TAG, "onBackInteractProgress, rotation = "
                    + rotationSpeed + ", currentProgress = " + currentProgress);
            BackgroundFrameAnimTwistView animTwistView = null;
            if (twistViewWeakReference != null) {
                animTwistView = twistViewWeakReference.get();
            }
            if (animTwistView == null) {
                Logger.e(TAG, "onBackInteractProgress animTwistView == null");
                return;
            }
            animTwistView.postUpdateProgress(rotationSpeed, currentProgress);
            if (animTwistView.mInteractListener != null) {
                animTwistView.mInteractListener.onBackInteractProgress(rotationSpeed, currentProgress);
            } else {
                Logger.i(TAG, "onBackInteractProgress, listener is null");
            }
        }

        @Override
        public void onInteractSuccess() {
            Logger.i(TAG, "onInteractSuccess");
            BackgroundFrameAnimTwistView animTwistView = null;
            if (twistViewWeakReference != null) {
                animTwistView = twistViewWeakReference.get();
            }
            if (animTwistView == null) {
                Logger.e(TAG, "onInteractSuccess animTwistView == null");
                return;
            }
            // Deduplication is left to handleInteractSuccess, so repeated success events from the
            // handler are harmless.
            animTwistView.handleInteractSuccess();
        }

        @Override
        public void onBackInteractStart() {
            Logger.i(TAG, "onBackInteractStart");
            BackgroundFrameAnimTwistView animTwistView = null;
            if (twistViewWeakReference != null) {
                animTwistView = twistViewWeakReference.get();
            }
            if (animTwistView == null) {
                Logger.e(TAG, "onBackInteractStart animTwistView == null");
                return;
            }

            // Back-interaction start only reaches the view's own hook; the external listener is
            // not notified of it.
            animTwistView.onBackInteractStart();
        }

        @Override
        public void onSensorError() {
            Logger.i(TAG, "onSensorError");
            BackgroundFrameAnimTwistView animTwistView = null;
            if (twistViewWeakReference != null) {
                animTwistView = twistViewWeakReference.get();
            }
            if (animTwistView == null) {
                Logger.e(TAG, "onSensorError animTwistView == null");
                return;
            }
            // A sensor error is only passed on to the listener; the sensor is not stopped here.
            if (animTwistView.mInteractListener != null) {
                animTwistView.mInteractListener.onSensorError();
            } else {
                Logger.i(TAG, "onSensorError, listener is null");
            }
        }
    }

    @Override
    protected void postUpdateProgress(float rotation, float currentProgress) {
        // Without an animator view the update is dropped rather than queued.
        if (mAnimatorView == null) {
            Logger.e(TAG, "postUpdateProgress animatorView == null");
            return;
        }
        // postOnAnimation runs the update on the next animation frame, and the layer is checked
        // inside the runnable because it may be null by the time it runs.
        mAnimatorView.postOnAnimation(new Runnable() {
            @Override
            public void run() {
                if (mFlipFrameLayer != null) {
                    mFlipFrameLayer.postProgress(switchInteractProgressToAnimProgress(rotation, currentProgress));
                }
            }
        });
    }

    @Override
    public void start() {
        mIsUserStarted = true;
        // reset() runs before the success flag is cleared and a fresh group layer is added, so
        // each start begins from a clean animation state.
        reset();
        mIsInteractSuccess = false;

        GroupLayer groupLayer = createGroupLayer();
        if (mAnimatorView != null) {
            mAnimatorView.addLayer(groupLayer);
            mAnimatorView.startAnimation();
        }

        // 初始化 TwistRotationHandler，设置目标角度等参数
        if (mTwistRotationHandler != null) {
            // Thresholds are applied before the sensor starts, so the first rotation readings are
            // judged against the current values.
            mTwistRotationHandler.setTargetAngle(mTargetRotationThreshold);
            mTwistRotationHandler.setReverseAngle(mReverseRotationThreshold);
        }
        if (mSensor != null) {
            mSensor.start();
        }
    }


    @Override
    protected void onAttachedToWindow() {
        super.onAttachedToWindow();
        if (mSensor != null) {
            // Re-binding on attach restores the listener that onDetachedFromWindow removed.
            mSensor.setOnRotationChangeListener(mTwistRotationHandler);
        }
    }

    @Override
    protected void onDetachedFromWindow() {
        super.onDetachedFromWindow();
        if (mSensor != null) {
            // Only the listener is removed; the sensor itself keeps running until
            // handleInteractSuccess or other code stops it.
            mSensor.setOnRotationChangeListener(null);
        }
    }

    public void setInteractListener(ICNYTwistViewListener listener) {
        mInteractListener = listener;
    }

    private void handleInteractSuccess() {
        // A second success within the same run is ignored.
        if (mIsInteractSuccess) {
            Logger.i(TAG, "handleInteractSuccess, interact has finished, just return");
            return;
        }

        if (mSensor != null) {
            mSensor.stop();
        } else {
            Logger.i(TAG, "onInteractSuccess, sensor is null");
        }

        if (mInteractListener != null) {
            mInteractListener.onInteractResult(true);
        } else {
            Logger.i(TAG, "onInteractSuccess, listener is null");
        }

        // The flag is set only after the sensor is stopped and the listener notified.
        mIsInteractSuccess = true;
    }

    /**
     * 将交互时的进度和速度转换成动画时的进度
     */
    final float switchInteractProgressToAnimProgress(float rotationSpeed, float rawProgressFromTwistHandler) {
        // Worked examples for raw progress 40: with positive speed it is negated to -40, giving
        // normalRate -0.4 and result 0.25 - 0.6 * 0.25 = 0.1; with negative speed normalRate is
        // 0.4 and the result is 0.6; with zero speed normalRate stays 0 and the result is 0.5.
        float normalRate = 0;
        float progress = 0f;
        if (rotationSpeed > 0) {
            progress = -rawProgressFromTwistHandler;
            normalRate = progress / 100f;
        } else if (rotationSpeed < 0) {
            progress = rawProgressFromTwistHandler;
            normalRate = progress / 100f;
        }

        float result;
        // For raw progress in [0, 100], a negative normalRate in [-1, 0) maps to [0, 0.25), with
        // -1 giving 0. A non-negative one in [0, 1] maps to [0.5, 0.75]. Raw 0 with positive speed
        // yields -0.0, which is not below zero and so gives 0.5.
        if (normalRate < 0) {
            // [0, 0.25]
            result = 0.25f - (normalRate+1) * 0.25f;
        } else {
            // [0.5, 0.75]
            result = 0.25f * normalRate + 0.5f;
        }
        return result;
    }
}
