// Stand-in for the maker's EP framework runtime, not served: this app runs without that host, so
// it has no application of its own and build number 0; of its services only Shark is had, through
// the app's own Shark client.
package com.tencent.ep.framework.core.runtime;

import android.app.Application;

import com.tencent.ep.shark.api.SharkService;

public class EpFramework {

    public static class BuildInfo {
        public String buildNo = "0";
        public int productId;
    }

    public static Application getApplication() {
        return null;
    }

    public static BuildInfo getBuildInfo() {
        return new BuildInfo();
    }

    private static final SharkService SHARK = new SharkService();

    public static <T> T getService(Class<T> clazz) {
        if (clazz == SharkService.class) {
            return clazz.cast(SHARK);
        }
        return null;
    }
}
