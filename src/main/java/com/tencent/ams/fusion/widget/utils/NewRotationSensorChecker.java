/*
 * Checks whether the device's default gyroscope delivers data within a wait time, then reports a
 * result code and the elapsed milliseconds to a listener. start() looks up the sensor service and
 * the gyroscope, registers a listener on a dedicated handler thread, and blocks the calling thread
 * on a one-count latch until the first event arrives or the wait runs out. The sensor callback
 * sets a success flag and counts the latch down. clear() then unregisters the listener and stops
 * the thread before the result is reported, and each early failure reports its own code without
 * waiting.
 */
package com.tencent.ams.fusion.widget.utils;

import android.content.Context;
import android.hardware.Sensor;
import android.hardware.SensorEvent;
import android.hardware.SensorEventListener;
import android.hardware.SensorManager;
import android.os.Build;
import android.os.Handler;
import android.os.HandlerThread;
import android.os.SystemClock;

import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;
import java.util.concurrent.CountDownLatch;
import java.util.concurrent.TimeUnit;

public class NewRotationSensorChecker {
    public static final int DEFAULT_SENSOR_CHECK_WAIT_TIME = 2000;
    private static final String TAG = "NewRotationSensorChecker";
    protected Context mContext;
    /**
     * Written on the sensor handler thread and read by the thread running start(), as is mSuccess.
     */
    volatile CountDownLatch mCountDownLatch;
    private volatile Handler mHandler;
    private volatile HandlerThread mHandlerThread;
    private volatile RotationSensorCheckerListener mRotationSensorCheckerListener;
    protected Sensor mSensor;
    protected SensorManager mSensorManager;
    private long mStartTime;
    volatile boolean mSuccess;
    /**
     * Milliseconds that start() waits for a first event.
     */
    private int mCheckWaitTime = DEFAULT_SENSOR_CHECK_WAIT_TIME;
    private final SensorEventListener mSensorEventListener = new SensorEventListener() {
        public void onAccuracyChanged(Sensor sensor, int accuracy) {
        }

        public void onSensorChanged(SensorEvent sensorEvent) {
            Logger.d(NewRotationSensorChecker.TAG, "onSensorChanged() sensorEvent: " + sensorEvent);
            // A null event is ignored, so neither the flag nor the latch changes.
            if (sensorEvent == null) {
                return;
            }
            mSuccess = true;
            // The latch is created before registration, so an early event releases start().
            if (mCountDownLatch != null) {
                mCountDownLatch.countDown();
            }
        }
    };

    public interface RotationSensorCheckerListener {
        /**
         * The code is one of the SensorResultCode values, and costTime is the uptime in
         * milliseconds since start() began.
         */
        void onResult(int code, long costTime);
    }

    @Retention(RetentionPolicy.SOURCE)
    public @interface SensorResultCode {
        public static final int FAIL_REASON_EXCEPTION = 5;
        public static final int FAIL_REASON_NO_DATA_BACK = 4;
        public static final int FAIL_REASON_NO_SENSOR = 2;
        public static final int FAIL_REASON_NO_SENSOR_MANAGER = 1;
        public static final int FAIL_REASON_REGISTER_FAIL = 3;
        public static final int SUCCESS = 0;
    }

    public NewRotationSensorChecker(Context context, RotationSensorCheckerListener rotationSensorCheckerListener, int checkWaitTime) {
        initSensor(context, rotationSensorCheckerListener);
        // A value of zero or less keeps the 2000 ms default; for example, -5 gives 2000 and 500
        // gives 500.
        if (checkWaitTime > 0) {
            this.mCheckWaitTime = checkWaitTime;
        }
    }

    private void initSensor(Context context, RotationSensorCheckerListener rotationSensorCheckerListener) {
        this.mContext = context;
        this.mRotationSensorCheckerListener = rotationSensorCheckerListener;
    }

