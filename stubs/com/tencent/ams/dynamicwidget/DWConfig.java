// Stand-in for the maker's ad SDK (AMS), not served: DWConfig, only what the project calls.
package com.tencent.ams.dynamicwidget;

public class DWConfig {

    public static int INSTANCE;
}
