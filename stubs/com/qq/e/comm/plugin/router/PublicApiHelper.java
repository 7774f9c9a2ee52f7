// Stand-in for the GDT ad SDK, not served: PublicApiHelper, only what the project calls. It finds
// a module interface among the presenters this app has (the web-view presenter) and, for device
// information, answers from the system; no qimei, taid or oaid is had here.
package com.qq.e.comm.plugin.router;

import android.os.Build;
import android.util.Pair;

public class PublicApiHelper {

    private static final PublicApi.DeviceInfoApi DEVICE_INFO = new PublicApi.DeviceInfoApi() {
        @Override
        public String getOsVersion() { return Build.VERSION.RELEASE; }

        @Override
        public String getBuildModel() { return Build.MODEL; }

        @Override
        public String getQImei36() { return null; }

        @Override
        public Pair<String, String> getTaidAndOaidTicket() { return null; }
    };

    public static <T extends ModuleApi> T getModuleApi(Class<T> api) {
        if (api == PublicApi.DeviceInfoApi.class) {
            return api.cast(DEVICE_INFO);
        }
        BasePresenter presenter = WebViewRouterHelper.presenter;
        ModuleApi impl = presenter.getModuleApi().get(api);
        return impl == null ? null : api.cast(impl);
    }
}
