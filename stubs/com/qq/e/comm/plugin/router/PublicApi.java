// Stand-in for the GDT ad SDK, not served: PublicApi, only what the project calls.
package com.qq.e.comm.plugin.router;

public interface PublicApi {
    public interface WebViewApi {
    }
    public static class DeviceInfoApi {
    }
}
