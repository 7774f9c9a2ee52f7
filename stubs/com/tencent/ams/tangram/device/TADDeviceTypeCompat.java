// Stand-in for the maker's ad SDK (AMS), not served: TADDeviceTypeCompat, only what the project calls.
package com.tencent.ams.tangram.device;

public class TADDeviceTypeCompat {

    public static int a() { return 0; }
}
