/*
 * Probes the accelerometer and gyroscope through SensorChecker instances, keeps each result as a
 * per-sensor flag split by cold and hot start, and persists those flags to SharedPreferences. A
 * caller schedules an update with scheduleSensorUpdate. After a configurable delay,
 * updateSensorStatus recreates both checkers via initCheckers, copies each checker's failure and
 * enable results into the atomic counters and stored keys, then stops the checker.
 * getSensorInfoCode later turns the stored values, or the in-memory ones when nothing is stored,
 * into a code of 1, 2 or 3. All of this state lives in the one shared instance.
 */
package com.qq.e.comm.plugin.util;

import android.content.Context;
import android.hardware.Sensor;

import com.qq.e.comm.managers.GDTADManager;
import com.qq.e.comm.plugin.config.FeatureSwitch;
import com.qq.e.comm.util.GDTExecutors;
import com.qq.e.comm.util.GDTLogger;
import com.qq.e.comm.util.SharedPreferencedUtil;
import com.tencent.ams.fusion.widget.utils.SensorChecker;

import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;
import java.util.concurrent.ThreadPoolExecutor;
import java.util.concurrent.TimeUnit;
import java.util.concurrent.atomic.AtomicInteger;

public class SensorUtil {

    /**
     * Holds the int codes that getAppPermissionStatus returns; with source retention it only
     * groups constants and adds no runtime type.
     */
    @Retention(RetentionPolicy.SOURCE)
    @interface AppPermissionStatus {
        int APP_PERMISSION_STATUS_UNKNOWN = 0;
        int APP_PERMISSION_STATUS_GET_ERROR = 1;
        int APP_PERMISSION_STATUS_CLOSE = 2;
        int APP_PERMISSION_STATUS_OPEN = 3;
        int APP_PERMISSION_STATUS_CLOSE_SPLASH = 4;
    }

    /**
     * Eagerly created singleton, so the counters and checkers are shared by every caller of
     * getInstance.
     */
    private static final SensorUtil instance = new SensorUtil();

    /**
     * Runs update tasks off the calling thread when updateSensorStatus is asked for an
     * asynchronous update.
     */
    private ThreadPoolExecutor executor = GDTExecutors.newNoCoreSingleThreadExecutor("SensorChecker");
    /**
     * Both checker fields are replaced together by initCheckers and are volatile so the update
     * task sees the latest reference whichever thread it runs on.
     */
    volatile SensorChecker accChecker;
    volatile SensorChecker gyroChecker;
    /**
     * Wall-clock millis at which the last update task started; updateSensorStatus drops requests
     * that arrive within the valid window after it.
     */
    volatile long lastUpdateTime;

    private SensorUtil() {
    }

    /**
     * Stops each existing checker before dropping it for a new one, and is synchronized so two
     * update tasks cannot interleave the stop-and-replace steps. Any Throwable is logged and not
     * rethrown, so a failure part-way leaves the later field holding its previous checker.
     */
    synchronized final void initCheckers() {
        GDTLogger.i("SensorUtil initCheckers start");
        try {
            SensorChecker sc = accChecker;
            if (sc == null) {
                GDTLogger.i("SensorUtil accChecker first come in");
            } else {
                GDTLogger.i("SensorUtil accChecker " + sc.hashCode() + " last come in");
                sc.stop();
            }
            accChecker = createChecker(Sensor.TYPE_ACCELEROMETER);

            SensorChecker gc = gyroChecker;
            if (gc == null) {
                GDTLogger.i("SensorUtil gysChecker first come in");
            } else {
                GDTLogger.i("SensorUtil gysChecker " + gc.hashCode() + " last come in");
                gc.stop();
            }
            gyroChecker = createChecker(Sensor.TYPE_GYROSCOPE);
            GDTLogger.i("SensorUtil initCheckers accChecker :" + accChecker.hashCode() + " gysChecker :" + gyroChecker.hashCode());
        } catch (Throwable e) {
            GDTLogger.e("initCheckers failed :", e);
        }
    }

    /**
     * The wait time comes from the sensorCheckWaitTime switch, 2000 by default, and the context is
     * the application context from GDTADManager.
     */
    private SensorChecker createChecker(int sensorType) {
        return new SensorChecker(GDTADManager.getInstance().getAppContext(), sensorType,
                FeatureSwitch.getInt("sensorCheckWaitTime", 2000));
    }

