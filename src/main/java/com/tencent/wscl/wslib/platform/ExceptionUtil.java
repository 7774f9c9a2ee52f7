package com.tencent.wscl.wslib.platform;

import com.tencent.wscl.device.CrashReporter;

/**
 * Exceptions as text.
 */
public final class ExceptionUtil {

    private ExceptionUtil() {
    }

    public static String getStackTrace(Throwable t) {
        return CrashReporter.getStackTraceString(t);
    }
}
