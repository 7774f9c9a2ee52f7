// Stand-in for the maker's ad SDK (AMS), not served: class TemplateManager, only what the project calls.
package com.tencent.ams.dsdk.fodder;

public class TemplateManager {

    public static Object getInstance() { return null; }
}
