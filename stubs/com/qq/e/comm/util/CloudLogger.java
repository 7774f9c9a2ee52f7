// Stand-in for the GDT ad SDK, not served: CloudLogger, only what the project calls.
package com.qq.e.comm.util;

public class CloudLogger {

    public static CloudLogger of(String tag) { return null; }

    public void logError(String message) {}

    public void log(String message) {}
}
