// Stand-in for the GDT ad SDK, not served: SDKStatus, only what the project calls.
package com.qq.e.comm.managers.status;

public class SDKStatus {

    public static String getIntegrationSDKVersion() { return null; }

    public static Object getSDKVersion() { return null; }
}
