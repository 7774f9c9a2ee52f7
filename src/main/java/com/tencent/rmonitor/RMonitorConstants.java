/*
 * Shared constants: deprecated monitor type ids looked up by name through MonitorType.getType, and
 * log level integers taken from LogLevel. Three source-retention annotations mark property keys by
 * the kind of value they take. Interface fields are implicitly public static final.
 */
package com.tencent.rmonitor;

import com.tencent.rmonitor.common.logger.LogLevel;

import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;

public interface RMonitorConstants {

    /**
     * Source retention drops these annotations at compile time, so they cannot be read by
     * reflection at runtime.
     */
    @Retention(RetentionPolicy.SOURCE)
    @interface PropertyKeyStringValue {
    }

    @Retention(RetentionPolicy.SOURCE)
    @interface PropertyKeyObjectValue {
    }

    @Retention(RetentionPolicy.SOURCE)
    @interface PropertyKeyUpdater {
    }

    /**
     * These ids are computed when the interface is initialized, not at compile time, so they
     * cannot serve as switch case labels.
     */
    @Deprecated
    int activityLeakType = MonitorType.getType("activity_leak");
    @Deprecated
    int ioType = MonitorType.getType("io");
    @Deprecated
    int dbType = MonitorType.getType("db");
    @Deprecated
    int looperStackType = MonitorType.getType("looper_stack");
    @Deprecated
    int looperMetricType = MonitorType.getType("looper_metric");
    /**
     * Looked up with the same name, "looper_metric", as looperMetricType.
     */
    @Deprecated
    int looperMetricDuplicateType = MonitorType.getType("looper_metric");
    @Deprecated
    int fdLeakType = MonitorType.getType("fd_leak");
    @Deprecated
    int nativeMemoryType = MonitorType.getType("native_memory");
    @Deprecated
    int bigBitmapType = MonitorType.getType("big_bitmap");
    @Deprecated
    int workThreadLagType = MonitorType.getType("work_thread_lag");
    @Deprecated
    int trafficType = MonitorType.getType("traffic");
    @Deprecated
    int trafficDetailType = MonitorType.getType("traffic_detail");

    /**
     * Note:
     * log level definition
     */
    int logLevelOff = LogLevel.OFF.getValue();

    int logLevelError = LogLevel.ERROR.getValue();

    int logLevelWarn = LogLevel.WARN.getValue();

    int logLevelInfo = LogLevel.INFO.getValue();

    int logLevelDebug = LogLevel.DEBUG.getValue();

    /**
     * Maps to the LogLevel constant named VERBOS.
     */
    int logLevelVerbose = LogLevel.VERBOS.getValue();
}
