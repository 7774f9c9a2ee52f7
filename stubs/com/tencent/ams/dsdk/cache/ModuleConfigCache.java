// Stand-in for the maker's ad SDK (AMS), not served: ModuleConfigCache, only what the project calls.
package com.tencent.ams.dsdk.cache;

import com.tencent.ams.dsdk.data.ModuleInfo;

public class ModuleConfigCache {

    public static ModuleInfo getModuleInfo(String moduleName) { return null; }
}