    public static SensorUtil getInstance() {
        return instance;
    }

    // Status values: 0 = not checked yet, 1 = true, 2 = false
    private final AtomicInteger coldAccGetFailed = new AtomicInteger(0);
    private final AtomicInteger coldAccEnable = new AtomicInteger(0);
    private final AtomicInteger coldGyroGetFailed = new AtomicInteger(0);
    private final AtomicInteger coldGyroEnable = new AtomicInteger(0);
    /**
     * Hot-start counters are written only when an update runs with hotStart true, so cold and hot
     * results never overwrite each other.
     */
    private final AtomicInteger hotAccGetFailed = new AtomicInteger(0);
    private final AtomicInteger hotAccEnable = new AtomicInteger(0);
    private final AtomicInteger hotGyroGetFailed = new AtomicInteger(0);
    private final AtomicInteger hotGyroEnable = new AtomicInteger(0);

    /**
     * Any sensorType other than TYPE_ACCELEROMETER reads the gyroscope counter; only status 1
     * yields true, so a never-probed sensor (0) reads as false.
     */
    public boolean isSensorGetFailed(int sensorType, boolean isHotStart) {
        if (!isHotStart) {
            return sensorType == Sensor.TYPE_ACCELEROMETER ? coldAccGetFailed.get() == 1 : coldGyroGetFailed.get() == 1;
        }
        return sensorType == Sensor.TYPE_ACCELEROMETER ? hotAccGetFailed.get() == 1 : hotGyroGetFailed.get() == 1;
    }

    /**
     * Returns the raw counter value, which updateGetFailedStatus persists unchanged.
     */
    public int getSensorGetFailedStatus(int sensorType, boolean isHotStart) {
        if (!isHotStart) {
            return sensorType == Sensor.TYPE_ACCELEROMETER ? coldAccGetFailed.get() : coldGyroGetFailed.get();
        }
        return sensorType == Sensor.TYPE_ACCELEROMETER ? hotAccGetFailed.get() : hotGyroGetFailed.get();
    }

    public boolean isSensorEnable(int sensorType, boolean isHotStart) {
        if (!isHotStart) {
            return sensorType == Sensor.TYPE_ACCELEROMETER ? coldAccEnable.get() == 1 : coldGyroEnable.get() == 1;
        }
        return sensorType == Sensor.TYPE_ACCELEROMETER ? hotAccEnable.get() == 1 : hotGyroEnable.get() == 1;
    }

    public int getSensorEnableStatus(int sensorType, boolean isHotStart) {
        if (!isHotStart) {
            return sensorType == Sensor.TYPE_ACCELEROMETER ? coldAccEnable.get() : coldGyroEnable.get();
        }
        return sensorType == Sensor.TYPE_ACCELEROMETER ? hotAccEnable.get() : hotGyroEnable.get();
    }

    /**
     * A result of -1 means nothing has been stored for this sensor and start mode, which
     * getSensorInfoCode treats as missing.
     */
    public int getSavedGetFailedStatus(int sensorType, boolean isHotStart) {
        return SharedPreferencedUtil.getInt(getGetFailedStatusKey(sensorType, isHotStart), -1);
    }

    public int getSavedEnableStatus(int sensorType, boolean isHotStart) {
        return SharedPreferencedUtil.getInt(getEnableStatusKey(sensorType, isHotStart), -1);
    }

    /**
     * The key combines start mode and numeric sensor type; for example, TYPE_GYROSCOPE (4) on cold
     * start gives isSensorGetFailedStatus_coldStart_4. updateGetFailedStatus writes this key and
     * getSavedGetFailedStatus reads it.
     */
    public String getGetFailedStatusKey(int sensorType, boolean isHotStart) {
        return "isSensorGetFailedStatus_"
                + (isHotStart ? "hotStart" : "coldStart") + "_" + sensorType;
    }

    public String getEnableStatusKey(int sensorType, boolean isHotStart) {
        return "isSensorEnableStatus_"
                + (isHotStart ? "hotStart" : "coldStart") + "_" + sensorType;
    }

