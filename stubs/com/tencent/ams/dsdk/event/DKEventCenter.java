// Stand-in for the maker's ad SDK (AMS), not served: DKEventCenter, only what the project calls.
package com.tencent.ams.dsdk.event;

public class DKEventCenter {
    public static class EngineType {
    }
}
