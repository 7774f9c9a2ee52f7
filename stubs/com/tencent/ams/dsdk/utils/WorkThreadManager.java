// Stand-in for the maker's ad SDK (AMS), not served: class WorkThreadManager, only what the project calls.
package com.tencent.ams.dsdk.utils;

public class WorkThreadManager {

    public static Object getInstance() { return null; }
}
