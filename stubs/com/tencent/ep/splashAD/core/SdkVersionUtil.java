// Stand-in for the maker's EP SDK, not served: class SdkVersionUtil, only what the project calls.
package com.tencent.ep.splashAD.core;

public class SdkVersionUtil {

    public static int getSdkVersion() { return 0; }
}
