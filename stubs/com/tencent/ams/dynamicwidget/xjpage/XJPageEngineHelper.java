// Stand-in for the maker's ad SDK (AMS), not served: XJPageEngineHelper, only what the project calls.
package com.tencent.ams.dynamicwidget.xjpage;

public class XJPageEngineHelper {

    public static int INSTANCE;
}