    /**
     * 返回传感器状态信息编码
     */
    public int getSensorInfoCode(int sensorType, boolean isHotStart) {
        GDTLogger.i("SensorUtil getSensorInfoCode type:" + sensorType + " isHotStart :" + isHotStart);
        int isGetFailed = getSavedGetFailedStatus(sensorType, isHotStart);
        int isEnable = getSavedEnableStatus(sensorType, isHotStart);
        // Falls back to memory only when both stored values are absent. If just one is stored, the
        // missing -1 is passed on: failed=-1 with enable=1 resolves to 2, and failed=-1 with
        // enable=2 resolves to 3.
        if (isGetFailed == -1 && isEnable == -1) {
            GDTLogger.e("SensorUtil getSensorInfoCode from sp failed, use memory cache");
            return getMemorySensorInfoCode(sensorType, isHotStart);
        }
        GDTLogger.i("SensorUtil getSensorInfoCode from sp isSensorGetFailed :" + isGetFailed + " isSensorEnable :" + isEnable);
        return resolveSensorInfoCode(isGetFailed, isEnable);
    }

    /**
     * 返回授权信息编码
     */
    public static int getAppPermissionStatus(Context ctx) {
        // Any result other than -1, 0, 1 or 2 becomes UNKNOWN.
        switch (SensorChecker.checkSensorPermType(ctx)) {
            case -1:
                return AppPermissionStatus.APP_PERMISSION_STATUS_GET_ERROR;
            case 0:
                return AppPermissionStatus.APP_PERMISSION_STATUS_OPEN;
            case 1:
                return AppPermissionStatus.APP_PERMISSION_STATUS_CLOSE;
            case 2:
                return AppPermissionStatus.APP_PERMISSION_STATUS_CLOSE_SPLASH;
            default:
                return AppPermissionStatus.APP_PERMISSION_STATUS_UNKNOWN;
        }
    }

    /**
     * Uses the same priority as resolveSensorInfoCode, so before any update has run (all counters
     * 0) the result is 3.
     */
    private int getMemorySensorInfoCode(int sensorType, boolean isHotStart) {
        if (isSensorGetFailed(sensorType, isHotStart)) {
            return 1;
        }
        if (isSensorEnable(sensorType, isHotStart)) {
            return 2;
        }
        return 3;
    }

    /**
     * 调度一次传感器状态更新
     */
    public void scheduleSensorUpdate(final boolean sync, final boolean hotStart) {
        Runnable runnable = new Runnable() {
            @Override
            public void run() {
                updateSensorStatus(sync, hotStart);
            }
        };
        // The delay comes from the sensorUpdateDelayMillis switch, 9000 ms by default;
        // updateSensorStatus then runs on the shared scheduled executor's thread.
        GDTExecutors.getScheduledExecutorService().schedule(runnable,
                FeatureSwitch.getInt("sensorUpdateDelayMillis", 9000), TimeUnit.MILLISECONDS);
    }

    private void updateSensorStatus(boolean sync, final boolean hotStart) {
        GDTLogger.i("SensorUtil updateSensorStatus start, sync:" + sync + " isHotStart :" + hotStart);
        // Throttle: if the last task started 1500 ms ago and sensorUpdateValidTime is the default
        // 2000, then 1500 < 2000 and this request is dropped. lastUpdateTime is stamped when a
        // task starts rather than here, so requests arriving before a queued task begins are not
        // throttled by it.
        if (System.currentTimeMillis() - lastUpdateTime < FeatureSwitch.getInt("sensorUpdateValidTime", 2000)) {
            GDTLogger.i("SensorUtil updateSensorStatus cancel, last update time valid");
            return;
        }
        Runnable runnable = new Runnable() {
            @Override
            public void run() {
                lastUpdateTime = System.currentTimeMillis();
                // Fresh checkers are built on each run; the previous ones are stopped inside
                // initCheckers.
                initCheckers();
                // The volatile field is read once into a local so a concurrent initCheckers cannot
                // swap the checker between the status reads and stop().
                SensorChecker ac = accChecker;
                if (ac != null) {
                    updateGetFailedStatus(ac, hotStart);
                    updateEnableStatus(ac, hotStart);
                    GDTLogger.i("SensorUtil updateSensorStatus accChecker.stop:" + ac.hashCode());
                    // Stopped once both results are read; the next run creates new checkers.
                    ac.stop();
                }
                SensorChecker gc = gyroChecker;
                if (gc != null) {
                    updateGetFailedStatus(gc, hotStart);
                    updateEnableStatus(gc, hotStart);
                    GDTLogger.i("SensorUtil updateSensorStatus gysChecker.stop:" + gc.hashCode());
                    gc.stop();
                }
            }
        };
        // With sync, the probes run on the scheduled executor's thread that called this method;
        // otherwise they are handed to the SensorChecker executor.
        if (sync) {
            runnable.run();
        } else {
            executor.execute(runnable);
        }
    }

