// Stand-in for the GDT ad SDK, not served: CloudLogger, only what the project calls.
package com.qq.e.comm.util;

public class CloudLogger {

    public static CloudLogger of(String p0) { return null; }

    public void logError(String p0) {}

    public void log(String p0) {}
}
