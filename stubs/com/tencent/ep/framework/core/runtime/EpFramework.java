// Stand-in for the maker's EP framework runtime, not served: this app runs without that host, so
// it has no application of its own, no services and build number 0.
package com.tencent.ep.framework.core.runtime;

import android.app.Application;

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

    /** No host framework: no service of any kind. */
    public static <T> T getService(Class<T> clazz) {
        return null;
    }
}