    /**
     * Reads the checker's result, stores it as 1 or 2 in the matching counter, then persists that
     * counter under the get-failed key, so memory and SharedPreferences hold the same value after
     * each run.
     */
    private void updateGetFailedStatus(SensorChecker checker, boolean isHotStart) {
        if (checker == null) {
            return;
        }
        long start = System.currentTimeMillis();
        boolean isSensorGetFailed = checker.isSensorGetFailed();
        int type = checker.getSensorType();
        setGetFailedFlag(isHotStart, type, isSensorGetFailed);
        SharedPreferencedUtil.putInt(getGetFailedStatusKey(type, isHotStart), getSensorGetFailedStatus(type, isHotStart));
        GDTLogger.i("SensorUtil updateGetFailedStatus isSensorGetFailed: " + isSensorGetFailed + ", cost:"
                + (System.currentTimeMillis() - start) + ", type:" + type + " isHotStart :" + isHotStart);
    }

    /**
     * Any type other than TYPE_ACCELEROMETER goes to the gyroscope counter; true becomes 1 and
     * false 2, so 0 remains only for sensors never probed.
     */
    private void setGetFailedFlag(boolean isHotStart, int type, boolean isSensorGetFailed) {
        if (!isHotStart) {
            if (type == Sensor.TYPE_ACCELEROMETER) {
                coldAccGetFailed.set(isSensorGetFailed ? 1 : 2);
            } else {
                coldGyroGetFailed.set(isSensorGetFailed ? 1 : 2);
            }
        } else {
            if (type == Sensor.TYPE_ACCELEROMETER) {
                hotAccGetFailed.set(isSensorGetFailed ? 1 : 2);
            } else {
                hotGyroGetFailed.set(isSensorGetFailed ? 1 : 2);
            }
        }
    }


    /**
     * Follows the same steps as updateGetFailedStatus, applied to the enable result and its own
     * key.
     */
    private void updateEnableStatus(SensorChecker checker, boolean isHotStart) {
        if (checker == null) {
            return;
        }
        long start = System.currentTimeMillis();
        boolean isSensorEnable = checker.isSensorEnable();
        int type = checker.getSensorType();
        setEnableFlag(isHotStart, type, isSensorEnable);
        int status = getSensorEnableStatus(type, isHotStart);
        SharedPreferencedUtil.putInt(getEnableStatusKey(type, isHotStart), status);
        GDTLogger.i("SensorUtil isSensorEnable: " + isSensorEnable + ", cost:"
                + (System.currentTimeMillis() - start) + ", isSensorEnableStatus:" + status + ", type:" + type);
    }

    private void setEnableFlag(boolean isHotStart, int type, boolean isSensorEnable) {
        if (!isHotStart) {
            if (type == Sensor.TYPE_ACCELEROMETER) {
                coldAccEnable.set(isSensorEnable ? 1 : 2);
            } else {
                coldGyroEnable.set(isSensorEnable ? 1 : 2);
            }
        } else {
            if (type == Sensor.TYPE_ACCELEROMETER) {
                hotAccEnable.set(isSensorEnable ? 1 : 2);
            } else {
                hotGyroEnable.set(isSensorEnable ? 1 : 2);
            }
        }
    }

    /**
     * Failure outranks enablement: the result is 1 when failed is 1, else 2 when enable is 1, else
     * 3, which covers 2, 0 and -1 alike; for example, failed=2 with enable=2 gives 3.
     */
    private static int resolveSensorInfoCode(int isGetFailed, int isEnable) {
        if (isGetFailed == 1) {
            return 1;
        }
        if (isEnable == 1) {
            return 2;
        }
        return 3;
    }

}
