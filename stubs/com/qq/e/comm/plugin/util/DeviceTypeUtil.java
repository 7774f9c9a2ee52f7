// Stand-in for the GDT ad SDK, not served: DeviceTypeUtil, only what the project calls.
package com.qq.e.comm.plugin.util;

public class DeviceTypeUtil {

    public static Object getDeviceType(Object context) { return null; }
}
