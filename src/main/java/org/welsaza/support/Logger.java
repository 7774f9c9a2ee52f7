package org.welsaza.support;

/** Where the box parser writes what it meets; on Android an AndroidLogger. */
public abstract class Logger {
    public static Logger getLogger(Class<?> clz) {
        return new AndroidLogger(clz.getSimpleName());
    }

    public abstract void logDebug(String message);

    public abstract void logWarn(String message);

    public abstract void logError(String message);
}
