// Stand-in for the maker's ad SDK (AMS), not served: DKCoreSetting, only what the project calls.
package com.tencent.ams.dsdk.utility;

public class DKCoreSetting {

    public static Object getSdkVersion() { return null; }
}