    /**
     * Blocks the caller for up to mCheckWaitTime. Every path ends in exactly one onResult call,
     * made on the caller's thread.
     */
    public void start() {
        Logger.i(TAG, "start()");
        // Recorded first, so costTime also covers lookups and early failures.
        this.mStartTime = SystemClock.uptimeMillis();
        Context context = this.mContext;
        if (context != null) {
            this.mSensorManager = (SensorManager) context.getSystemService(Context.SENSOR_SERVICE);
        }
        Logger.i(TAG, "start() mSensorManager: " + this.mSensorManager);
        if (this.mSensorManager == null) {
            onResult(SensorResultCode.FAIL_REASON_NO_SENSOR_MANAGER);
            return;
        }
        this.mSensor = this.mSensorManager.getDefaultSensor(Sensor.TYPE_GYROSCOPE);
        Logger.i(TAG, "start() mSensor: " + this.mSensor);
        if (this.mSensor == null) {
            onResult(SensorResultCode.FAIL_REASON_NO_SENSOR);
            return;
        }
        // Events need their own looper, because the caller stays blocked in await and could not
        // run callbacks itself.
        this.mHandlerThread = new HandlerThread(TAG);
        this.mHandlerThread.start();
        this.mHandler = new Handler(this.mHandlerThread.getLooper());
        // Reset on each run, so a success from an earlier run does not carry over.
        this.mSuccess = false;
        this.mCountDownLatch = new CountDownLatch(1);
        boolean registerListener = this.mSensorManager.registerListener(this.mSensorEventListener, this.mSensor, SensorManager.SENSOR_DELAY_GAME, this.mHandler);
        Logger.i(TAG, "start() isRegistered: " + registerListener);
        if (!registerListener) {
            // The handler thread has already started, so clear() is still needed to quit it.
            this.mSensorManager.unregisterListener(this.mSensorEventListener);
            clear();
            onResult(SensorResultCode.FAIL_REASON_REGISTER_FAIL);
            return;
        }
        try {
            // The boolean that await returns is ignored, and mSuccess decides the code. With a
            // 2000 ms wait and a first event at 40 ms, await returns after about 40 ms and SUCCESS
            // is reported.
            this.mCountDownLatch.await(this.mCheckWaitTime, TimeUnit.MILLISECONDS);
        }
        catch (InterruptedException e) {
            Logger.i(TAG, "start() mCountDownLatch.InterruptedException: " + e);
            clear();
            onResult(SensorResultCode.FAIL_REASON_EXCEPTION);
            return;
        }
        // Clearing first means the listener runs after the sensor is unregistered and the thread
        // has been told to quit.
        clear();
        if (this.mSuccess) {
            onResult(SensorResultCode.SUCCESS);
        } else {
            onResult(SensorResultCode.FAIL_REASON_NO_DATA_BACK);
        }
    }

    /**
     * Nulls the manager and sensor, so the next start() looks both up again.
     */
    private void clear() {
        Logger.i(TAG, "clear()");
        if (this.mSensorManager != null) {
            this.mSensorManager.unregisterListener(this.mSensorEventListener);
            this.mSensorManager = null;
        }
        if (this.mSensor != null) {
            this.mSensor = null;
        }
        if (this.mHandlerThread != null) {
            // quitSafely lets messages that are already due finish, while quit on older APIs drops
            // pending messages.
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.JELLY_BEAN_MR2) {
                this.mHandlerThread.quitSafely();
            } else {
                this.mHandlerThread.quit();
            }
        }
        if (this.mHandler != null) {
            this.mHandler = null;
        }
    }

    private void onResult(int code) {
        // For example, a start time of 1000 and a result at 1040 give a costTime of 40.
        long costTime = SystemClock.uptimeMillis() - this.mStartTime;
        // With no listener the result is dropped, so nothing is reported.
        if (this.mRotationSensorCheckerListener != null) {
            Logger.i(TAG, "onResult() code: " + code + ", costTime: " + costTime);
            this.mRotationSensorCheckerListener.onResult(code, costTime);
        }
    }

    /**
     * Uses the 2000 ms default wait.
     */
    public NewRotationSensorChecker(Context context, RotationSensorCheckerListener rotationSensorCheckerListener) {
        this(context, rotationSensorCheckerListener, DEFAULT_SENSOR_CHECK_WAIT_TIME);
    }
}
