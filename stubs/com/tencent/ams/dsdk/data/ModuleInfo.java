// Stand-in for the maker's ad SDK (AMS), not served: ModuleInfo, only what the project calls.
package com.tencent.ams.dsdk.data;

public class ModuleInfo {

    public String getMd5() { return null; }
}
