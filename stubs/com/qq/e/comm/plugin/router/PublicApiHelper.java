// Stand-in for the GDT ad SDK, not served: PublicApiHelper, only what the project calls.
package com.qq.e.comm.plugin.router;

import com.qq.e.comm.plugin.factory.DeviceInfoApi;

import com.qq.e.comm.plugin.tangramrewardvideo.hippy.component.WebViewApi;

public class PublicApiHelper {

    public static PublicApi.WebViewApi getModuleApi(Class<WebViewApi> p0) { return null; }

}
