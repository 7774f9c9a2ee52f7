// Stand-in for the maker's EP SDK, not served: class EpFramework, only what the project calls.
package com.tencent.ep.framework.core.runtime;

import com.tencent.ep.shark.api.SharkService;

public class EpFramework {

    public static Object getBuildInfo() { return null; }

    public static Object getApplication() { return null; }

    public static SharkService getService(Class<SharkService> p0) { return null; }
}
